/*
 * Binds FilialeManageBean entries to rows of name, address and telephone. Each inflated row looks
 * up its three text views once and keeps them in a ViewHolder set as the view tag, so recycled
 * rows skip findViewById.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.FilialeManageBean;

import java.util.List;

/**
 * 分店列表
 */
public class FilialeManageAdapter extends BaseAdapter {

	private List<FilialeManageBean> list;
	private LayoutInflater inflater;
	private MCResource res;

	public FilialeManageAdapter(List<FilialeManageBean> list, Context context) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			// Layout and view ids are found by name through MCResource, so the XML names must
			// match these strings; an unmatched name resolves to 0.
			convertView = inflater.inflate(res.getLayoutId("item_filiale_manage"), null);
			holder.name = (TextView) convertView.findViewById(res.getViewId("name"));
			holder.address = (TextView) convertView.findViewById(res.getViewId("address"));
			holder.tel = (TextView) convertView.findViewById(res.getViewId("tel"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Data is rebound on every call, fresh or recycled, so a reused row never keeps the
		// previous item's text.
		FilialeManageBean bean = list.get(position);
		holder.name.setText(bean.getName());
		holder.address.setText(bean.getAddress());
		holder.tel.setText(bean.getTel());
		return convertView;
	}

	class ViewHolder {
		private TextView name, address, tel;
	}
}
