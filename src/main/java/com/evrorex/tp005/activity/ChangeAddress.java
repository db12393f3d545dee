/*
 * Lets the user edit a saved address. The AddressBean passed in the intent fills five text fields,
 * and submitNewAddress reads them back, checks that none is empty and sends an edit request.
 * onFinish reads the server reply as a number and closes the screen on 1. res must be set in
 * setContentView before initView can look up any view.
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

public class ChangeAddress extends BaseActivity {

	private MCResource res;
	private EditText mAddress,mZipcode,mName,mEmail,mTel;
	private AddressBean mBean;
	private String truename,address,mobile,telephone,email,code; 
	
	@Override
	protected void setContentView() {
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_changeaddress"));
	}

	@Override
	protected void initView() {
		mAddress=(EditText) findViewById(res.getViewId("et_contact"));
		mZipcode=(EditText) findViewById(res.getViewId("et_zipcode"));
		mName=(EditText) findViewById(res.getViewId("et_name"));
		mEmail=(EditText) findViewById(res.getViewId("et_email"));
		mTel=(EditText) findViewById(res.getViewId("et_tel"));
	}

	@Override
	protected void setOnClickListener() {}

	@Override
	protected void processLogic() {
		// The launching intent must carry an AddressBean under "address". mBean is kept so that
		// its id can be sent with the edit.
		mBean = (AddressBean) getIntent().getSerializableExtra("address");
		mAddress.setText(mBean.getAddress());
		mZipcode.setText(mBean.getCode());
		mName.setText(mBean.getTruename());
		mEmail.setText(mBean.getEmail());
		mTel.setText(mBean.getTelephone());
	}
	
	@Override
	public void onFinish(boolean isSuccess, String resultString, String threadName) {
		super.onFinish(isSuccess, resultString, threadName);
		
		// A failed request maps to 0 and shows the failure toast. A reply that is not a number
		// makes parseInt throw. Codes other than 0 and 1 fall through with no message.
		int i=isSuccess?Integer.parseInt(resultString):0;
		switch(i){
		case 0:
			alertToast("修改失败"); 
			break;
		case 1:
			alertToast("修改成功");
			Constant.AddressBean = null;// 订单页重新取默认地址
			finish();
			break;
		}
		
	}
	
	public void goBack(View v){
		finish();
	}

	public void submitNewAddress(View v){
		truename=mName.getText().toString().trim();
		address=mAddress.getText().toString().trim();
		// mobile and telephone are both read from mTel, so one field supplies both server
		// parameters.
		mobile=mTel.getText().toString().trim();
		telephone=mTel.getText().toString().trim();
		email=mEmail.getText().toString().trim();
		code=mZipcode.getText().toString().trim();
		
		// All six values are checked after trimming, so a field holding only spaces counts as
		// empty and blocks the request.
		if(!TextUtils.isEmpty(truename)&&!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(mobile)
				&&!TextUtils.isEmpty(telephone)&&!TextUtils.isEmpty(email)&&!TextUtils.isEmpty(code)){
			request=HttpFactory.editAddress(this, this, "address_edit", IApplication.getInstance().getStrValue("userid"), mBean.getId(), truename, address, mobile, telephone, email, code, "");
			request.setDebug(true);
		}else{
			alertToast("以上皆为必填项");
		}
	}
	
	
}
