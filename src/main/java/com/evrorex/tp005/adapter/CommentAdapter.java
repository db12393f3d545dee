/*
 * Binds a list of CommentBean to rows showing username, creation date and content, reusing each
 * row's views through a ViewHolder stored in the view tag. The list is held by reference, so
 * changes to it show after notifyDataSetChanged.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommentBean;

import java.util.List;

/**
 * 商品评论列表
 */
public class CommentAdapter extends BaseAdapter {

	private List<CommentBean> list;
	private LayoutInflater inflater;
	private MCResource res;

	public CommentAdapter(List<CommentBean> list, Context context) {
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
		// Positions double as ids, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its three text views are looked up once; a recycled row gets
		// them back from its tag and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(res.getLayoutId("item_comment"), null);
			holder.username_tv = (TextView) convertView.findViewById(res.getViewId("username_tv"));
			holder.date_tv = (TextView) convertView.findViewById(res.getViewId("date_tv"));
			holder.content_tv = (TextView) convertView.findViewById(res.getViewId("content_tv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentBean bean = list.get(position);
		holder.username_tv.setText(bean.getUsername());
		holder.date_tv.setText(bean.getCreat_at());
		holder.content_tv.setText(bean.getContent());
		return convertView;
	}

	class ViewHolder {
		private TextView username_tv, date_tv, content_tv;
	}
}
