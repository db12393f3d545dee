/*
 * Shows a map search for the "name" intent extra: the name becomes the title and, URL-encoded, the
 * search word of a web map page loaded in a WebView with JavaScript and DOM storage enabled.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;

import java.net.URLEncoder;

/**
 * 附近搜索结果:用百度地图搜索关键字
 */
@SuppressWarnings("deprecation")
public class NearbyDetailActivity extends BaseActivity {

	private TextView title_tv;
	private WebView wv;
	private String name;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_nearbydetail"));
	}

	@Override
	protected void initView() {
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		wv = (WebView) findViewById(res.getViewId("wv"));
		name = getIntent().getStringExtra("name");
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		title_tv.setText(name);
		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView instead of handing it to an external browser.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wv.getSettings().setJavaScriptEnabled(true);// 可用JS
		wv.getSettings().setDomStorageEnabled(true);// 启用DOM存储
		wv.loadUrl("http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=" + URLEncoder.encode(name));
	}

	public void goBack(View v) {
		finish();
	}
}
