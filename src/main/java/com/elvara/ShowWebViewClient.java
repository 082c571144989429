/*
 * Keeps links inside ShowActivity's WebView and sends message 1 to activity.handler after each
 * page finishes loading.
 */
package com.elvara;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShowWebViewClient extends WebViewClient {
	
	private ShowActivity activity;
	
	ShowWebViewClient(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		
		activity.handler.sendEmptyMessage(1);
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load every URL itself.
		return false;
	}
}
