/*
 * Runs in the background for two jobs. onCreate starts two threads that set up the alarms, and
 * each start command marked "down" downloads one APK on its own thread into downloadDir. The
 * download reports progress through handler and progressBar. The alarms' broadcasts start the
 * service again through PandaBroadReceiver.
 */
package com.elvara;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.ProgressBar;

import java.io.File;

/** Downloads an APK with a progress notification; its alarms keep it running. */
public final class PandaService extends Service {

	static AlarmManager alarmManager;

	static PendingIntent keepAliveIntent;

	static PendingIntent flashTimerIntent;

	/** the download's counter: its max is the file's size, its progress the bytes downloaded */
	ProgressBar progressBar;

	String downloadDir;

	final DownloadProgressHandler handler = new DownloadProgressHandler(this);

	@Override
	public final void onCreate() {
		super.onCreate();
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		downloadDir = Environment.getExternalStorageDirectory() + "/pandaad/";
		new KeepAliveAlarmThread(this).start();
		new FlashTimerAlarmThread(this).start();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "down".equals(intent.getStringExtra("service_mark"))) {
			String url = intent.getStringExtra("Duil");
			new File(downloadDir).mkdirs();
			// The file takes the url's last path segment, so .../apk/notes.apk becomes downloadDir
			// + "notes.apk"; a url with no slash keeps its whole text.
			File file = new File(downloadDir + url.substring(url.lastIndexOf("/") + 1));
			new Thread(new FileDownloadTask(this, url, file, intent.getStringExtra("Title"), intent.getStringExtra("packagename"))).start();
		}
		// START_STICKY asks the system to restart the service after it is killed, possibly with a
		// null intent, which the null check above passes over.
		return START_STICKY;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
