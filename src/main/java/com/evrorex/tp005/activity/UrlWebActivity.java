/*
 * Shows one fixed web address inside a WebView under an on-screen title. Links the page opens load
 * in the same view, and both the back key and the webBack button step back through that view's
 * history. Before the address is loaded, Utf8URLencode percent-encodes any characters that need
 * it.
 */
package com.evrorex.tp005.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AboutUsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class UrlWebActivity extends BaseActivity {

	private Button webBack;
	private TextView mAbout;
	private RelativeLayout rel;
	
	private String site;
	private String siteid;
	private AboutUsBean mBean;
	private WebView webview;
	private ImageView mLogo;
	private DisplayImageOptions options;

	private String url;
	private MCResource res;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_aboutus"));
		url = "http://m.webnav.example";
		Log.d("URL", url);
	}

	@Override
	protected void initView() {
		rel = (RelativeLayout) findViewById(res.getViewId("rel"));
		
		webBack = (Button) findViewById(res.getViewId("webBack"));
		webBack.setVisibility(View.VISIBLE);

		mAbout = (TextView) findViewById(res.getViewId("tv_aboutus"));
		mAbout.setText("网址导航");
		webview = (WebView) findViewById(res.getViewId("webview"));
		
		// The address goes through Utf8URLencode before loading, so characters above 255 reach the
		// WebView as %XX escapes.
		webview.loadUrl(Utf8URLencode(url));
		webview.setWebViewClient(new HelloWebViewClient ());
	
	
	}

	@Override
	protected void setOnClickListener() {

		webBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack(); 
				}
			}
		});

		
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
	
	}
	
	public void goBack(View v){
		finish();
	}
	
	/**
	 * Loading the new URL in this view and returning true keeps every tapped link inside this
	 * activity's WebView.
	 */
	private class HelloWebViewClient  extends WebViewClient {  
		   @Override  
		   public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		    view.loadUrl(url);  
		    return true;  
		   }  
		  } 
	
@Override 
 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // With history, the back key moves one page back and is consumed; without history it falls
	 // through to the default handling.
	 if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) { 
		 webview.goBack();
		 
		 return true;
	 } 
	return super.onKeyDown(keyCode, event);
	 
 }
/**
 * Percent-encodes only characters above 255, as UTF-8 bytes, and copies all others unchanged,
 * including spaces and other ASCII or Latin-1 characters.
 */
public String Utf8URLencode(String text) {
	StringBuffer result = new StringBuffer();
	for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		if (c >= 0 && c <= 255) {
			result.append(c);
		} else {
			byte[] b = new byte[0];
			try {
				b = Character.toString(c).getBytes("UTF-8");
			} catch (Exception ex) {

			}
			for (int j = 0; j < b.length; j++) {
				int k = b[j];
				// Java bytes are signed, so a byte such as -28 becomes 228 and is written as
				// "%E4".
				if (k < 0)
					k += 256;
				result.append("%" + Integer.toHexString(k).toUpperCase());
			}
		}
	}
	return result.toString();
}

}
