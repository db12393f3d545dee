/*
 * Collects the old password, the new one and its repeat, and sends all three in one request.
 * Checking the old password and matching the two new entries happen on the server. onFinish shows
 * a toast for each reply code and closes the screen only on 1.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

public class ChangePasswordActivity extends BaseActivity {
	
	private EditText mOld,mNew,mRenew;
	private String userid;
	private String password;
	private String newpassword;
	private String newpasswordconfirm;
	
	private MCResource res;
	@Override
	protected void setContentView() {
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("changepassword")); 
	}

	@Override
	protected void initView() {
		mOld=(EditText) findViewById(res.getViewId("et_changepswd_oldpswd"));
		mNew=(EditText) findViewById(res.getViewId("et_changepswd_newpswd"));
		mRenew=(EditText) findViewById(res.getViewId("et_changepswd_repswd"));
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	protected void processLogic() {
		
	}
	
	@Override
	public void onFinish(boolean isSuccess, String resultString, String threadName) {
		super.onFinish(isSuccess, resultString, threadName);
		
		if (!isSuccess) {
			return;
		}
		// The reply must be a number or parseInt throws. A code of 0, or any code not listed,
		// shows no toast.
		int i=Integer.parseInt(resultString);
		switch(i){
		case 1:
			  alertToast("修改成功");	
			  finish();
			break;
		case -1:
			alertToast("原密码输入错误");
			break;
		case -2:
			alertToast("两次密码输入不一致");
			break;
		case -3:
			alertToast("修改密码失败");
			break;	
			
		}
		
	}
	
	public void goBack(View v){
		finish();
	}

	@Override
	public void onClick(View v){}	
	public void changePswd(View v){
		
		 password=mOld.getText().toString().trim();
		 newpassword=mNew.getText().toString().trim();
		 newpasswordconfirm=mRenew.getText().toString().trim();
	     // All three values are trimmed before sending, so leading or trailing spaces the user
	     // types are dropped from the password.
	     request=HttpFactory.changePassword(this, this, IApplication.getInstance().getStrValue("userid"), password, newpassword,newpasswordconfirm, "");
	     request.setDebug(true);
	}
	

}
