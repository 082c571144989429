/*
 * Turns download progress messages from DownloadTaskListener into notifications. For message 1 it
 * sets the service progress bar to the received size and shows an ongoing notification with the
 * percentage. Once progress equals the maximum, it swaps that for a completion notification that
 * opens ShowActivity in install mode, reports the finish, records the package in the "data"
 * preferences and stops the service. The notification id and the PendingIntent request code both
 * use the package name's hash, so each package shares one notification slot.
 */
package com.elvara;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.elvara.util.AppDataThread;
import com.elvara.util.PandaConfig;

import org.json.JSONObject;

final class DownloadProgressHandler extends Handler {
	
	private PandaService service;
	
	DownloadProgressHandler(PandaService service) {
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int size = msg.getData().getInt("size");
			service.progressBar.setProgress(size);
			
			String title = msg.getData().getString("title");
			String url = msg.getData().getString("mUrl");
			String packageName = msg.getData().getString("setpck");
			// The percent is read back from the bar after setProgress; for example 512 of 2048
			// gives 0.25 * 100 = 25, and the float division keeps it from truncating to 0 before
			// scaling.
			int percent = (int) ((float) service.progressBar.getProgress() / service.progressBar.getMax() * 100F);

			// ongoing progress notification, keyed by the package name
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification progress = new Notification();
			progress.icon = android.R.drawable.stat_sys_download;
			progress.tickerText = title + " 下载中...";
			progress.when = System.currentTimeMillis();
			progress.flags |= Notification.FLAG_NO_CLEAR;
			progress.setLatestEventInfo(service, title, "下载进度" + percent + "%",
					PendingIntent.getActivity(service, packageName.hashCode(), new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
			manager.notify(packageName.hashCode(), progress);
			
			// This completion test depends on FileDownloadTask having set the bar's maximum to the
			// file size before the download started.
			if (service.progressBar.getProgress() == service.progressBar.getMax()) {
				// The local path is the download directory plus the URL's last segment, so
				// ".../a/app.apk" gives "app.apk".
				String path = service.downloadDir + url.substring(url.lastIndexOf("/") + 1);
				// replaces the progress notification with one that opens the installer
				Notification done = new Notification();
				done.icon = android.R.drawable.stat_sys_download_done;
				done.tickerText = "软件下载成功";
				done.when = System.currentTimeMillis();
				done.flags |= Notification.FLAG_NO_CLEAR;
				Intent intent = new Intent(service, ShowActivity.class);
				intent.putExtra("activity_mark", "install");
				intent.putExtra("Pash", path);
				intent.putExtra("packagename", packageName);
				intent.putExtra("Title", title);
				intent.putExtra("Biaoshi", "1");
				done.setLatestEventInfo(service, "下载成功  点击安装", title,
						PendingIntent.getActivity(service, packageName.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
				manager.notify(packageName.hashCode(), done);
				// A JSON error is only printed, so AppDataThread still starts with whatever was
				// put into the object.
				JSONObject jb = new JSONObject();
				try {
					jb.put("para", PandaConfig.STATISTICS);
					jb.put("url", "warepck=" + packageName + "&operate=3");
				} catch (Exception e) {
					e.printStackTrace();
				}
				new AppDataThread(service.getApplication(), jb.toString()).start();
				SharedPreferences pref = service.getSharedPreferences("data", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Marks the package as downloaded, using its name as the key and "1" as the value.
				editor.putString(packageName, "1");
				editor.commit();
				service.stopSelf();
			}

			break;
		default:
			break;
		}
	}
}
