/*
 * Sends a new nickname for the current user id. onFinish reads the numeric reply, and on 1 stores
 * the nickname under "username" and closes the screen. On -1 it shows a failure toast and keeps
 * the form open.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

public class ChangeUserNameActivity extends BaseActivity {

	private EditText mName;
	private MCResource res;
	private String nickname;
	
	@Override
	protected void setContentView() {
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("changeusername"));
	}

	@Override
	protected void initView() {
		mName=(EditText) findViewById(res.getViewId("et_changeusername_name"));
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	protected void processLogic() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		
	}
	@Override
	public void onFinish(boolean isSuccess, String resultString, String threadName) {
		super.onFinish(isSuccess, resultString, threadName);
		
		if (!isSuccess) {
			return;
		}
		// The reply must be a number or parseInt throws. Codes other than -1 and 1 show nothing.
		int i=Integer.parseInt(resultString);
		switch(i){
		case -1:
			alertToast("修改失败");
			break;
		case 1:
			alertToast("修改成功");
			// nickname is the field set by the last changeUserName call, so the stored name is the
			// one just submitted.
			IApplication.getInstance().saveValue("username", nickname);
			finish();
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
	
	public void changeUserName(View v){
		// Unlike the other forms, the text is neither trimmed nor checked for empty before it is
		// sent.
		nickname=mName.getText().toString();
		request=HttpFactory.changeNickName(this, this, IApplication.getInstance().getStrValue("userid"), nickname, "");
		request.setDebug(true);
	}
	
}
