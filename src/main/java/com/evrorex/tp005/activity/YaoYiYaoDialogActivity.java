/*
 * Shows the result of a shake as a dialog-style screen. If the launching intent carries extras,
 * the item stored under "cb" is shown with image, title and price, and the button opens its detail
 * screen. With no extras, a "try again" view is shown and the button just closes the screen.
 * setContentView builds the image options and initView sets mark; initView and the click listener
 * read those values later, so they rely on those steps having run first.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class YaoYiYaoDialogActivity extends BaseActivity{
	private MCResource res;
	private Button button;
	private ImageView imgv_yes,imgv_no;
	private TextView name_yes,price_yes,tv_no;
	private DisplayImageOptions options;
	/**
	 * true means nothing was won. It starts true and initView recomputes it from the intent
	 * extras.
	 */
	private boolean mark=true;
	private CommonListBean bean=new CommonListBean();
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("yaoyiyao_dialog"));
		 options =new DisplayImageOptions.Builder()
		.showStubImage(res.getDrawableId("load"))
		.showImageOnFail(res.getDrawableId("load"))
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(res.getDrawableId("load"))
		.cacheInMemory(true) // 是否緩存都內存中
		.cacheOnDisc(true) // 是否緩存到sd卡上
		.displayer(new FadeInBitmapDisplayer(300))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	@Override
	protected void initView() {
		// The presence of any extras, not of the "cb" key itself, is what selects the won-item
		// branch below.
		Bundle bun=getIntent().getExtras();
		if(bun!=null){
		    bean=(CommonListBean) bun.getSerializable("cb");
			mark=false;//摇到商品
		}else{
			mark=true;//没有摇到商品
		}
		button=(Button)findViewById(res.getViewId("button"));
		imgv_yes=(ImageView)findViewById(res.getViewId("imgv_yes"));
		imgv_no=(ImageView)findViewById(res.getViewId("imgv_no"));
		name_yes=(TextView)findViewById(res.getViewId("name_yes"));
		price_yes=(TextView)findViewById(res.getViewId("price_yes"));
		tv_no=(TextView)findViewById(res.getViewId("tv_no"));
		if(mark){
			 imgv_yes.setVisibility(View.GONE);
		     name_yes.setVisibility(View.GONE);
		     price_yes.setVisibility(View.GONE);
		     tv_no.setVisibility(View.VISIBLE);
		     imgv_no.setVisibility(View.VISIBLE);
		     button.setText("再试一次");
		}else{//摇到商品
			imgv_yes.setVisibility(View.VISIBLE);
		     name_yes.setVisibility(View.VISIBLE);
		     price_yes.setVisibility(View.VISIBLE);
		     tv_no.setVisibility(View.GONE);
		     imgv_no.setVisibility(View.GONE);
		     button.setText("去看看");
		     IApplication.getInstance().imageLoader.displayImage(bean.getThumb(), imgv_yes, options);
		     name_yes.setText(bean.getTitle());
		     // The price is the currency sign plus getJg, with "/unit" appended when a unit is
		     // set. For example, jg 12 with unit 斤 gives ￥12/斤, and jg 12 with no unit gives ￥12.
		     String danwei=bean.getDanwei();
				if(TextUtils.isEmpty(danwei)){
					price_yes.setText("￥"+bean.getJg());
				}else{
					price_yes.setText("￥"+bean.getJg()+"/"+danwei);	
				}
		}
	}

	@Override
	protected void setOnClickListener() {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action follows mark. On a miss the screen closes. Otherwise the same bean is
				// passed under "news" to the detail screen, and this screen stays open underneath
				// it.
				if(mark){//什么都没有摇到
					finish();
				}else{
					Intent mIntent=new Intent(YaoYiYaoDialogActivity.this,GoodsDetailsActivity.class);
					mIntent.putExtra("news", bean);
					startActivity(mIntent);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		
	}
	/**
	 * It is public and takes a View, which matches the signature of a layout android:onClick
	 * handler. It only closes the screen.
	 */
	public void delete(View v){
		finish();
	}

}
