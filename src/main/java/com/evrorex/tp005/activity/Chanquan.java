package com.evrorex.tp005.activity;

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

public class Chanquan extends BaseActivity {
	
	private TextView mAbout;
	private ImageView mLogo;
	private AboutUsBean mBean;
	private DisplayImageOptions options;
	private MCResource res;
	private String siteid;
	private String site;
	private String url;
	private WebView webview;
	@Override
	protected void setContentView() {
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_canquan"));
		// url is built in setContentView because initView loads it straight away.
		siteid=getResources().getString(res.getStringId("siteid"));
		site=HttpFactory.SERVER;
		url=site+"api/app.php?act=copyright&siteid="+siteid;
		Log.d("URL", url);
		System.out.println(url);
		// The "load" drawable stands in while the logo loads, when it fails and when its URI is
		// empty. Images are cached in memory and on disk, and they fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("load"))
		.showImageOnFail(res.getDrawableId("load"))
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(res.getDrawableId("load")).cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new FadeInBitmapDisplayer(300))//动画
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initView() {
		mAbout=(TextView) findViewById(res.getViewId("tv_aboutus"));
		mLogo=(ImageView) findViewById(res.getViewId("iv_aboutus_logo"));
		webview=(WebView) findViewById(res.getViewId("webview"));
		// Without this client, the WebView would hand link clicks to another app. With it, the
		// clicks stay inside this screen.
		webview.setWebViewClient(new HelloWebViewClient());  
		//创建设置
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
	    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    webview.loadUrl(url);
	}

	@Override
	protected void setOnClickListener() {
		
		
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onFinish(boolean isSuccess, String resultString, String threadName) {
		super.onFinish(isSuccess, resultString, threadName);
		if(isSuccess){
			mBean=JSON.parseObject(resultString, AboutUsBean.class);
			// A field missing from the JSON is printed as "null" by string concatenation.
			mAbout.setText("名字："+mBean.getName()+"\n"
					+"电话："+mBean.getTel()+"\n"
					+"传真："+mBean.getFax()+"\n"
					+"邮箱："+mBean.getEmail()+"\n"
					+"地址："+mBean.getAddr()+"\n"
					+"备案号："+mBean.getIcp()+"\n"
					+"版权："+mBean.getCopyright()+"\n"
					+"描述："+mBean.getDescription()+"\n");
			IApplication.getInstance().imageLoader.displayImage(mBean.getLogo(), mLogo,options);
		}
	}
	
	public void goBack(View v){
		finish();
	}
	
	private class HelloWebViewClient extends WebViewClient {

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView.
            view.loadUrl(url);

            return true;

        }

    }   

}
