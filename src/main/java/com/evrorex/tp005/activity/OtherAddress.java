/*
 * Fetches all of the user's addresses with an "address_list" request and shows them through an
 * AddressAdapter. On a tap it stores the chosen AddressBean in the shared static
 * Constant.AddressBean and closes the screen.
 */
package com.evrorex.tp005.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.AddressAdapter;
import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

public class OtherAddress extends BaseActivity {

	private MCResource res;
	
	private ListView lv;
	
	private List<AddressBean> mList;
	
	private AddressAdapter mAdapter;
	
	private AddressBean mBean = new AddressBean();

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res
				.getLayoutId("activity_other_address"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into mList because this plain ListView has no header
				// rows; rows exist only after a non-empty response has set mList.
				Constant.AddressBean = mList.get(position);
				finish();
			}
		});
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getAllAddress(this, this, "address_list", IApplication.getInstance().getStrValue("userid"),"alladdress");
		request.setDebug(true);	
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond,threadName);
		// Neither success nor the thread name is checked: any non-empty response is parsed as an
		// array of addresses and replaces the adapter.
		if(!TextUtils.isEmpty(respond))
		{
			mList=JSON.parseArray(respond, AddressBean.class);
			mAdapter=new AddressAdapter(this);
			mAdapter.setList(mList);
			lv.setAdapter(mAdapter);
		}
		else
		{
			alertToast("暂无收货地址");
		}
	}
	/**
	 * 点击事件
	 * @param v
	 */
	public void goBack(View v)
	{
		finish();
	}
}
