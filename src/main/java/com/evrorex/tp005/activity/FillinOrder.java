/*
 * Collects what an order needs and submits it. The shipping address comes from the shared
 * Constant.AddressBean, or from the default entry of the user's address list when none is set.
 * Delivery and payment choices come from radio buttons built from two server lists, and the items
 * come from Constant.orderList. submitOrder calls proformOrder to total the items and join their
 * ids and counts, then sends the order. When the "orderadd" reply arrives, the ordered items are
 * removed from the stored cart, every activity in IApplication.shopActivities is finished, and
 * OrderDetail opens with the returned id.
 */
package com.evrorex.tp005.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.bean.MyOrderBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.network.HttpFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FillinOrder extends BaseActivity {

	private MCResource res;
	private EditText receiver, tel, addr, zipcope, word;
	private ImageView iv1, iv2;
	private RelativeLayout ll_no_address;
	private LinearLayout ll_default;
	private RadioGroup rg_deleiver, rg_pay;

	/**
	 * Filled piecewise: address fields whenever an address is shown, order fields in proformOrder,
	 * and the order number from the submit reply, after which it is published as
	 * Constant.mOrderBean.
	 */
	MyOrderBean bean = new MyOrderBean();

	private List<ShopcarBean> mCollectList = new ArrayList<ShopcarBean>();
	private String productid = "";
	private String quantity = "";
	/**
	 * Default codes until a radio button is checked; after that these hold the checked button's
	 * label text instead.
	 */
	private String payment = "2";
	private String delivery = "1";
	private int money = 0;

	private String addressid;

	private List<AddressBean> mList;
	private AddressBean mBean = new AddressBean();

	private List<ShopcarBean> orderList;

	private boolean deleverShow, payShow;

	List<String> deleiverlist = new ArrayList<String>();
	List<String> paymethodlist = new ArrayList<String>();

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_fillinorder"));

		// Registering here lets the successful-order path finish this screen together with the
		// other activities in the list.
		IApplication.shopActivities.add(this);
	}

	@Override
	protected void initView() {
		receiver = (EditText) findViewById(res.getViewId("receiver"));
		tel = (EditText) findViewById(res.getViewId("tel"));
		addr = (EditText) findViewById(res.getViewId("addr"));
		zipcope = (EditText) findViewById(res.getViewId("zipcope"));
		word = (EditText) findViewById(res.getViewId("word"));

		iv1 = (ImageView) findViewById(res.getViewId("iv1"));
		iv2 = (ImageView) findViewById(res.getViewId("iv2"));

		ll_no_address = (RelativeLayout) findViewById(res
				.getViewId("ll_no_address"));
		ll_default = (LinearLayout) findViewById(res.getViewId("ll_default"));

		rg_deleiver = (RadioGroup) findViewById(res.getViewId("rg_deleiver"));
		rg_pay = (RadioGroup) findViewById(res.getViewId("rg_pay"));

	}

	@Override
	protected void setOnClickListener() {
		rg_deleiver
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton chitBox = (RadioButton) findViewById(rg_deleiver
								.getCheckedRadioButtonId());
						Log.e("送货选择了 -- --- ---", chitBox.getText().toString());
						delivery = chitBox.getText().toString();
					}
				});
		rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton chitBox = (RadioButton) findViewById(rg_pay
						.getCheckedRadioButtonId());
				Log.e("付款选择了 -- --- ---", chitBox.getText().toString());
				payment = chitBox.getText().toString();
			}
		});
	}

	@Override
	protected void processLogic() {
		// The address list is fetched only when no address is already shared; otherwise onResume
		// shows the shared one.
		if (Constant.AddressBean == null) {
			request = HttpFactory.getAllAddress(this, this, "address_list",
					IApplication.getInstance().getStrValue("userid"),
					"alladdress");
			request.setDebug(true);
		}

	
		// Each call overwrites request, so after processLogic the field refers to the payment
		// request.
		request = HttpFactory.getDeleiverWays(this, this, "delivery_list",
				"delivery");
		request.setDebug(true);

		request = HttpFactory.getPayWays(this, this, "payment_list", "pay");
		request.setDebug(true);
		
		// Both option groups start hidden, and chooseDeliverWay and choosePayWay toggle them.
		rg_deleiver.setVisibility(View.GONE);
		rg_pay.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so an address placed in Constant.AddressBean while
		// another screen was open is shown here and copied into bean.
		if (Constant.AddressBean != null) {
			mBean = Constant.AddressBean;
			addr.setText(mBean.getAddress());
			receiver.setText(mBean.getTruename());
			tel.setText(mBean.getTelephone());
			zipcope.setText(mBean.getCode());

			bean.setAddress(mBean.getAddress());
			bean.setPeople_name(mBean.getTruename());
			bean.setTel(mBean.getTelephone());
			bean.setZipcode(mBean.getCode());

			ll_no_address.setVisibility(View.GONE);
			ll_default.setVisibility(View.VISIBLE);
		} else {
			ll_no_address.setVisibility(View.VISIBLE);
			ll_default.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("alladdress".equals(threadName)) {
				if (!TextUtils.isEmpty(respond)) {
					System.out.println("respond==" + respond);
					mList = JSON.parseArray(respond, AddressBean.class);
					// Every entry whose isdefault is "1" is applied in turn, so with several the
					// last one wins. With none, Constant.AddressBean stays null and submitOrder
					// refuses to send.
					for (int i = 0; i < mList.size(); i++) {
						mBean = mList.get(i);
						if ("1".equals(mBean.getIsdefault())) {
							Constant.AddressBean = mBean;
							addr.setText(mBean.getAddress());
							receiver.setText(mBean.getTruename());
							tel.setText(mBean.getTelephone());
							zipcope.setText(mBean.getCode());

							ll_no_address.setVisibility(View.GONE);
							ll_default.setVisibility(View.VISIBLE);

							bean.setAddress(mBean.getAddress());
							bean.setPeople_name(mBean.getTruename());
							bean.setTel(mBean.getTelephone());
							bean.setZipcode(mBean.getCode());
						}
					}
				}
			}else  if ("delivery".equals(threadName)) {
				parseDeveliverJson(respond,deleiverlist,0);
			}else  if ("pay".equals(threadName)) {
				parseDeveliverJson(respond,paymethodlist,1);
			}else if ("orderadd".equals(threadName)) {

				// The raw reply text serves both as the order number and as the "orderid" extra.
				bean.setOrder_num(respond);
				Constant.mOrderBean = bean;
				// Removes the ordered items from the saved cart; the loop below then closes every
				// registered shop screen, this one included.
				deleteShop();

				for (Activity activity : IApplication.shopActivities) {
					activity.finish();
				}

				Intent intent = new Intent(FillinOrder.this,OrderDetail.class);
				intent.putExtra("orderid", respond);
				startActivity(intent);
			}
		} else if (Constant.AddressBean == null) {
			ll_no_address.setVisibility(View.VISIBLE);
			ll_default.setVisibility(View.GONE);
		}
	}

	public void goBack(View v) {
		finish();
	}

	private void proformOrder() {
		orderList = Constant.orderList;
		// With no order items nothing is recomputed, and productid, quantity and money keep their
		// earlier values.
		if (orderList != null && orderList.size() > 0) {
			money = 0;
			productid = "";
			quantity = "";
			for (int i = 0; i < orderList.size(); i++) {
				// Price and count must be integer strings, because Integer.parseInt throws on
				// anything else. Example: items with id 7, price "5", num "2" and id 9, price "3",
				// num "1" give money 13, productid "7,9" and quantity "2,1".
				money = money + Integer.parseInt(orderList.get(i).getPrice())
						* Integer.parseInt(orderList.get(i).getNum());

				productid = productid + orderList.get(i).getId() + ",";
				quantity = quantity + orderList.get(i).getNum() + ",";
			}

			// Drops the trailing comma left by the loop.
			productid = productid.substring(0, productid.length() - 1);
			quantity = quantity.substring(0, quantity.length() - 1);

			// addressid changes only when the shared address has a non-empty id; otherwise it
			// keeps its previous value, which may be null.
			if (!TextUtils.isEmpty(Constant.AddressBean.getId())) {
				addressid = Constant.AddressBean.getId();
			}

			bean.setBuy_num(quantity);
			bean.setDeleviermethod(delivery);
			bean.setGood_name(productid);
			bean.setOrder_status("未完成");
			bean.setPay_status("未支付");
			bean.setPaymethod(payment);
			// Price and total both receive the same integer sum.
			bean.setPrice(money + "");
			bean.setTotal(money + "");
		}
	}

	public void submitOrder(View v) {

		// Without a shared address nothing is sent, and the user is asked to add one.
		if (Constant.AddressBean != null) {
			proformOrder();

			// Sends, in this order, the user id, the joined product ids, the address id, the
			// total, the joined counts, payment, delivery, two empty strings and the note text;
			// the "orderadd" tag matches the branch in onFinish.
			request = HttpFactory.submintOrder(this, this, "order_add",
					IApplication.getInstance().getStrValue("userid"),
					productid, addressid, money + "", quantity, payment,
					delivery, "", "", word.getText().toString(), "orderadd");
			request.setDebug(true);
		} else {
			alertToast("请添加收货地址");
		}
	}

	public void chooseOtherAddress(View v) {
		Intent i = new Intent(this, OtherAddress.class);
		startActivity(i);
	}

	public void addNewAddress(View v) {
		Intent i = new Intent(this, AddAddress.class);
		startActivity(i);
	}

	public void chooseDeliverWay(View v) {
		deleverShow = !deleverShow;
		rg_deleiver.setVisibility(deleverShow ? View.VISIBLE : View.GONE);
	}

	public void choosePayWay(View v) {
		payShow = !payShow;
		rg_pay.setVisibility(payShow ? View.VISIBLE : View.GONE);
	}

	private void parseDeveliverJson(String respond,List<String> list,int from) {
		JSONObject jo;
		try {
			jo = new JSONObject(respond);
			// the number of ':' gives the number of keys "0".."n" to read
			char str[] = respond.toCharArray();
			int n = 0;
			for (int i = 0; i < str.length; i++) {

				if (str[i] == ':') {
					n++;
				}
			}
			// Reads keys "0" through n inclusive, one more than the colon count, and optString
			// gives "" for a missing key. Example: {"0":"A","1":"B"} has two colons, so keys 0, 1
			// and 2 are read and appended, giving ["A","B",""]. A colon inside a value raises the
			// count further.
			for (int j = 0; j <= n; j++) {
				list.add(jo.optString("" + j));
				Log.e(" data list-- ---", list.get(j));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Buttons start at index 1, so entry 0 never becomes an option, and in the example above
		// "B" and "" become buttons. from 0 fills the delivery group and from 1 fills the payment
		// group.
		if(from==0){
			for (int i = 1; i < list.size(); i++) {
				RadioButton radio = new RadioButton(FillinOrder.this);
				radio.setButtonDrawable(res.getDrawableId("radio_selector"));
				radio.setText(list.get(i));
				rg_deleiver.addView(radio);
			}
		}else if(from==1){
			for (int i = 1; i < list.size(); i++) {
				RadioButton radio = new RadioButton(FillinOrder.this);
				radio.setButtonDrawable(res.getDrawableId("radio_selector"));
				radio.setText(list.get(i));
				rg_pay.addView(radio);
			}
		}
		
	}
	
	/**
	 * Loads the saved cart into mCollectList; if reading or decoding throws, the previous list is
	 * kept.
	 */
	private void getList() {

		try {
			mCollectList = ShopCar
					.string2List(IApplication.getInstance().getStrValue(
							"shopcarlist"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Removes from the saved cart every entry whose id matches an ordered item, then writes the
	 * cart back and reloads it.
	 */
	private void deleteShop() {
		getList();

		orderList = Constant.orderList;

		for (int i = 0; i < orderList.size(); i++) {
			String id = orderList.get(i).getId();

			// Walking j downward keeps the indexes of unvisited entries valid after a removal, so
			// repeated entries with the same id are all removed.
			for (int j = mCollectList.size() - 1; j >= 0; j--) {
				if (id.equals(mCollectList.get(j).getId())) {
					mCollectList.remove(j);
				}
			}
		}

		try {
			IApplication.getInstance().saveValue("shopcarlist",
					ShopCar.list2String(mCollectList));
			getList();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
