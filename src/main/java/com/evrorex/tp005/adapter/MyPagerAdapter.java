/*
 * Pages through a fixed list of ready-made ImageViews: each page adds the view at its position to
 * the container and removes it again when destroyed. The page object is the view itself.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrorex.tp005.bean.IndexSiteidBean;

import java.util.List;

/**
 * 首页轮播图
 */
public class MyPagerAdapter extends PagerAdapter {

	private List<ImageView> imageViews;

	public MyPagerAdapter(Context context, List<ImageView> imageViews,
			List<IndexSiteidBean> list) {
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = imageViews.get(position);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Comparing by identity works because instantiateItem returns the very view it added.
		return view == object;
	}
}
