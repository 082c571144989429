/*
 * Does one of two jobs, chosen by the activity_mark extra. "install" opens the given APK file in
 * the installer and closes at once. Any other value builds a details page: a WebView filling the
 * height above a download button. The page's client, its download listener and the button's
 * listener work from appTitle, appPackageName and downloadUrl, which are read before the views are
 * built.
 */
package com.elvara;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/** An app's details page with its download button ("Show"), or the hand-over of a downloaded APK to the installer ("install"). */
public final class ShowActivity extends Activity {

	String appTitle;

	String appPackageName;

	String downloadUrl;

	final ShowHandler handler = new ShowHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if ("install".equals(intent.getStringExtra("activity_mark"))) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The id is the package name's hashCode, the same id the download notifications use,
			// so this removes that app's download notification.
			manager.cancel(intent.getStringExtra("packagename").hashCode());
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("Pash"))), "application/vnd.android.package-archive");
			startActivity(install);
			finish();
			// Returns before any view is built, so install mode never shows a screen.
			return;
		}
		appTitle = intent.getStringExtra("title");
		appPackageName = intent.getStringExtra("packagename");
		downloadUrl = intent.getStringExtra("http");

		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		WebView page = new WebView(this);
		page.setWebViewClient(new ShowWebViewClient(this));
		page.setDownloadListener(new ShowDownloadListener(this));
		// A height of 0 with weight 1 lets the page take all the height the button leaves.
		screen.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button download = new Button(this);
		download.setText("免费下载");
		download.setOnClickListener(new InstallClickListener(this));
		screen.addView(download);
		setContentView(screen);
		page.loadUrl(intent.getStringExtra("uil"));
	}
}
