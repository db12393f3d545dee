/*
 * Shows one order: the order id from the intent is sent as the keyword of the order-list request
 * for the saved user id. The first element of the returned JSON array then fills the labelled text
 * views.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

/**
 * 订单详情:刚提交的和列表里的订单都从订单列表接口取
 */
public class OrderDetail extends BaseActivity {

	private TextView order_id, pay_status, order_amount, consignee, mobile, address, orderTime;
	private String orderid;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_orderdetail"));
	}

	@Override
	protected void initView() {
		order_id = (TextView) findViewById(res.getViewId("order_id"));
		pay_status = (TextView) findViewById(res.getViewId("pay_status"));
		order_amount = (TextView) findViewById(res.getViewId("order_amount"));
		consignee = (TextView) findViewById(res.getViewId("consignee"));
		mobile = (TextView) findViewById(res.getViewId("mobile"));
		address = (TextView) findViewById(res.getViewId("address"));
		orderTime = (TextView) findViewById(res.getViewId("orderTime"));
		orderid = getIntent().getStringExtra("orderid");
	}

	@Override
	protected void setOnClickListener() {
	}

	/**
	 * The literal "detail" passed last to the request is the threadName that onFinish matches.
	 */
	@Override
	protected void processLogic() {
		// keyword传订单id
		request = HttpFactory.getOrderlist(this, this, "m_order_list", "", IApplication.getInstance()
				.getStrValue("userid"), "1", "100", orderid, "detail");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		// Failed requests and results under any other threadName are ignored without a message.
		if (success && "detail".equals(threadName)) {
			// A reply of six characters or fewer is treated as no order found; anything longer is
			// parsed as a JSON array, and only its first element is shown.
			if (respond.length() > 6) {
				JSONObject order = JSON.parseArray(respond).getJSONObject(0);
				order_id.setText("订单编号: " + order.getString("order_sn"));
				// Only a status of "1" reads as paid; any other value, including a missing one,
				// shows unpaid.
				pay_status.setText("支付状态: " + ("1".equals(order.getString("status")) ? "已支付" : "未支付"));
				order_amount.setText("订单总价: ￥" + order.getString("money"));
				orderTime.setText("下单时间: " + order.getString("addtime"));
				consignee.setText("收货人: " + order.getString("truename"));
				mobile.setText("电话: " + order.getString("mobile"));
				address.setText("地址: " + order.getString("address"));
			} else {
				alertToast("没有找到该订单");
			}
		}
	}

	public void goBack(View v) {
		finish();
	}
}
