/*
 * Shows a splash layout and, after three seconds, opens MainActivity. Meanwhile it requests pay
 * info through HttpFactory under the thread name "list". A successful response is parsed from JSON
 * into a PayBean, whose four fields are copied into the static Keys fields.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.alipay.Keys;
import com.evrorex.tp005.bean.PayBean;
import com.evrorex.tp005.network.HttpFactory;

public class SplashActivity extends BaseActivity {
	private MCResource res;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_splash"));
		is_alert_request_dialog = false;
		request = HttpFactory.getPayInfo(this, this, "payinfo", "list");
		request.setDebug(true);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void setOnClickListener() {
		
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. The isFinishing check
	 * skips navigation if the user has already left.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {// 三秒内按返回离开的不再进首页
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}
	};
	@Override
	protected void processLogic() {
		// The wait runs on a background thread so the sleep does not block the UI.
		new Thread(){
			@Override
			public void run() {
				SystemClock.sleep(3000);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	@Override
	public void onFinish(boolean flag, String respons, String threadName) {
		super.onFinish(flag, respons, threadName);
		// The Keys fields change only on success and otherwise keep their earlier values.
		// threadName is not checked.
		if(flag){
			PayBean bean = JSON.parseObject(respons, PayBean.class);
			Keys.DEFAULT_PARTNER = bean.getDEFAULT_PARTNER();
			Keys.DEFAULT_SELLER = bean.getDEFAULT_SELLER();
			Keys.PRIVATE = bean.getPRIVATE();
			Keys.PUBLIC = bean.getPUBLIC();
		}
	}
}
