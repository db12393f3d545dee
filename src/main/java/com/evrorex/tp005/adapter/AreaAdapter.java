/*
 * Shows area names as white text rows, with each row's arrow image and divider hidden, and caps
 * the list at five entries. Each getView call inflates a new row rather than reusing convertView.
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

import com.evrorex.tp005.bean.AreaBean;
import com.prinovel.templte.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private List<AreaBean> list;
	private Context context;
	private LayoutInflater inflater;
	private AreaBean bean;
	
	public AreaAdapter(Context context,List<AreaBean> list) {
		this.list=list;
		this.context=context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Sizes 1 to 5 return themselves, and sizes of 5 or more return 5. A size of 0 fails both
		// tests and returns 0. For example, 8 areas show 5 rows and 3 areas show 3.
		return (list.size()>0 && list.size()<6)?list.size():(list!=null && list.size()>=5)?5:list.size();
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
		// convertView is ignored and a fresh row is inflated each time, so no state carries over
		// between rows.
		View view=inflater.inflate(R.layout.mian_area_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv); 
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		ImageView imgv=(ImageView) view.findViewById(R.id.main_top_bottom);
		ImageView Dividing_line=(ImageView) view.findViewById(R.id.Dividing_line);
		imgv.setVisibility(View.GONE);
		Dividing_line.setVisibility(View.GONE);
		bean=list.get(position);
		tv.setText(bean.getArea());
		return view;
	}

}
