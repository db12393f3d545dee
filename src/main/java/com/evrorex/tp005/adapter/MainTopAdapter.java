/*
 * Builds the home page's top menu rows from ClassBean entries and marks the entry whose index
 * equals the static MainpageActivity.selectedPosition. The selected row gets one text color and a
 * visible underline image, and every other row gets the other color and a hidden image. The
 * selection lives outside the adapter, so rows only change after the list redraws them, for
 * example after notifyDataSetChanged.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.activity.MainpageActivity;
import com.evrorex.tp005.bean.ClassBean;

import java.util.List;

/**
 * 首页顶部菜单,选中项(MainpageActivity.selectedPosition)高亮
 */
public class MainTopAdapter extends BaseAdapter {

	private List<ClassBean> list;
	private LayoutInflater inflater;
	private MCResource res;

	public MainTopAdapter(List<ClassBean> list, Context context) {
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
		// convertView is not reused: each call inflates a fresh row, so every color and visibility
		// is set from scratch.
		View view = inflater.inflate(res.getLayoutId("mian_top_item"), null);
		TextView tv = (TextView) view.findViewById(res.getViewId("tv"));
		ImageView imgv = (ImageView) view.findViewById(res.getViewId("main_top_bottom"));
		tv.setText(list.get(position).getCatname());
		if (position == MainpageActivity.selectedPosition) {
			tv.setTextColor(Color.parseColor("#7e7204"));
			imgv.setVisibility(View.VISIBLE);
		} else {
			tv.setTextColor(Color.parseColor("#4d4d4d"));
			imgv.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
