/*
 * Fetches one URL into one file. The constructor opens the connection and rejects any status but
 * 200. getFileSize then reads the declared length, and download streams the body into the file in
 * 8 KB pieces, telling the listener the running byte count after each piece.
 */
package com.elvara.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {

	private final HttpURLConnection connection;

	private final File file;

	public FileDownloader(String url, File file) throws IOException {
		this.file = file;
		connection = (HttpURLConnection) new URL(url).openConnection();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
		}
	}

	public int getFileSize() {
		// Returns -1 when the server sends no Content-Length.
		return connection.getContentLength();
	}

	public void download(ProgressListener listener) throws IOException {
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int size = 0;
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				size += n;
				// Passes the total so far, not the piece size: pieces of 8192 and then 3000 bytes
				// give 8192, then 11192.
				listener.onProgress(size);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
