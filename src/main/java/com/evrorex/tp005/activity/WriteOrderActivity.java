/*
 * An order form for the cart items in the shared Constant.orderList. processLogic totals their
 * price and builds the comma-joined id and quantity strings that submit sends. Both submit and
 * getCode first check the contact name and phone with getTerm. On a successful order, onFinish
 * removes the ordered items from the cart saved under "shopcarlist", then shows a dialog that
 * cannot be cancelled and that finishes with one of two result codes. The activity also adds
 * itself to the application's shopActivities list, which other code shares.
 */
package com.evrorex.tp005.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.network.HttpFactory;

import java.io.IOException;
import java.util.List;

public class WriteOrderActivity extends BaseActivity {
	
	private TextView tv_total_money;
	private EditText name_et;
	
	private EditText phone_et;
	private EditText messages_et;
	private EditText code_et;

	private List<ShopcarBean> orderList;
	private String productid = "";
	/**
	 * Running total built by processLogic as the sum of price times quantity over the order.
	 */
	private Double price = 0.0;
	private String quantity = "";
	private String name;
	private String phone;
	private String usernote;
	private String code;

	
	private List<ShopcarBean> mCollectList;
	private MCResource res ;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_write_order"));
		IApplication.getInstance().shopActivities.add(this);
	}

	@Override
	protected void initView() {
		tv_total_money = (TextView) findViewById(res.getViewId("tv_total_money"));
		name_et = (EditText) findViewById(res.getViewId("name_et"));
		phone_et = (EditText) findViewById(res.getViewId("phone_et"));
		messages_et = (EditText) findViewById(res.getViewId("messages_et"));
		code_et = (EditText) findViewById(res.getViewId("code_et"));
		
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	protected void processLogic() {
	
		// Example: items (id "a", price "12.5", num "2") and (id "b", price "3", num "1") give
		// price 28.0, productid "a,b" and quantity "2,1". Each price must parse as a double and
		// each num as an int.
		orderList = Constant.orderList;
		if(orderList != null && orderList.size()>0){
			for(int i = 0 ;i<orderList.size();i++){
				price +=Double.parseDouble(orderList.get(i).getPrice())*Integer.parseInt(orderList.get(i).getNum());
				productid += orderList.get(i).getId()+",";
				quantity += orderList.get(i).getNum()+",";
			}
			tv_total_money.setText("￥"+price);
			// The trailing comma is cut only when at least one item exists; with an empty or null
			// list, both strings stay "" and the total is left unset on screen.
			productid = productid.substring(0, productid.length()-1);
			quantity = quantity.substring(0, quantity.length()-1);
		}
	}


	public void goBack(View v) {
		finish();
	}

	public void submit(View v) {
		usernote = messages_et.getText().toString().trim();
		if(getTerm()){
			// The reply is tagged "orderadd"; the empty strings fill request arguments that this
			// form does not collect.
			request = HttpFactory.submintOrder(this, this, "order_add",IApplication.getInstance().getStrValue("userid") , productid, "", price+"", quantity, "", "", name,phone,usernote, "orderadd");
			request.setDebug(true);
		}
	}
	public void getCode(View v) {
		// Sending a code also requires a non-empty contact name, because getTerm checks both
		// fields.
		if (getTerm()) {
			request = HttpFactory.getAuthCode(this, this, "sendmessages",phone,
					"authcode");
			request.setDebug(true);
		}
	}
	/**
	 * Reads name and phone into their fields and accepts a non-empty name with a phone exactly 11
	 * characters long; only the length is checked, not that the characters are digits. The first
	 * failing check shows its toast.
	 */
	private Boolean getTerm(){
		name = name_et.getText().toString().trim();
		phone = phone_et.getText().toString().trim();
		
		Boolean valid = true;

		if (TextUtils.isEmpty(name)) {
			valid = false;
			alertToast("联系人不能为空");
		} else if(phone.length() != 11){
			valid = false;
			alertToast("请输入正确的手机号");
		} 
		return valid;
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if(success){
			if("authcode".equals(threadName)){
				// The reply must parse as an integer: 1 means sent, 0 failed and -1 no phone; any
				// other number shows nothing.
				switch(Integer.parseInt(respond)){
				case 1:
					alertToast("验证码已发送...");
					break;
				case 0:
					alertToast("验证码发送失败,请重试!");
					break;
				case -1:
					alertToast("手机号码为空");
					break;
				}
			}else if("orderadd".equals(threadName)){
				// Only a reply greater than 1 counts as success; 1 or less leaves the form as it
				// is.
				if(Integer.parseInt(respond) > 1){
					deleteShop();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("订单提交成功");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("去首页", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The result code tells the caller which screen was chosen, before
							// this activity finishes.
							WriteOrderActivity.this.setResult(Constant.WRITE_ORDER_SHOPCAR_MAIN);
							finish();
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("去个人中心", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							WriteOrderActivity.this.setResult(Constant.WRITE_ORDER_SHOPCAR_MY);
							finish();
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = builder.create();
					// Not cancellable, so back and outside taps cannot close it; the key listener
					// also consumes the search key, which leaves the two buttons as the only ways
					// out.
					alertDialog.setCancelable(false);
					alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH) {
								return true;
							}
							return false;
						}
					});
					alertDialog.show();
				}
			}
		}
	}
	/**
	 * Reloads the saved cart from the "shopcarlist" string; if reading fails, the exception is
	 * printed and mCollectList keeps its previous value.
	 */
	private void getList(){
		try {
			mCollectList = ShopCar.string2List(IApplication
					.getInstance().getStrValue(
							"shopcarlist"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Removes from the saved cart every entry whose id matches an ordered item, then writes the
	 * cart back and reloads it.
	 */
	private void deleteShop(){
		getList();
			orderList = Constant.orderList;
			for(int i = 0;i<orderList.size();i++){
				String id = orderList.get(i).getId();
				// Walking backwards lets remove(j) run without shifting entries not yet checked,
				// so duplicates of an id are all removed.
				for (int j = mCollectList.size()-1; j >= 0 ; j--) {
					if (id.equals(mCollectList.get(j)
							.getId())) {
						mCollectList.remove(j);
					}
				}
			}
			try {
				IApplication.getInstance().saveValue(
						"shopcarlist",
						ShopCar.list2String(mCollectList));
				getList();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

}
