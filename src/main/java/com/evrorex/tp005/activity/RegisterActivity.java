/*
 * Lets the user choose email or phone registration, and shows a server-supplied ad in a WebView.
 * Tapping either row opens the matching registration screen. processLogic asks for an ad tagged
 * "ad2", and onFinish loads the returned picture URL or hides the ad frame when nothing usable
 * arrives. HelloWebViewClient keeps navigation inside the WebView and, on every second history
 * update, stretches it to the screen size.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AdBean;
import com.evrorex.tp005.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class RegisterActivity extends BaseActivity {

	private RelativeLayout registereMail,registerePhone;
	 private MCResource res;
	private Button back1,mClearAd;
	 private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	 private WebView mIvAd;
	 private AdBean ab;
	 private FrameLayout mAd;
	@Override

	protected void setContentView() {
		// res must be set here before initView, which resolves every view id through it.
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("register"));
		// ad广告
		options = new DisplayImageOptions.Builder()
		.showStubImage(res.getDrawableId("ymhad"))
		.showImageOnFail(res.getDrawableId("ymhad"))
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(res.getDrawableId("ymhad"))
		.cacheInMemory(true)
		.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	@Override
	protected void initView() {
		back1 = (Button) findViewById(res.getViewId("back"));
		/*注册界面*/
		registereMail = (RelativeLayout) findViewById(res.getViewId("registeremail"));
		registerePhone = (RelativeLayout) findViewById(res.getViewId("registerphone"));
		/*ad广告*/
		mIvAd = (WebView) findViewById(res.getViewId("iv_ad"));
		// JavaScript is turned on so the ad page loaded by URL can run its scripts.
		mIvAd.getSettings().setJavaScriptEnabled(true);
		mAd = (FrameLayout) findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) findViewById(res.getViewId("btn_right_clearad"));

	}

	@Override
	protected void setOnClickListener() {
		back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				RegisterActivity.this.finish();
			}
		});
		/*邮箱注册*/
		registereMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(RegisterActivity.this,RegisterEmailActivity.class);
				startActivity(it);
			}
		});
		/*手机注册*/
		registerePhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it1 = new Intent(RegisterActivity.this,RegisterPhoneActivity.class);
				startActivity(it1);
			}
		});

		mClearAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This class never makes the ad frame visible again once it is hidden here.
				mAd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void processLogic() {
		// The last argument, "ad2", comes back as threadName in onFinish, which uses it to pick
		// out this reply.
		request = HttpFactory.getAd(this, this, "ad_new", "1", "ad2");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// Replies with other tags are ignored here, and a failed request leaves the ad frame
			// as the layout set it.
			if ("ad2".equals(threadName)) {
				if (!TextUtils.isEmpty(respond)) {
					ab =  JSON.parseObject(respond, AdBean.class);
					String url = ab.getPicurl();
					// An empty reply and an empty picture URL both hide the whole ad frame, so no
					// blank WebView is left on screen.
					if (url!=null&&!url.equals("")) {
						mIvAd.loadUrl(url);
						mIvAd.setWebViewClient(new HelloWebViewClient());
					}else {
						mAd.setVisibility(View.GONE);
					}
				}else {
					mAd.setVisibility(View.GONE);
				}
			}
		}
	}
	private class HelloWebViewClient extends WebViewClient {
		/**
		 * Counts doUpdateVisitedHistory calls, and only even counts trigger the resize.
		 */
		int i = 0;
		private boolean mark = false;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL in the same view keeps followed links inside
			// this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			i++;
			// For example, the first update (i=1) is skipped, the second (i=2) resizes, and each
			// later pair repeats this.
			if (i % 2 == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int mScreenHeight = dm.heightPixels;
				int mScreenWidth = dm.widthPixels;
				// The cast requires the WebView's layout params to be FrameLayout.LayoutParams.
				// Width and height are then set to the display's pixel size.
				FrameLayout.LayoutParams frameParams = (android.widget.FrameLayout.LayoutParams) mIvAd
						.getLayoutParams();
				frameParams.height = mScreenHeight;
				frameParams.width = mScreenWidth;
				mIvAd.setLayoutParams(frameParams);
				WebSettings webSettings = mIvAd.getSettings();
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			}
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}


}
