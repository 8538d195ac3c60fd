/*
 * Shows the bundled help page from assets/help.html in a WebView. The screen sits under the shared
 * top bar, with its own back icon.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tallalio.parking.R;

public class AppFunctionIntrodunceActivity extends BaseActivity
{
	private WebView helpWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_function_introdunce_activity);
		
		initViews();
		setTitleRes(R.string.title_activity_app_function_introdunce);
		// Set after setTitleRes, whose resetTopBar call would otherwise restore the default back
		// icon.
		backButton.setImageResource(R.drawable.language_back_background);
		helpWebView = (WebView)findViewById(R.id.help_webview);
		helpWebView.loadUrl("file:///android_asset/help.html");
		// The client is attached after loadUrl has been called, and it receives this activity.
		SslRefusingWebViewClient sslRefusingWebViewClient = new SslRefusingWebViewClient(this);
		helpWebView.setWebViewClient(sslRefusingWebViewClient);
	}
}
