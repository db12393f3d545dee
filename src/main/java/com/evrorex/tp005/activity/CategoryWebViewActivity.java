/*
 * Opens the URL passed in the intent's "url" extra inside a web view. It reuses the about-us
 * layout and sets the layout's text view to "详情" (details). If the extra is missing or empty, a
 * toast says there are no details and the web view is not configured or loaded.
 */
package com.evrorex.tp005.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;

public class CategoryWebViewActivity extends BaseActivity {

	private TextView mAbout;
	private String url;
	private WebView webview;
	private Bundle bun;
	
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_aboutus"));
		
	}

	@Override
	protected void initView() {
		bun = this.getIntent().getExtras();
		if (bun != null) {
			url = bun.getString("url");
		}

		mAbout = (TextView) findViewById(res.getViewId("tv_aboutus"));
		mAbout.setText("详情");

		webview = (WebView) findViewById(res.getViewId("webview"));
		
		
		
		if (TextUtils.isEmpty(url)) {
			alertToast("暂无详情");
		} else {
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setBackgroundColor(Color.TRANSPARENT);
			webview.loadUrl(url);
			webview.setWebViewClient(new HelloWebViewClient());
			// The web view is made visible only on this path, after a URL has been given to it.
			webview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {

	}

	public void goBack(View v) {
		finish();
	}

	/**
	 * Loads the requested URL itself and returns true, so every followed link stays inside this
	 * activity's web view.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
