/*
 * Bridges FileDownloader progress callbacks to the service's handler. Each onProgress packs the
 * reported size, title, URL and package name into a message 1.
 */
package com.elvara;

import android.os.Message;

import com.elvara.download.ProgressListener;

final class DownloadTaskListener implements ProgressListener {
	
	private FileDownloadTask task;
	private final String title;
	private final String url;
	private final String packageName;
	
	DownloadTaskListener(FileDownloadTask task, String title, String url, String packageName) {
		this.task = task;
		this.title = title;
		this.url = url;
		this.packageName = packageName;
	}

	@Override
	public final void onProgress(int size) {
		// The bundle keys "size", "title", "mUrl" and "setpck" must match the keys
		// DownloadProgressHandler reads.
		Message msg = new Message();
		msg.what = 1;
		msg.getData().putInt("size", size);
		msg.getData().putString("title", title);
		msg.getData().putString("mUrl", url);
		msg.getData().putString("setpck", packageName);
		task.service.handler.sendMessage(msg);
	}
}
