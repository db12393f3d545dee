/*
 * Binds CommonListBean items to rows with a thumbnail, title, description and a price line. Images
 * go through the shared loader on IApplication, using one set of options built in the constructor.
 * The "load" drawable shows while loading, on failure and for an empty URI; results are cached in
 * memory and on disc and fade in over 300 ms.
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
 * 商品/文章列表
 */
public class ListViewAdapter extends BaseAdapter {

	private List<CommonListBean> list;
	private LayoutInflater inflater;
	private MCResource res;
	private DisplayImageOptions options;

	public ListViewAdapter(List<CommonListBean> list, Context context) {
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
		// Views are looked up once per inflated row and kept in a ViewHolder tag; recycled rows
		// reuse them.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(res.getLayoutId("list_item"), null);
			holder.imgv = (ImageView) convertView.findViewById(res.getViewId("imgv"));
			holder.title = (TextView) convertView.findViewById(res.getViewId("title"));
			holder.des = (TextView) convertView.findViewById(res.getViewId("des"));
			holder.price = (TextView) convertView.findViewById(res.getViewId("price"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommonListBean bean = list.get(position);
		holder.title.setText(bean.getTitle());
		holder.des.setText(bean.getDescription());
		// 有价格才显示价格
		if (TextUtils.isEmpty(bean.getJg())) {
			holder.price.setText("");
		} else if (TextUtils.isEmpty(bean.getDanwei())) {
			holder.price.setText("￥" + bean.getJg());
		} else {
			holder.price.setText("￥" + bean.getJg() + "/" + bean.getDanwei());
		}
		// displayImage runs on every bind, so a recycled ImageView switches to the new item's
		// thumbnail.
		IApplication.getInstance().imageLoader.displayImage(bean.getThumb(), holder.imgv, options);
		return convertView;
	}

	class ViewHolder {
		private ImageView imgv;
		private TextView title, des, price;
	}
}
