/*
 * Changes the account email. processLogic shows the stored "email" value, changeEmail sends the
 * trimmed new address, and onFinish turns the numeric reply into a toast. On 1 it also updates the
 * shown address, the stored value and the user center, and clears the input.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

public class ChangeEmailActivity extends BaseActivity{

	
	private EditText mNewEmail;
	private TextView et_changemail_old;
	private String new_email;
	
	private MCResource res;
	@Override
	protected void setContentView() {
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("changeemail"));
		
	}

	@Override
	protected void initView() {
		mNewEmail=(EditText)findViewById(res.getViewId("et_changemail"));
		et_changemail_old=(TextView)findViewById(res.getViewId("et_changemail_old"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		
		et_changemail_old.setText(IApplication.getInstance().getStrValue("email"));
	}
	
	
	@Override
	public void onFinish(boolean isSuccess, String resultString, String threadName) {
		super.onFinish(isSuccess, resultString, threadName);
		
		if (!isSuccess) {
			return;
		}
		// The reply must be a number or parseInt throws. Codes not listed show nothing.
		int i=Integer.parseInt(resultString);
		switch(i){
		case 0:
			alertToast("未登录");
			break;
		case 1:
			alertToast("修改成功");
			// new_email is the field set by the last changeEmail call, so the value shown and
			// saved is the last one submitted.
			et_changemail_old.setText(new_email);
			IApplication.getInstance().saveValue("email", new_email);
			UserCenterActivity.logoin();// 刷新个人中心的账号
			mNewEmail.setText("");
			break;
		case -1:
			alertToast("修改失败");
			break;
		case -2:
			alertToast("邮箱格式错误");
			break;
		case -3:
			alertToast("邮箱已存在");
			break;
		}
		
	}
	
	public void goBack(View v){
		finish();
	}
	
	public void goMain(View v){
		Intent intent=new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	public void changeEmail(View v){
		// There is no local check here. An empty or malformed address is still sent, and the
		// server's -2 reply reports a bad format.
		new_email=mNewEmail.getText().toString().trim();
		request=HttpFactory.changeEmail(this, this, IApplication.getInstance().getStrValue("userid"), new_email, threadName);
		request.setDebug(true);
	}
	
	
}
