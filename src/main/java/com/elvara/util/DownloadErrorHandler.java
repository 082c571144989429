/*
 * Reports a failed download with a notification under the download's own id,
 * packageName.hashCode(), so it takes the place of the progress notification. Tapping it sends
 * PandaService a "down" start with the same url, title and package, so the whole download runs
 * again.
 */
package com.elvara.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvara.PandaService;

public final class DownloadErrorHandler {

	/** Replaces the download's progress notification with one that starts the download again. */
	public static void notifyDownloadFailed(Context service, String title, String url, String packageName) {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification failed = new Notification();
		failed.icon = android.R.drawable.stat_notify_error;
		failed.tickerText = title + " 下载失败";
		failed.when = System.currentTimeMillis();
		Intent intent = new Intent(service, PandaService.class);
		intent.putExtra("service_mark", "down");
		intent.putExtra("packagename", packageName);
		intent.putExtra("Duil", url);
		intent.putExtra("Title", title);
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so a tap
		// delivers the newest extras.
		failed.setLatestEventInfo(service, title, "下载失败  点击重试",
				PendingIntent.getService(service, packageName.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
		manager.notify(packageName.hashCode(), failed);
	}
}
