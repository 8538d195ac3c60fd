/*
 * Set as a web view's client, it answers every TLS certificate error by cancelling the handler, so
 * a page that fails the check stops loading instead of proceeding.
 */
package com.tallalio.parking.view.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//cancels loads that hit an SSL error
class SslRefusingWebViewClient extends WebViewClient {
	final AppFunctionIntrodunceActivity activity;
	
	SslRefusingWebViewClient(AppFunctionIntrodunceActivity activity) {
		this.activity = activity;
	}
	
	@Override   
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();	 		
	}
	
	
}
