/*
 * Requests a password reset by e-mail. submit sends the trimmed address from the e-mail field, and
 * onFinish turns the server's numeric reply into a toast message.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

public class ForgetpasswordActivity extends BaseActivity implements View.OnClickListener 
 {
	
	private EditText mEmail;
	private String username;
	private String email;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("forgetpassword"));
	}

	@Override
	protected void initView() {
		mEmail = (EditText) findViewById(res.getViewId("et_forgetpswd_email"));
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
		if (!success) {
			return;
		}
		// The reply must be a plain integer, or parseInt throws; codes outside the cases below
		// show nothing.
		int status = Integer.parseInt(respond);
		switch (status) {
		// Only status 1 also closes the screen; every other code leaves it open so the user can
		// try again.
		case 1:
			alertToast("发送成功,注意查收");
			finish();
			break;
		case 2:
			alertToast("新密码发送到邮箱成功");
			break;
		
		case -5:
			alertToast("新密码发送到邮箱失败");
			break;
		case -4:
			alertToast("操作失败");
			break;
		case -3:
			alertToast("发送邮件失败");
			break;		
		case -2:
			alertToast("邮箱错误");
			break;
		case -1:
			alertToast("用户名不存在");
			break;
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void submit(View v) {
		// No check is made on the text, so an empty field is sent as it is.
		email = mEmail.getText().toString().trim();
		request = HttpFactory.forgetPassword(this, this, email,"");
		request.setDebug(true);
	}

	@Override
	public void onClick(View v) {
		
	}
}
