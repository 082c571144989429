/*
 * Builds the main screen in code as one vertical column: the refresh button, then the banner, then
 * the app list, each wired to its listener. The Handlers made here let worker threads hand results
 * back to the main thread. listHandler resizes icons and loadFlags to the new row count and starts
 * the banner load, bannerHandler shows the banner, and iconHandler fills in one row's icon.
 * onCreate ends by clicking refresh, so the list is requested as soon as the screen exists.
 */
package com.elvara;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;

/** The refresh button, the featured app's banner and the list of apps. */
public final class PandaActivity extends Activity {

	/**
	 * Static, so handlers and threads reach the list without holding the activity; each onCreate
	 * replaces it, so only the newest activity's list is reached.
	 */
	public static ListView listView;

	public static Handler bannerHandler;

	public static Handler iconHandler;

	public final Handler listHandler = new AppListHandler(this);

	/**
	 * One slot per list row, replaced whole by AppListHandler on each new list; IconHandler drops
	 * any icon whose row is past this length.
	 */
	public Drawable[] icons = new Drawable[0];

	public int[] loadFlags = new int[0];

	public String bannerUrl;

	public String appTitle;

	public String htmlUrl;

	public String apkUrl;

	public String appPackageName;

	public ImageView refreshButton;

	ImageView bannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated on every onCreate so they point at this instance; static so worker threads can
		// post to them.
		bannerHandler = new BannerHandler(this);
		iconHandler = new IconHandler(this);

		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		refreshButton = new ImageView(this);
		// A missing or unreadable asset only leaves the button without an image; the rest of the
		// screen is still built.
		try {
			InputStream in = getAssets().open("pandaad/refresh_up.png");
			refreshButton.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		refreshButton.setOnTouchListener(new RefreshTouchListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		screen.addView(refreshButton);
		bannerView = new ImageView(this);
		bannerView.setAdjustViewBounds(true);
		bannerView.setOnClickListener(new FirstItemClickListener(this));
		screen.addView(bannerView);
		listView = new ListView(this);
		listView.setAdapter(new AppListAdapter(this, this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		screen.addView(listView);
		setContentView(screen);

		refreshButton.performClick();
	}
}
