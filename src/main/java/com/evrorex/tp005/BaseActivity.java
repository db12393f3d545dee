/*
 * Base for screens: onCreate adds the activity to the shared list, sets the global image base
 * URLs, then calls the four abstract hooks in a fixed order. As the HTTP callback it shows at most
 * one progress dialog per request and marks it running, and closeDialog clears both when the
 * request finishes or times out.
 */
package com.evrorex.tp005;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tp005.network.HttpCallback;
import com.evrorex.tp005.network.HttpRequest;
import com.evrorex.tp005.util.ProgressDialogUtil;

/**
 * Activity基类,需要处理的逻辑有:<br>
 * 1、设置布局<br>
 * 2、初始化控件<br>
 * 3、设置监听器<br>
 * 4、控件赋值,处理必要的业务逻辑<br>
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, HttpCallback {

	// 网络请求
	protected HttpRequest request = null;
	protected boolean is_requesting = false;// 标志是否正在请求
	protected String threadName = "";// 线程名称
	protected boolean is_alert_request_dialog = true;// 标志是否显示请求对话框
	protected String tip = "";
	protected String message = "正在努力的加载中,请稍等";
	protected ProgressDialog mpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IApplication.activities.add(this);
		// The URLs are set before any hook runs, so initView and processLogic already see the
		// chosen values; with images off both become empty strings.
		if (IApplication.doNotLoadImg) {// 不加载图片
			IApplication.mURL = "";
			IApplication.LOGOURL = "";
		}else{
			IApplication.mURL = "http://www.shop.example/";
			IApplication.LOGOURL = IApplication.mURL + "data/brandlogo/";
		}
		// Order matters: views can only be found after the layout is set, and listeners need those
		// views.
		setContentView();
		initView();
		setOnClickListener();
		processLogic();
	}

	@Override
	public void onClick(View v) {}

	/** 设置布局 */
	protected abstract void setContentView();

	/** 初始化控件 */
	protected abstract void initView();

	/** 设置监听器 */
	protected abstract void setOnClickListener();

	/** 控件赋值,处理必要的业务逻辑 */
	protected abstract void processLogic();
	
	
	@Override
	public void onStartRequest(String threadName) {
		is_requesting = true;
		// The null check keeps overlapping requests from stacking dialogs; the one dialog stays
		// until closeDialog.
		if (is_alert_request_dialog && mpDialog == null) {
			mpDialog = ProgressDialogUtil.show(this, tip, message);
			if (!mpDialog.isShowing()) {
				try{
					// Any exception from showing, such as a window already gone, is dropped and
					// the request goes on.
					mpDialog.show();
				}catch(Exception e){}
			}
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		closeDialog();
	}

	@Override
	public void onCancel(String threadName) {}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		// The toast only appears when the callback passes true; the dialog is closed either way.
		if(result){
			alertToast("连接超时");
		}
	}
	
	/**
	 * The reference is cleared whether or not the dialog was showing, so the next onStartRequest
	 * can build a fresh one.
	 */
	protected void closeDialog(){
		if (null != mpDialog && mpDialog.isShowing()) {
			mpDialog.dismiss();
			mpDialog = null;
		}
		if (mpDialog != null) {
			mpDialog = null;
		}
		is_requesting = false;
	}
	
	/** 本机的版本号(清单中的versionName) */
	protected String version() {
		try {
			// Falls back to an empty string if the package lookup fails.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	protected void alertToast(String message) {
		try{
			Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			
		}
	}
	
}
