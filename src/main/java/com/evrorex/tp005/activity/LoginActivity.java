/*
 * Login screen: checks that both trimmed fields are filled, then sends the credentials through
 * HttpFactory. In onFinish it either stores the returned user fields in preferences through
 * IApplication, or maps a numeric reply to a message. After saving, it refreshes an already open
 * UserCenterActivity and closes itself.
 */
package com.evrorex.tp005.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	private EditText et_login_username;
	private EditText et_login_pswd;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("login"));
	}

	@Override
	protected void initView() {
		et_login_username = (EditText) findViewById(res.getViewId("et_login_username"));
		et_login_pswd = (EditText) findViewById(res.getViewId("et_login_pswd"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
	}

	public void login(View v) {
		String username = et_login_username.getText().toString().trim();
		String password = et_login_pswd.getText().toString().trim();
		// Whitespace-only input counts as empty because both values are trimmed before this check.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			alertToast("用户名和密码不能为空");
			return;
		}
		request = HttpFactory.login(this, this, username, password, "login");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (!success) {
			alertToast("登录失败");
			return;
		}
		// 成功返回用户信息,失败返回错误码
		if (respond.startsWith("{")) {
			// Keys read from the reply are lower case, but the integration value is stored under
			// "Integration", so readers of these preferences must use the stored key names.
			JSONObject user = JSON.parseObject(respond);
			IApplication.getInstance().saveValue("isLogion", true);
			IApplication.getInstance().saveValue("userid", user.getString("userid"));
			IApplication.getInstance().saveValue("email", user.getString("email"));
			IApplication.getInstance().saveValue("username", user.getString("username"));
			IApplication.getInstance().saveValue("Integration", user.getString("integration"));
			IApplication.getInstance().saveValue("userbean", respond);
			// 个人中心的控件是静态的,只有打开过个人中心才能刷新
			for (Activity activity : IApplication.activities) {
				if (activity instanceof UserCenterActivity) {
					UserCenterActivity.logoin();
					// logoin is called statically, so one call covers any number of matches and
					// the loop stops at the first one.
					break;
				}
			}
			alertToast("登录成功");
			finish();
			return;
		}
		// Any reply not starting with "{" is read as a numeric code: for example, "-2" shows the
		// wrong-password message, and an unlisted code such as "-3" falls to the generic failure
		// message.
		switch (Integer.parseInt(respond)) {
		case -1:
			alertToast("用户名不存在");
			break;
		case -2:
			alertToast("密码错误");
			break;
		case -4:
			alertToast("用户名和密码不能为空");
			break;
		default:
			alertToast("登录失败");
			break;
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void register(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	public void forgetPassword(View v) {
		startActivity(new Intent(this, ForgetpasswordActivity.class));
	}
}
