/*
 * Fragment version of the screen base: onCreateView sets the global image URLs, then runs the
 * layout, view, listener and logic hooks, keeping the inflated root in view. It records its class
 * name in IApplication.currentFragname on creation and resume, and shares the progress-dialog
 * handling of the activity base, with an added toast when a request fails.
 */
package com.evrorex.tp005;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evrorex.tp005.network.HttpCallback;
import com.evrorex.tp005.network.HttpRequest;
import com.evrorex.tp005.util.ProgressDialogUtil;

/**
 * Fragment基类<br>
 * 需要处理的逻辑有:<br>
 * 1、设置布局<br>
 * 2、初始化控件<br>
 * 3、设置监听器<br>
 * 4、控件赋值,处理必要的业务逻辑<br>
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, HttpCallback {

	protected View view = null;

	// 网络请求
	protected HttpRequest request = null;
	protected boolean is_requesting = false;// 标志是否正在请求
	protected String threadName = "review";// 线程名称
	protected boolean is_alert_request_dialog = true;// 标志是否显示请求对话框
	protected String tip = "";
	protected String message = "正在努力的加载中,请稍等";
	protected ProgressDialog mpDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (IApplication.doNotLoadImg) {// 不加载图片
			IApplication.mURL = "";
			IApplication.LOGOURL = "";
		}else{
			IApplication.mURL = "http://www.shop.example/";
			IApplication.LOGOURL = IApplication.mURL + "data/brandlogo/";
		}
		// Both conditions are needed: with saved state and a kept view, the same root is returned
		// and no hook runs again; a new instance has view null, so it goes through full setup even
		// with saved state.
		if (savedInstanceState != null && view != null) {
			return view;
		}
		// setConentView must return the inflated root; initView and later hooks work on it.
		view = setConentView(inflater, container, savedInstanceState);
		initView();
		// Set before listeners and logic run, and again in onResume, so the field names whichever
		// fragment came forward last.
		IApplication.currentFragname = getClass().getName();
		setOnClickListener();
		processLogic();
		return view;
	}

	/** 控件点击事件 */
	@Override
	public void onClick(View v) {	}

	/** 设置布局 */
	protected abstract View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/** 初始化控件 */
	protected abstract void initView();

	/**设置监听器*/
	protected abstract void setOnClickListener();
	
	/** 控件赋值,处理业务逻辑 */
	protected abstract void processLogic();
	 
	protected void alertToast(String message) {
		try{
			// If the fragment is detached, getActivity() gives null; the resulting exception is
			// caught and no toast shows.
			Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			
		}
	}
 
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState); 
	}
	

	@Override
	public void onResume() {
		IApplication.currentFragname = getClass().getName();
		super.onResume();
	}

	@Override
	public void onPause() { 
		super.onPause();
	}

	@Override
	public void onStartRequest(String threadName) {
		is_requesting = true;
		if (is_alert_request_dialog && mpDialog == null) {
			// The dialog is built on the host activity, so the fragment must be attached when a
			// request starts.
			mpDialog = ProgressDialogUtil.show(getActivity(), tip, message);
			if (!mpDialog.isShowing()) {
				try{
					mpDialog.show();
				}catch(Exception e){}
			}
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		closeDialog();
		// Any failed finish shows the same timeout text, whatever the real cause.
		if(!success)
			alertToast("连接超时");
	}

	@Override
	public void onCancel(String threadName) {}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		if(result){
			alertToast("连接超时");
		}
	}
	
	protected void closeDialog(){
		if (null != mpDialog && mpDialog.isShowing()) {
			mpDialog.dismiss();
			mpDialog = null;
		}
		if (mpDialog != null) {
			mpDialog = null;
		}
		// Cleared even when no dialog existed, so the running flag always drops after finish or
		// timeout.
		is_requesting = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	} 
	
}
