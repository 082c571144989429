/*
 * A WebView DownloadListener for ShowActivity; its constructor keeps no reference and
 * onDownloadStart takes no action.
 */
package com.elvara;

import android.webkit.DownloadListener;

final class ShowDownloadListener implements DownloadListener {
	
	ShowDownloadListener(ShowActivity activity) {
		
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		
	}

}
