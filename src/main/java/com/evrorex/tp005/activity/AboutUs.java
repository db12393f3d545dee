/*
 * Shows an about page in two ways. A web view loads a server endpoint whose URL is built from the
 * configured site id. When a successful JSON reply reaches onFinish, it is parsed into contact
 * fields, which are shown as labelled lines in a text view next to a logo loaded through the
 * application's shared image loader. initView depends on setContentView having already set res and
 * url.
 */
package com.evrorex.tp005.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AboutUsBean;
import com.evrorex.tp005.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class AboutUs extends BaseActivity {

	private AboutUsBean mBean;
	private TextView mAbout;
	private String siteid, site, url;
	private ImageView mLogo;
	private DisplayImageOptions options;
	private WebView webview;

	private MCResource res;

	@Override
	protected void setContentView() {
		// Every layout, view, string and drawable id in this class is looked up by name through
		// res, so it has to be created before anything else.
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_aboutus"));
		siteid = getResources().getString(res.getStringId("siteid"));
		site = HttpFactory.SERVER;
		// The site id read from string resources goes in as a query parameter. SERVER is joined to
		// the path directly, so it must end with a slash for the URL to be valid.
		url = site + "api/teaapi.php?act=about&siteid=" + siteid;
		Log.d("URL", url);

		// Loading, failure and empty-URI cases all show the same "load" drawable. Images are
		// cached in memory and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("load"))
				.showImageOnFail(res.getDrawableId("load"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("load"))
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))

				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initView() {
		mAbout = (TextView) findViewById(res.getViewId("tv_aboutus"));

		mLogo = (ImageView) findViewById(res.getViewId("iv_aboutus_logo"));

		webview = (WebView) findViewById(res.getViewId("webview"));
		webview.loadUrl(url);
		// With this client set, links clicked in the page load inside this web view and are not
		// handed to another app.
		webview.setWebViewClient(new HelloWebViewClient());
		webview.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			mBean = JSON.parseObject(respond, AboutUsBean.class);

			mAbout.setText("名字：" + mBean.getName() + "\n电话：" + mBean.getTel()
					+ "\n传真：" + mBean.getFax() + "\n邮箱：" + mBean.getEmail()
					+ "\n地址：" + mBean.getAddr() + "\n备案号：" + mBean.getIcp()
					+ "\n版权：" + mBean.getCopyright() + "\n描述："
					+ mBean.getDescription() + "\n");
			IApplication
					.getInstance()
					.imageLoader
					.displayImage(mBean.getLogo(), mLogo,options);
		}

	}

	public void goBack(View v) {
		finish();
	}

	/**
	 * Loads the requested URL itself and returns true, so every followed link stays in the same
	 * web view.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
