/*
 * Feeds a grid of ToolsBean entries, one text cell per entry showing its catname, using the same
 * inflate-once, tag-held ViewHolder pattern as the list adapters.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ToolsBean;

import java.util.List;

/**
 * 首页栏目宫格
 */
public class MainGridAdapter extends BaseAdapter {

	private List<ToolsBean> list;
	private LayoutInflater inflater;
	private MCResource res;

	public MainGridAdapter(List<ToolsBean> list, Context context) {
		this.list = list;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Only a fresh cell inflates "item_main_grid" and looks up "tv"; a recycled cell takes the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(res.getLayoutId("item_main_grid"), null);
			holder.tv = (TextView) convertView.findViewById(res.getViewId("tv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getCatname is read on every bind, so the grid reflects the list's current contents.
		holder.tv.setText(list.get(position).getCatname());
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
	}
}
