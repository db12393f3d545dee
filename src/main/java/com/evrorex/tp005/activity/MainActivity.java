/*
 * Hosts the home screen between two side menus. The home page activity runs inside a
 * LocalActivityManager with its decor view in the centre frame, and two fragments fill the left
 * and right frames. A menu is shown by toggling frame visibility, one at a time, and Back closes
 * an open menu before normal handling.
 */
package com.evrorex.tp005.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;

/**
 * 主界面:中间是首页(MainpageActivity),左右两个菜单(LeftFragment, RightFragment)
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {

	private static MainActivity instance;
	private MCResource res;
	private LocalActivityManager manager;
	private FrameLayout mLeft, mCenter, mRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("slidingmenumain"));
		mLeft = (FrameLayout) findViewById(res.getViewId("left"));
		mCenter = (FrameLayout) findViewById(res.getViewId("content"));
		mRight = (FrameLayout) findViewById(res.getViewId("right"));

		// 首页
		manager = new LocalActivityManager(this, false);
		manager.dispatchCreate(savedInstanceState);
		View main = manager.startActivity("main", new Intent(this, MainpageActivity.class)).getDecorView();
		mCenter.addView(main);
		// 首页左上角菜单打开左菜单,搜索打开右菜单
		main.findViewById(res.getViewId("main_menu")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeft();
			}
		});
		main.findViewById(res.getViewId("main_search")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRight();
			}
		});

		// 左右菜单
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(res.getViewId("left"), new LeftFragment())
					.add(res.getViewId("right"), new RightFragment())
					.commit();
		}
	}

	public void showLeft() {
		mRight.setVisibility(View.GONE);
		mLeft.setVisibility(View.VISIBLE);
	}

	public void showRight() {
		mLeft.setVisibility(View.GONE);
		mRight.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		mLeft.setVisibility(View.GONE);
		mRight.setVisibility(View.GONE);
	}

	private boolean isMenuShowing() {
		return mLeft.getVisibility() == View.VISIBLE || mRight.getVisibility() == View.VISIBLE;
	}

	/** 回到首页 */
	public static void goMain() {
		if (instance != null) {
			instance.showContent();
		}
		Intent intent = new Intent(IApplication.getInstance(), MainActivity.class);
		// These flags bring an existing MainActivity forward, clear activities above it and reuse
		// it; NEW_TASK is required because the start goes through the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		IApplication.getInstance().startActivity(intent);
	}

	// 返回键先关闭打开的菜单(首页也会收到返回键,所以在分发时处理)
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isMenuShowing()) {
			// Both the down and up events are consumed so the embedded home page never sees this
			// Back press, but the menu closes only once, on release.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		if (isMenuShowing()) {
			showContent();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
		// The static reference is cleared only if it still points here, so a newer MainActivity
		// created before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
}
