/*
 * Collects a new address from five text fields and sends it together with the stored user id. The
 * reply is the new record's id as plain text. When it is above 1, the id goes onto the filled
 * bean, the bean is published through the static Constant.AddressBean, and the screen closes.
 * submitNewAddress fills mBean before the request, so onFinish only has to attach the id.
 */
package com.evrorex.tp005.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AddressBean;
import com.evrorex.tp005.network.HttpFactory;

public class AddAddress extends BaseActivity {

	private EditText mName,mAddress, mTel, mEmail, mZipcode;

	private String truename, code, address, mobile, telephone, email;
	/**
	 * A single bean per screen instance: submitNewAddress sets its fields and onFinish sets its
	 * id, so the bean stored in Constant carries both.
	 */
	private AddressBean mBean = new AddressBean();
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_addaddress"));
	}

	@Override
	protected void initView() {
		mAddress = (EditText) findViewById(res.getViewId("et_contact"));
		mZipcode = (EditText) findViewById(res.getViewId("et_zipcode"));
		mName = (EditText) findViewById(res.getViewId("et_name"));
		mEmail = (EditText) findViewById(res.getViewId("et_email"));
		mTel = (EditText) findViewById(res.getViewId("et_tel"));

	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);

		// The reply is parsed as a number. For example, "57" passes and becomes the id, while "0"
		// or "1" leaves the screen open with no message.
		if (success && Integer.parseInt(respond) > 1) {
			mBean.setId(respond);
			Constant.AddressBean = mBean;
			alertToast("添加地址成功");
			finish();
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void submitNewAddress(View v) {
		truename = mName.getText().toString().trim();
		address = mAddress.getText().toString().trim();
		mobile = mTel.getText().toString().trim();
		telephone = mTel.getText().toString().trim();
		email = mEmail.getText().toString().trim();
		code = mZipcode.getText().toString().trim();
		// All six values must be non-blank after trimming. If any one is empty, the "all fields
		// required" toast is shown and no request is sent.
		if (!(TextUtils.isEmpty(truename) || TextUtils.isEmpty(address) || TextUtils.isEmpty(mobile)
				|| TextUtils.isEmpty(telephone) || TextUtils.isEmpty(email) || TextUtils.isEmpty(code))) {
			mBean.setAddress(address);
			mBean.setTruename(truename);
			mBean.setTelephone(telephone);
			mBean.setCode(code);
			mBean.setEmail(email);
			request = HttpFactory.addAddress(this, this,
					IApplication.getInstance().getStrValue("userid"), truename,
					address, mobile, telephone, email, code, "");
			request.setDebug(true);
		} else {
			alertToast("以上皆为必填项");
		}

	}
}
