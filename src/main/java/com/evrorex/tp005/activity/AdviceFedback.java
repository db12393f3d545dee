/*
 * Sends user feedback text, along with optional phone, email and QQ fields, and reacts to the
 * server's numeric reply code. Only the feedback text is required; the contact fields are sent as
 * entered, even when empty.
 */
package com.evrorex.tp005.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

public class AdviceFedback extends BaseActivity {

	private EditText mAdvise;
	private String content;
	private EditText phone_edit;
	private EditText email_edit;
	private EditText qq_edit;
	private String phoneStr;
	private String emailStr;
	private String qqStr;

	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_advicefedback"));
	}

	@Override
	protected void initView() {
		mAdvise = (EditText) findViewById(res.getViewId("et_advice"));
		
		phone_edit = (EditText) findViewById(res.getViewId("phone_edit"));
		
		email_edit = (EditText) findViewById(res.getViewId("email_edit"));
		
		qq_edit = (EditText) findViewById(res.getViewId("qq_edit"));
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
		if (success) {
			// Reply codes: -1 means the server received empty content, 0 means the save failed,
			// and 1 means success, which also closes the screen. Any other number is ignored
			// without a message.
			switch (Integer.parseInt(respond)) {
			case -1:
				alertToast("意见内容为空");
				break;
			case 0:
				alertToast("提交失败");

				break;
			case 1:
				alertToast("提交成功");
				finish();
				break;

			default:
				break;
			}
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void submitAdvise(View v) {
		content = mAdvise.getText().toString().trim();
		phoneStr = phone_edit.getText().toString().trim();
		emailStr = email_edit.getText().toString().trim();
		qqStr = qq_edit.getText().toString().trim();
		// The check runs after trimming, so input that is only whitespace counts as empty and no
		// request is sent.
		if (TextUtils.isEmpty(content)) {
			alertToast("请输入您的宝贵意见");
		} else {
			request = HttpFactory.feedback(this, this, content, qqStr, emailStr, phoneStr, "");
			request.setDebug(true);
		}
	}
}
