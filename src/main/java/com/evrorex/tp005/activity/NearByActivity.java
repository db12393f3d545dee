/*
 * Shows a search box, a row of category buttons and an embedded map web page for places nearby.
 * The search box and each category handler open NearbyDetailActivity with a single "name" extra:
 * the trimmed search text or a fixed category label. processLogic loads the map page through
 * Utf8URLencode into a WebView. The HelloWebViewClient keeps every link inside that view, and
 * onKeyDown makes the back key walk the page history before leaving the screen.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.NearbyHotAdapter;
import com.evrorex.tp005.bean.NeaebyHotBean;

import java.util.List;

/**
 * 附近
 * 
 */
public class NearByActivity extends BaseActivity {

	private int page = 1;
	private int pagesize = 10;
	private RelativeLayout rel;
	private EditText editText;
	private List<NeaebyHotBean> mList;
	private NearbyHotAdapter adapter;
	private WebView nearWeb;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_nearyby"));
	}

	@Override
	protected void initView() {
		editText = (EditText) findViewById(res.getViewId("nearedittext"));
		rel = (RelativeLayout) findViewById(res.getViewId("rl_top"));
		// The top search bar is made visible here whatever the layout sets.
		rel.setVisibility(View.VISIBLE);
		nearWeb = (WebView) findViewById(res.getViewId("nearWeb"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		// The map URL goes through Utf8URLencode first. The client set on the next line keeps
		// links the page follows inside this WebView.
		nearWeb.loadUrl(Utf8URLencode("http://map.baidu.com/mobile/webapp/index/index"));
		nearWeb.setWebViewClient(new HelloWebViewClient());
		nearWeb.getSettings().setJavaScriptEnabled(true);// 可用JS
		nearWeb.getSettings().setDomStorageEnabled(true);// 启用DOM存储
	}

	/**
	 * 内容搜索
	 * 
	 * @param v
	 */
	public void displayNearEditText(View v) {
		// Input is trimmed, so a field holding only spaces counts as empty and just shows the
		// toast. Otherwise the trimmed text goes to the detail screen under "name", the same key
		// every category button uses.
		String editStr = editText.getText().toString().trim();
		if (editStr.equals("")) {
			alertToast("请输入搜索内容");
		} else {

			Intent intent = new Intent(this, NearbyDetailActivity.class);
			intent.putExtra("name", editStr);
			startActivity(intent);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// Nothing in this class starts a request, so the callback only forwards to BaseActivity.
		super.onFinish(success, respond, threadName);
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void goBack(View v) {
		finish();
	}

	/**
	 * 团购
	 * 
	 * @param v
	 */
	public void displayGroupby(View v) {
		// Each category handler from here on opens NearbyDetailActivity with a fixed label in the
		// "name" extra. That label is all the detail screen receives, so handlers that send the
		// same label lead to the same screen content.
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "团购");
		startActivity(intent);
	}

	/**
	 * 美食
	 * 
	 * @param v
	 */
	public void displayNicefood(View v) {
		// Sends the same label as display30.
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "美食");
		startActivity(intent);
	}

	/**
	 * 茶馆
	 * 
	 * @param v
	 */
	public void displayTea(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "茶馆");
		startActivity(intent);
	}

	/**
	 * 公交站
	 * 
	 * @param v
	 */
	public void displayBusStop(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "公交站");
		startActivity(intent);
	}

	/**
	 * 酒店
	 * 
	 * @param v
	 */
	public void displayHotel(View v) {
		// Sends the same label as display40.
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "酒店");
		startActivity(intent);
	}

	/**
	 * 公交
	 * 
	 * @param v
	 */
	public void displayBusstop(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "公交");
		startActivity(intent);
	}

	/**
	 * 银行
	 * 
	 * @param v
	 */
	public void displayBank(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "银行");
		startActivity(intent);
	}

	/**
	 * 电影院21
	 * 
	 * @param v
	 */
	public void display21(View v) {
		// Sends the same label as display51; likewise display22 and display52 both send "KTV".
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "电影院");
		startActivity(intent);
	}

	/**
	 * KTV 22
	 * 
	 * @param v
	 */
	public void display22(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "KTV");
		startActivity(intent);
	}

	/**
	 * 丽人 23
	 * 
	 * @param v
	 */
	public void display23(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "丽人");
		startActivity(intent);
	}

	/**
	 * 超市 24
	 * 
	 * @param v
	 */
	public void display24(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "超市");
		startActivity(intent);
	}

	/**
	 * 景点 25
	 * 
	 * @param v
	 */
	public void display25(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "景点");
		startActivity(intent);
	}

	/**
	 * 美食 30
	 * 
	 * @param v
	 */
	public void display30(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "美食");
		startActivity(intent);
	}

	/**
	 * 中餐 31
	 * 
	 * @param v
	 */
	public void display31(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "中餐");
		startActivity(intent);
	}

	/**
	 * 小吃快餐 32
	 * 
	 * @param v
	 */
	public void display32(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "小吃快餐");
		startActivity(intent);
	}

	/**
	 * 火锅 33
	 * 
	 * @param v
	 */
	public void display33(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "火锅");
		startActivity(intent);
	}

	/**
	 * 外卖 34
	 * 
	 * @param v
	 */
	public void display34(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "外卖");
		startActivity(intent);
	}

	/**
	 * 川菜 35
	 * 
	 * @param v
	 */
	public void display35(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "川菜");
		startActivity(intent);
	}

	/**
	 * 肯德基 36
	 * 
	 * @param v
	 */
	public void display36(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "肯德基");
		startActivity(intent);
	}

	/**
	 * 酒店 40
	 * 
	 * @param v
	 */
	public void display40(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "酒店");
		startActivity(intent);
	}

	/**
	 * 快捷酒店 41
	 * 
	 * @param v
	 */
	public void display41(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "快捷酒店");
		startActivity(intent);
	}

	/**
	 * 星级酒店 42
	 * 
	 * @param v
	 */
	public void display42(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "星级酒店");
		startActivity(intent);
	}

	/**
	 * 度假村 43
	 * 
	 * @param v
	 */
	public void display43(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "度假村");
		startActivity(intent);
	}

	/**
	 * 青年旅社 44
	 * 
	 * @param v
	 */
	public void display44(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "青年旅社");
		startActivity(intent);
	}

	/**
	 * 旅馆 45
	 * 
	 * @param v
	 */
	public void display45(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "旅馆");
		startActivity(intent);
	}

	/**
	 * 招待所 46
	 * 
	 * @param v
	 */
	public void display46(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "招待所");
		startActivity(intent);
	}

	/**
	 * 休闲娱乐 50
	 * 
	 * @param v
	 */
	public void display50(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "休闲娱乐");
		startActivity(intent);
	}

	/**
	 * 电影院51
	 * 
	 * @param v
	 */
	public void display51(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "电影院");
		startActivity(intent);
	}

	/**
	 * KTV 52
	 * 
	 * @param v
	 */
	public void display52(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "KTV");
		startActivity(intent);
	}

	/**
	 * 网吧 53
	 * 
	 * @param v
	 */
	public void display53(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "网吧");
		startActivity(intent);
	}

	/**
	 * 酒吧 54
	 * 
	 * @param v
	 */
	public void display54(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "酒吧");
		startActivity(intent);
	}

	/**
	 * 咖啡厅 55
	 * 
	 * @param v
	 */
	public void display55(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "咖啡厅");
		startActivity(intent);
	}

	/**
	 * 商场 56
	 * 
	 * @param v
	 */
	public void display56(View v) {
		Intent intent = new Intent(this, NearbyDetailActivity.class);
		intent.putExtra("name", "商场");
		startActivity(intent);
	}

	/**
	 * 实现文字转utf8
	 * 
	 * @param text
	 *            要转换的URL
	 * @return 能在地址栏显示的URL
	 */
	public String Utf8URLencode(String text) {
		// Builds the result one char at a time. Any char from 0 to 255 is copied unchanged, so
		// ASCII letters, spaces and URL punctuation pass through as is. Every other char is turned
		// into its UTF-8 bytes, and each byte is written as % plus two uppercase hex digits.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// For a char, c >= 0 always holds, so only the upper bound decides. For example, 'a'
			// (97) and 'é' (233) are both copied as they are.
			if (c >= 0 && c <= 255) {
				result.append(c);
			} else {
				// Starts empty so that, if getBytes threw, the inner loop would run zero times and
				// the char would be left out of the result.
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, and every UTF-8 byte of a char above 255 is 0x80 or
					// more, so it reads as negative. Adding 256 maps it back to 128..255, which
					// always gives two hex digits. For example, '中' (U+4E2D) encodes as E4 B8 AD:
					// E4 is read as -28, becomes 228, and is written as %E4, giving %E4%B8%AD in
					// all.
					int k = b[j];
					if (k < 0)
						k += 256;
					result.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return result.toString();
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks the WebView's own history. Only when there is no earlier page
		// does the key fall through to the superclass handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && nearWeb.canGoBack()) {
			nearWeb.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Web视图
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps each link the page follows inside this
			// WebView, instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

}
