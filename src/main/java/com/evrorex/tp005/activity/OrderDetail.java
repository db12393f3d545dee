package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.MyOrderBean;
import com.evrorex.tp005.network.HttpFactory;

/**
 * 订单详情:刚提交的订单用Constant.mOrderBean,其他订单从订单列表接口取
 */
public class OrderDetail extends BaseActivity {

	private TextView order_id, order_status, pay_status, order_amount, consignee, mobile, address, orderTime;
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
		order_status = (TextView) findViewById(res.getViewId("order_status"));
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

	@Override
	protected void processLogic() {
		order_id.setText("订单编号: " + orderid);
		MyOrderBean bean = Constant.mOrderBean;
		if (bean != null && orderid.equals(bean.getOrder_num())) {
			order_status.setText("订单状态: " + bean.getOrder_status());
			pay_status.setText("支付状态: " + bean.getPay_status());
			order_amount.setText("订单总价: ￥" + bean.getTotal());
			consignee.setText("收货人: " + bean.getPeople_name());
			mobile.setText("电话: " + bean.getTel());
			address.setText("地址: " + bean.getAddress());
		} else {
			// keyword传订单id
			request = HttpFactory.getOrderlist(this, this, "m_order_list", "", IApplication.getInstance()
					.getStrValue("userid"), "1", "100", orderid, "detail");
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success && "detail".equals(threadName)) {
			if (respond.length() > 6) {
				JSONObject order = JSON.parseArray(respond).getJSONObject(0);
				order_id.setText("订单编号: " + order.getString("order_sn"));
				pay_status.setText("支付状态: " + ("1".equals(order.getString("status")) ? "已支付" : "未支付"));
				order_amount.setText("订单总价: ￥" + order.getString("money"));
				orderTime.setText("下单时间: " + order.getString("addtime"));
			} else {
				alertToast("没有找到该订单");
			}
		}
	}

	public void goBack(View v) {
		finish();
	}
}
