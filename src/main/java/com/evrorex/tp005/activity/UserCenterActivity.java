/*
 * A user-centre screen whose controls change with a stored login flag: when logged in, the login
 * button reads as logout and shows the account email; when logged out, it offers login and
 * registration. The public methods that take a View have the signature that layout onClick
 * attributes use. Most of them open other screens, and showDialog puts its targets behind the
 * login check. The view fields are static so that the static logoin() can switch the screen to its
 * logged-in look. The version check and the cache clearing are also handled here, the check's
 * answer arriving in onFinish under the "version" tag.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;

public class UserCenterActivity extends BaseActivity {
	/**
	 * Static so that the static isLogin and logoin can reach the views; they keep pointing at the
	 * views found by the latest initView.
	 */
	private static Button login_bt;
	private static Button register_bt;
	
	private static ImageView top_logo_imgv;
	private static TextView username_tv;
	private Intent mIntent ;
	private boolean isLogion ;
	private static MCResource res ;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("usercenter"));
	}

	@Override
	protected void initView() {
		login_bt = (Button) findViewById(res.getViewId("login_bt"));
		register_bt =  (Button) findViewById(res.getViewId("register_bt"));
		
		top_logo_imgv = (ImageView) findViewById(res.getViewId("top_logo_imgv"));
		username_tv = (TextView) findViewById(res.getViewId("username_tv"));
		// The login flag is read once here; later changes reach the screen only through isLogin,
		// logoin or logout.
		isLogion = IApplication.getInstance().getBooleanValue("isLogion");
		isLogin(isLogion);
	}
	
	/**
	 * Logged in: the login button reads as logout, and registration and the logo are hidden in
	 * favour of the stored email. Logged out: the reverse.
	 */
	private static void isLogin(Boolean isLogion ) {
		if(isLogion){
			login_bt.setText("退出登录");
			register_bt.setVisibility(View.GONE);

			top_logo_imgv.setVisibility(View.GONE);
			username_tv.setVisibility(View.VISIBLE);
			username_tv.setText("账号: "+IApplication.getInstance().getStrValue("email"));
		}else{
			login_bt.setText("登录");
			register_bt.setVisibility(View.VISIBLE);
			top_logo_imgv.setVisibility(View.VISIBLE);
			username_tv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setOnClickListener() {


	}

	@Override
	protected void processLogic() {
		
	}
	
	/**
	 * Switches the screen to its logged-in look without reading the stored flag.
	 */
	public static void logoin(){
		isLogin(true);
	}
	
	public void goBack(View v) {
		finish();

	}
	public void register(View v) {
		startActivity(new Intent(this, RegisterEmailActivity.class));
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if(success){
			if("version".equals(threadName)){
				// An empty reply is ignored; a reply equal to version() reports the app as
				// current, and any other reply is shown as the newer version.
				if(!TextUtils.isEmpty(respond)){
					alertToast(respond.equals(version()) ? "已是最新版本" : "发现新版本" + respond);
				}
			}
		}
	}
	
	public void changePswd(View v){
		showDialog(ChangePasswordActivity.class);
	}
	public void changeEmail(View v){
		showDialog(ChangeEmailActivity.class);
	}
	public void changeUserName(View v) {
		showDialog(ChangeUserNameActivity.class);
	}
	public void manageAddress(View v){
		showDialog(ManagerAddressActivity.class);
	}
	public void order(View v){
		showDialog(OrderListActivity.class);
	}
	public void collection(View v) {
		showDialog(CollectionActivity.class);
	}
	public void history(View v){
		showDialog(HistoryActivity.class);
	}
	public void forgetPassword(View v){
		showDialog(ForgetpasswordActivity.class);
	}
	public void clearCache(View v){
		// Clears the image loader's memory cache and its disc cache, then confirms with a toast.
		IApplication.getInstance().imageLoader.clearMemoryCache();
		IApplication.getInstance().imageLoader.clearDiscCache();
		alertToast("缓存已清空");
	}
	public void feedbackAdvise(View v) {
		mIntent = new Intent(this, AdviceFedback.class);
		this.startActivity(mIntent);
	}
	public void goAbout(View v) {
		mIntent = new Intent(this, AboutUs.class);
		this.startActivity(mIntent);
	}
	
	public void more(View v) {
		mIntent = new Intent(this, MoreActivity.class);
		this.startActivity(mIntent);
	}

	public void update(View v){
		// The reply is tagged "version", which onFinish uses to pick out this request.
		request = HttpFactory.getNewVersion(this, this, "123", "version");
		request.setDebug(true);
	}
	public void logout(View v){
		// The same control logs out when the stored flag is set (clearing the flag, user id,
		// integration value and user bean, then switching the screen) and opens LoginActivity when
		// it is not.
		if (IApplication.getInstance().getBooleanValue("isLogion")) {
			IApplication.getInstance().saveValue("isLogion", false);
			IApplication.getInstance().saveValue("userid", "");
			IApplication.getInstance().saveValue("Integration", "");
			IApplication.getInstance().saveValue("userbean", null );
			isLogin(false);
		} else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}
	}
	/**
	 * Starts activityClass only when the stored login flag is set; otherwise it asks whether to
	 * log in, opening LoginActivity on yes and just dismissing on no.
	 */
	private void showDialog(final Class activityClass) {
		if (IApplication.getInstance().getBooleanValue("isLogion")) {
			Intent intent = new Intent();
			intent.setClass(this, activityClass);
			startActivity(intent);
		}else{
			ToolUtils.showInfoDialog(this,"尚未登录,请先登录","提示",
					"是", new DialogInterface.OnClickListener() {
						
		
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(UserCenterActivity.this,LoginActivity.class));
						}
					}, "否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}
}
