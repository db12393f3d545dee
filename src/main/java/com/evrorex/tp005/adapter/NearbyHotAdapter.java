/*
 * Lists NeaebyHotBean entries as simple rows that show only each entry's name, reading the list by
 * reference.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.NeaebyHotBean;

import java.util.List;

/**
 * 附近热门
 */
public class NearbyHotAdapter extends BaseAdapter {

	private List<NeaebyHotBean> list;
	private Context context;

	/**
	 * The context is kept so getView can inflate rows and resolve resource names from it.
	 */
	public NearbyHotAdapter(List<NeaebyHotBean> list, Context context) {
		this.list = list;
		this.context = context;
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
		// A fresh MCResource for the stored context resolves the layout and the "name" view by
		// their names.
		MCResource res = MCResource.getInstance(context);
		View view = LayoutInflater.from(context).inflate(res.getLayoutId("item_nearby_hot"), null);
		((TextView) view.findViewById(res.getViewId("name"))).setText(list.get(position).getName());
		return view;
	}
}
