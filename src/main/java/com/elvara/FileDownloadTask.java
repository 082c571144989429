/*
 * Runs one file download for the service. It sizes the progress bar from the remote file length,
 * then downloads with a DownloadTaskListener feeding progress messages. Any exception sends
 * message -1, calls DownloadErrorHandler.notifyDownloadFailed and stops the service.
 */
package com.elvara;

import com.elvara.download.FileDownloader;
import com.elvara.util.DownloadErrorHandler;

import java.io.File;

final class FileDownloadTask implements Runnable {
	private final File file;
	private final String title;
	private final String url;
	private final String packageName;
	PandaService service;

	FileDownloadTask(PandaService service, String url, File file, String title, String packageName) {
		this.service = service;
		this.url = url;
		this.file = file;
		this.title = title;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		try {
			FileDownloader loader = new FileDownloader(url, file);
			// The maximum must be set before downloading so DownloadProgressHandler's
			// progress-equals-max test can mark completion.
			service.progressBar.setMax(loader.getFileSize());
			loader.download(new DownloadTaskListener(this, title, url, packageName));
		} catch (Exception e) {
			service.handler.obtainMessage(-1).sendToTarget();
			DownloadErrorHandler.notifyDownloadFailed(service, title, url, packageName);
			service.stopSelf();
		}
	}
}
