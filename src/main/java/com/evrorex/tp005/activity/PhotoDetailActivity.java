/*
 * Shows a product image and its description, both taken from the CommonListBean passed in the
 * intent extra "bean", and tapping the image shows or hides the description. When the bean has
 * both an id and a model id, the product detail is requested with a "detail" tag and the parsed
 * result is kept in cBean. Comment and share read cBean when it is present and fall back to bean
 * otherwise.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.ShareContentCustomize;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.CommonListDetailsBean;
import com.evrorex.tp005.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class PhotoDetailActivity extends BaseActivity
{
	/**
	 * True means the next tap on the image shows the description; false means the next tap hides
	 * it.
	 */
	private boolean mark = true;
	private MCResource res;
	/**
	 * Starts as an empty bean so processLogic can test its id even when no extras were passed.
	 */
	private CommonListBean bean = new CommonListBean();
	private CommonListDetailsBean cBean;
	private TextView descriptionTV;
	private ImageView imageIV;
	private DisplayImageOptions options;

	@Override
	protected void setContentView()
	{
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_photo_detail"));
		// The same photo_load drawable is shown while loading, on failure and for an empty URI;
		// images fade in over 300 ms and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("photo_load"))
				.showImageOnFail(res.getDrawableId("photo_load"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("photo_load")).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	protected void initView()
	{
		descriptionTV = (TextView) findViewById(res.getViewId("description"));
		// Lets a long description scroll inside its TextView.
		descriptionTV.setMovementMethod(ScrollingMovementMethod.getInstance());
		imageIV = (ImageView) findViewById(res.getViewId("image"));
		Bundle bun = getIntent().getExtras();
		if (bun != null)
		{
			// Only this passed bean's thumbnail and description are displayed; the detail response
			// does not update these views.
			bean = (CommonListBean) bun.getSerializable("bean");
			descriptionTV.setText(bean.getDescription());
			System.err.println("====" + bean.getDescription());
			IApplication.getInstance().imageLoader.displayImage(bean.getThumb(), imageIV, options);
		}
	}

	@Override
	protected void setOnClickListener()
	{
		imageIV.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mark)
				{
					descriptionTV.setVisibility(View.VISIBLE);
					mark = false;
				}
				else
				{
					descriptionTV.setVisibility(View.GONE);
					mark = true;
				}
			}
		});
	}

	/**
	 * 点击返回
	 * 
	 * @param v
	 */
	public void goBack(View v)
	{
		finish();
	}

	/**
	 * 评论
	 * 
	 * @param v
	 */
	public void comment(View v)
	{
		Intent in = new Intent(this, CommentAcytivity.class);
		// the detail bean is only set once a "detail" response arrives
		in.putExtra("goodsid", cBean != null ? cBean.getId() : bean.getId());
		startActivity(in);
	}

	/**
	 * 分享
	 * 
	 * @param v
	 */
	public void search(View v)
	{
		share(true, null);
	}

	private void share(boolean silent, String platform)
	{
		OnekeyShare oks = new OnekeyShare();
		// The notification icon and share image are added only after the detail response has set
		// cBean; before that the share is sent without them.
		if (bean != null && cBean != null)
		{
			oks.setNotification(res.getDrawableId("ic_launcher"), Constant.appName);
			oks.setImageUrl(cBean.getThumb());
		}
		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		oks.setSilent(silent);
		if (platform != null)
		{
			oks.setPlatform(platform);
		}
		oks.show(this);
	}

	@Override
	protected void processLogic()
	{
		// Both the id and the model id must be present, although only the id is sent with the
		// request.
		if (TextUtils.isEmpty(bean.getId()) || TextUtils.isEmpty(bean.getModelid()))
		{
			alertToast("暂无详情");
		}
		else
		{
			request = HttpFactory.getListDetails(this, this, "tea_product_show", bean.getId(), "detail");
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName)
	{
		super.onFinish(success, respond, threadName);
		// Only "detail" responses are handled, and success is not checked; the parsed object
		// replaces cBean, which comment and share then prefer over bean.
		if ("detail".equals(threadName))
		{
			cBean = JSON.parseObject(respond, CommonListDetailsBean.class);
		}
	}
}
