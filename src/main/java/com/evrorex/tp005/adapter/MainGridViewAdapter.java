/*
 * Binds CommonListBean items to grid cells with an image, a title and a price. The image options
 * match ListViewAdapter's: the "load" drawable while loading, on failure and for empty URIs,
 * memory and disc caching, a 300 ms fade-in and EXACTLY scaling. Unlike ListViewAdapter, it shows
 * no description and never appends danwei.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 首页热销/特惠商品宫格
 */
public class MainGridViewAdapter extends BaseAdapter {

	private List<CommonListBean> list;
	private LayoutInflater inflater;
	private MCResource res;
	private DisplayImageOptions options;

	public MainGridViewAdapter(List<CommonListBean> list, Context context) {
		this.list = list;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("load"))
				.showImageOnFail(res.getDrawableId("load"))
				.showImageForEmptyUri(res.getDrawableId("load")).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell inflates "item_main_gridview" and keeps its image and two text views in a
		// ViewHolder tag; recycled cells read them back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(res.getLayoutId("item_main_gridview"), null);
			holder.iv = (ImageView) convertView.findViewById(res.getViewId("iv"));
			holder.title = (TextView) convertView.findViewById(res.getViewId("title"));
			holder.price = (TextView) convertView.findViewById(res.getViewId("price"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommonListBean bean = list.get(position);
		holder.title.setText(bean.getTitle());
		// A null or empty jg gives an empty price, so a recycled cell drops the last price;
		// otherwise jg "9.9" shows as "￥9.9".
		holder.price.setText(TextUtils.isEmpty(bean.getJg()) ? "" : "￥" + bean.getJg());
		// Every bind requests the thumbnail through the shared loader, replacing whatever the
		// recycled ImageView showed.
		IApplication.getInstance().imageLoader.displayImage(bean.getThumb(), holder.iv, options);
		return convertView;
	}

	class ViewHolder {
		private ImageView iv;
		private TextView title, price;
	}
}
