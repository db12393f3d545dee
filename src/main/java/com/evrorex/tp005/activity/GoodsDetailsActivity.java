/*
 * Shows the details of one product and lets the user act on it. processLogic reads the
 * CommonListBean passed under the "news" extra, records it in browsing history when the "isLogion"
 * flag is set, and requests the detail record tagged "detail". onFinish parses that reply into
 * cBean, and setdata fills the name, price, image and web view from it. The button handlers take
 * their data from the bean passed in the intent, while share also needs cBean. res is assigned in
 * setContentView, so that method has to run before initView can look up view ids.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.ShareContentCustomize;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.CommonListDetailsBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.AddHistory;
import com.evrorex.tp005.util.AddToCollection;
import com.evrorex.tp005.util.AddToShopcar;
import com.evrorex.tp005.util.ToolUtils;
import com.prinovel.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class GoodsDetailsActivity extends BaseActivity{
	private MCResource res;
	/**
	 * Holds the product id copied from the passed bean; it starts as "" and comment forwards it as
	 * "goodsid".
	 */
	private String id="";
	private CommonListBean bean;
	/**
	 * Stays null until a successful "detail" reply arrives; share leaves out its text and image
	 * while it is null.
	 */
	private CommonListDetailsBean cBean;
	private Bundle bun;
	private TextView name_tv, price_tv;
	private ImageView imgv;
	private WebView webview;
	private String img;
	private String url;
	private DisplayImageOptions options;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_goods_details"));	
	}

	@Override
	protected void initView() {
		name_tv=(TextView) findViewById(res.getViewId("name_tv"));
		price_tv=(TextView) findViewById(res.getViewId("price_tv"));
		imgv=(ImageView) findViewById(res.getViewId("imgv")); 	
		webview=(WebView) findViewById(res.getViewId("webview"));
		// Uses the load drawable as placeholder while loading, on failure and for an empty URI,
		// caches in memory and on disc, and fades images in over 300 ms.
		options = new DisplayImageOptions.Builder()
		 		.showStubImage(R.drawable.load)
				.showImageOnFail(R.drawable.load)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.load)
				.cacheInMemory(true)
				.cacheOnDisc(true)	
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		bun= getIntent().getExtras();
		if(bun!=null){
			bean=(CommonListBean) bun.getSerializable("news");
			// The product id comes from the intent bean, not from the detail reply.
			id=bean.getId();
		}
		
		if (bean !=null) {
			// History is recorded only when the stored "isLogion" flag is true.
			if (IApplication.getInstance().getBooleanValue("isLogion")) {
				AddHistory ah = AddHistory.getInstance();
				ah.add(GoodsDetailsActivity.this, bean);
			}
			// The last argument "detail" is the tag that onFinish matches to recognise this reply;
			// the request is kept in the inherited request field.
			request=HttpFactory.getListDetails(this, this, "tea_product_show", id, "detail");
			request.setDebug(true);
		}else {
			alertToast("暂无详情");
		}
	}
	//返回
	public void goBack(View v){
		finish();
	}
	//添加购物车
	public void addShopCar(View v){
		// Builds the cart entry from the intent bean with quantity fixed at "1"; getId() + ""
		// turns the id into its string form.
		ShopcarBean testBean1 = new ShopcarBean();
		testBean1.setId(bean.getId() + "");
		testBean1.setDes(bean.getDescription());
		testBean1.setName(bean.getTitle());
		testBean1.setNum("1");			
		testBean1.setPrice(bean.getJg());	
		testBean1.setUrl(bean.getThumb());
		testBean1.setModelid(bean.getModelid());		
		testBean1.setDanwei(bean.getDanwei());
		AddToShopcar ats = AddToShopcar.getInstance();
		int result = ats.add(GoodsDetailsActivity.this, testBean1);
		// Codes -1 and 1 both report success, 0 reports failure, and any other value shows
		// nothing.
		switch (result) {
		case -1:
			Toast.makeText(GoodsDetailsActivity.this,
					"成功加入购物车",
					Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(GoodsDetailsActivity.this,
					"加入购物车失败",
					Toast.LENGTH_LONG).show();			
			break;
		case 1:
			Toast.makeText(GoodsDetailsActivity.this,
					"成功加入购物车",
					Toast.LENGTH_LONG).show();
			break;		
		default:
			break;
		}		
	}
	//立即购买
	public void buyNow(View v){
		
		// Adds the product to the cart exactly as addShopCar does, and then decides whether to
		// open the cart screen.
		ShopcarBean testBean1 = new ShopcarBean();
		testBean1.setId(bean.getId() + "");
		testBean1.setDes(bean.getDescription());
		testBean1.setName(bean.getTitle());
		testBean1.setNum("1");			
		testBean1.setPrice(bean.getJg());	
		testBean1.setUrl(bean.getThumb());
		testBean1.setModelid(bean.getModelid());		
		testBean1.setDanwei(bean.getDanwei());
		AddToShopcar ats = AddToShopcar.getInstance();
		int result = ats.add(GoodsDetailsActivity.this, testBean1);
		// On -1 or 1 the ShopCar screen is opened instead of showing a toast; on 0 a failure toast
		// is shown.
		switch (result) {
		case -1:
			Intent mIntent1 = new Intent(v.getContext(),ShopCar.class);
			startActivity(mIntent1);
			break;
		case 0:
			Toast.makeText(GoodsDetailsActivity.this,
					"立即购买失败",
					Toast.LENGTH_LONG).show();			
			break;
		case 1:
			Intent mIntent = new Intent(v.getContext(),ShopCar.class);
			startActivity(mIntent);
			break;		
		default:
			break;
		}			
				
	}
	//分享
	public void share(View v){
		// Passes silent=true and no platform, so setPlatform is skipped in the private share
		// method.
		share(true,null);
	}
	//收藏
	@SuppressWarnings("deprecation")
	public void collect(View v){
		// Copies seven fields of the intent bean into a new CommonListBean for the collection; the
		// success toast is shown without checking the outcome of add.
		if (IApplication.getInstance().getBooleanValue("isLogion")) {
			CommonListBean CBean = new CommonListBean();			
			CBean.setDescription(bean.getDescription());
			CBean.setId(bean.getId());
			CBean.setModelid(bean.getModelid());
			CBean.setThumb(bean.getThumb());
			CBean.setTitle(bean.getTitle());
			CBean.setJg(bean.getJg());
			CBean.setDanwei(bean.getDanwei());
			AddToCollection atc = AddToCollection.getInstance();
			atc.add(GoodsDetailsActivity.this, CBean);
			alertToast("收藏成功");
			} else {
				// When not logged in, a dialog asks whether to log in; "是" opens LoginActivity and
				// "否" only dismisses the dialog.
				ToolUtils.showInfoDialog(this, "尚未登录,请先登录", "提示", "是", new DialogInterface.OnClickListener() {
		 			@Override
		 			public void onClick(DialogInterface dialog, int which) {
		 				startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
		 			}
		 		}, "否", new DialogInterface.OnClickListener() {
		 			@Override
		 			public void onClick(DialogInterface dialog, int which) {
		 				dialog.dismiss();	 				
		 			}				
		 		});
		 				
			}		
	}
	//评论
	public void comment(View v){
		//列表商品评论
        Intent intent=new Intent(this,CommentAcytivity.class);
		// Comments are keyed by the id captured in processLogic.
		intent.putExtra("goodsid", id);
		startActivity(intent);
	}
	private void share(boolean silent, String platform){
		
 		OnekeyShare oks = new OnekeyShare();
 		
 		// The text joins the detail title with the intent bean's description and the app name, and
 		// the image comes from the detail thumb.
 		if (bean != null && cBean != null) {
 			//通知栏图标和标题
 			oks.setNotification(res.getDrawableId("ic_launcher"), Constant.appName);
 			
 			oks.setText(cBean.getTitle() + ": " + bean.getDescription() +
 					" -- 来自: " + Constant.appName);
 			//分享网络图片
 			oks.setImageUrl(cBean.getThumb());
 		}
		
 		oks.setSilent(true);
 		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
 		// This later call overrides the setSilent(true) above, so the caller's argument decides.
 		oks.setSilent(silent);
 		if (platform != null) {
 			oks.setPlatform(platform);
 		}
 		// 启动分享
 		oks.show(this);
	}
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		// Only successful replies tagged "detail" are parsed; any other reply is handled by the
		// base class alone.
		if (success && "detail".equals(threadName)) {
			cBean= JSON.parseObject(respond, CommonListDetailsBean.class);
			setdata(cBean);
		}	
	}
	/**
	 * The parameter shadows the bean field, so every read here uses the detail record.
	 */
	private void setdata(CommonListDetailsBean bean){
		img=bean.getThumb();
		name_tv.setText(bean.getTitle());
		String danwei = bean.getDanwei();
		if (TextUtils.isEmpty(danwei)) {
			// The price is "￥" + jg, with "/" + unit added when a unit exists; for example, jg
			// "30" and unit "kg" give "￥30/kg".
			price_tv.setText("￥"  + bean.getJg());
		} else {
			price_tv.setText("￥" + bean.getJg() + "/" + danwei);
		}
		if(!TextUtils.isEmpty(img)){
			// Clears the background before the image loader draws, so the placeholder and loaded
			// image are not layered over it.
			imgv.setBackgroundDrawable(null);
			IApplication.getInstance().imageLoader.displayImage(img, imgv, options);
		}
		
		url=bean.getUrls();
		// The web view is set up only when the detail record carries a URL; it gets a transparent
		// background, JavaScript, a wide viewport and single-column layout.
		if(!TextUtils.isEmpty(url)){
			webview.setBackgroundColor(Color.TRANSPARENT);
			webview.loadUrl(bean.getUrls());
			webview.setWebViewClient(new HelloWebViewClient());
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
		 	
	}
	/**
	 * Keeps link navigation inside this WebView by loading each URL itself and returning true, so
	 * no external browser is opened.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
