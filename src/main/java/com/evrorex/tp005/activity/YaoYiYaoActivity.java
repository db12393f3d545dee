/*
 * A shake game. A shake vibrates the phone, pauses the shake listener and cycles three images for
 * two seconds through a Handler. The listener is then restarted and a reward request is sent. The
 * reply opens YaoYiYaoDialogActivity, passing the parsed bean when the reply is long enough. The
 * mark flag and the Handler's queued messages tie these steps together, so that nothing restarts
 * or requests after the activity is destroyed.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ShakeListenerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YaoYiYaoActivity extends BaseActivity {
	/**
	 * Position in icon of the image shown during the animation, wrapping 0, 1, 2, 0.
	 */
	private int		index	= 0;

	private ImageView imView, imcount, imgnot;
	private int		randomC		= 0;

	/**
	 * Drawable ids in the order left, middle, right; the end of the animation always shows index
	 * 1.
	 */
	List<Integer> icon = new ArrayList<Integer>();
 
	private Vibrator			vibrator;
	private Random random;
	private ShakeListenerUtils			shakeListener;
	private int[]			iconIds;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_yaoyiyao"));
	}

	private MCResource res ;
	@Override
	protected void initView() {
		icon.add(res.getDrawableId("image_left"));
		icon.add(res.getDrawableId("image_middle"));
		icon.add(res.getDrawableId("image_right"));
		
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		imView = (ImageView) findViewById(res.getViewId("imgmiddle"));
		imcount = (ImageView) findViewById(res.getViewId("imgtit"));
		imgnot = (ImageView) findViewById(res.getViewId("imgnoth"));
		random = new Random();
		shakeListener = new ShakeListenerUtils(this);
		shakeListener.setOnShake(onShake);

	}

	@Override
	protected void setOnClickListener() {

	}

	public void goBack(View v) {
		finish();

	}

	@Override
	protected void processLogic() {

	}




	private ShakeListenerUtils.OnShakeListener	onShake		= new ShakeListenerUtils.OnShakeListener() {

																@Override
																public void onShake() {
																	// Stopping the listener keeps further shakes from
																	// queueing a second animation while this one runs.
																	imgnot.setVisibility(View.GONE);
																	startVibrator();
																	shakeListener.stop();
																	// animate every 200 ms, then stop and fetch after 2 s
																	handler.sendEmptyMessageDelayed(1, 200);
																	handler.sendEmptyMessageDelayed(2, 2000);

																	randomC = random.nextInt(6);
																	Log.e("--", "---" + randomC);

																}
															};

	private Handler								handler	= new Handler() {
																@Override
																public void handleMessage(Message msg) {
																	super.handleMessage(msg);
																	if (msg.what == 1) {
																		// Each tick moves to the next image and queues the
																		// next tick 200 ms later, so about ten ticks run
																		// before message 2 arrives.
																		if (index < icon.size() - 1) {
																			index++;
																		} else {
																			index = 0;
																		}
																		imView.setBackgroundResource(icon.get(index));
																		handler.sendEmptyMessageDelayed(1, 200);
																	} else {
																		// Message 2 resets to the middle image, removes the
																		// pending tick that would otherwise keep cycling,
																		// and listens for shakes again.
																		imView.setBackgroundResource(icon.get(1));
																		handler.removeMessages(1);
																		shakeListener.start();
																		// mark is false once onDestroy has run, so a late
																		// message sends no request.
																		if(mark){	
																			getGoods();
																		}
																	}
																}
															};

	public void startVibrator() {
		// Platform pattern: wait 500 ms, vibrate 300, wait 500, vibrate 300; -1 plays it once
		// without repeating.
		vibrator.vibrate(new long[] {
				500, 300, 500, 300 }, -1);
	}

	protected void getGoods() {
		request = HttpFactory.yaoyiyao(this, this, "yaoyiyao" , "yaoyiyao");
		request.setDebug(true);
	}
	
	private boolean mark = true;
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if(success){
			Intent intent = new Intent();
			// A reply of six characters or fewer opens the dialog screen without a bean, and a
			// longer reply is parsed as one CommonListBean and passed as "cb".
			if (respond.length() > 6) {
				CommonListBean cb = JSON.parseObject(respond, CommonListBean.class);
				intent.setClass(this, YaoYiYaoDialogActivity.class);
				intent.putExtra("cb", cb);
				startActivity(intent);
			} else {
				intent.setClass(this, YaoYiYaoDialogActivity.class);
				startActivity(intent);
			} 
			// Shakes stay ignored after a successful reply until onResume starts the listener
			// again.
			shakeListener.stop();
		}
	}

	@Override
	protected void onResume() {
		// The listener runs only between onResume and onStop, so shakes while this screen is not
		// in front are ignored.
		shakeListener.start();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		shakeListener.stop();
	}

	@Override
	protected void onDestroy() {
		 // Clearing mark together with the pending messages keeps a two-second timer from
		 // requesting after this point.
		 mark = false;
		 shakeListener.stop(); 
		 handler.removeCallbacksAndMessages(null);// 两秒内离开时不再重开监听
		super.onDestroy();
		 
	}
}
