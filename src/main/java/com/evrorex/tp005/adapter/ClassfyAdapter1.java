package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ClassBean;

import java.util.List;

/**
 * 一级分类
 */
public class ClassfyAdapter1 extends BaseAdapter {

	private List<ClassBean> list;
	private Context context;

	public ClassfyAdapter1(List<ClassBean> list, Context context) {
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
		MCResource res = MCResource.getInstance(context);
		View view = LayoutInflater.from(context).inflate(res.getLayoutId("fenleiitem"), null);
		((TextView) view.findViewById(res.getViewId("tv"))).setText(list.get(position).getCatname());
		return view;
	}
}
