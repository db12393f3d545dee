/*
 * Lists a user's saved addresses and deletes one through a network call when its delete button is
 * pressed in edit mode. The adapter is its own HttpCallback. The click stores the row's position
 * in index, HttpFactory.delAddress sends the request, and onFinish removes that index from the
 * list, clears the cached Constant.AddressBean and refreshes the list. Because index is a single
 * field, the removal targets whichever row was clicked last before the response arrives.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.network.HttpCallback;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements HttpCallback{
	private AddressBean bean;
	private List<AddressBean> list;
	private Context context;
	private LayoutInflater inflater;
    private int index;
	private MCResource res;
	private boolean isEdit;
	/**
	 * setList must be called before the adapter is attached, because getCount reads list without a
	 * null check.
	 */
	public AddressAdapter(Context context) {
		this.context=context;
		res=MCResource.getInstance(context);
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE); 
	}
	public void setList(List<AddressBean> list) {
		this.list = list;
	}
	
	/**
	 * This only changes the delete button's visibility when rows are next bound, so
	 * notifyDataSetChanged is needed for rows already on screen to update.
	 */
	public void setEdit(boolean isEdit){
		this.isEdit=isEdit;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows reuse the holder stored in the view tag. Every field below is therefore
		// set on each call; otherwise a recycled row would keep the previous row's values.
		if (convertView == null) {
			holder = new  ViewHolder();
			int addressitem=res.getLayoutId("addressitem");
			convertView=inflater.inflate(addressitem,null);
			holder.tv_consignee=(TextView)convertView.findViewById(res.getViewId("tv_consignee"));
			holder.tv_tel=(TextView)convertView.findViewById(res.getViewId("tv_tel"));
			holder.tv_address=(TextView)convertView.findViewById(res.getViewId("tv_address"));
			holder.tv_zipcode=(TextView)convertView.findViewById(res.getViewId("tv_zipcode"));
			holder.rl_del=(Button)convertView.findViewById(res.getViewId("btn_item_del"));
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(isEdit){
			holder.rl_del.setVisibility(View.VISIBLE);
		}else{
			holder.rl_del.setVisibility(View.GONE);
		}
		bean=list.get(position);
        holder.tv_address.setText(bean.getAddress());
        holder.tv_consignee.setText(bean.getTruename());
        holder.tv_tel.setText(bean.getTelephone());
        holder.tv_zipcode.setText(bean.getCode());
        // A new listener is attached on every bind, so a recycled button always captures the
        // current position rather than the one it was first built for.
        holder.rl_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// target the clicked row, not the last one rendered
				index=position;
				bean=list.get(position);
				HttpFactory.delAddress(context, AddressAdapter.this, "address_del", IApplication.getInstance().getStrValue("userid"), bean.getId(), "del").setDebug(true);
			}
		});
		return convertView;
	}
	
	@Override
	public void onStartRequest(String threadName) {
		
	}
	
	class ViewHolder {
		private TextView tv_address,tv_consignee,tv_tel,tv_zipcode;
		private Button rl_del;
	}
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		if(success){
			// Success is judged only by whether the response text contains the character "1"
			// anywhere. When success is false, no message is shown at all.
			if(respond.contains("1")){
    			// remove(int) removes by position, so index must still point at the clicked row
    			// when the response comes back.
    			list.remove(index);
    			Constant.AddressBean = null;// 订单页重新取默认地址
    			notifyDataSetChanged();
    			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
    		}else{
    			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
    		}
		}
	}
	@Override
	public void onCancel(String threadName) {
		
	}
	@Override
	public void onScokedTimeOut(boolean result) {
		
	}
}
