/*
 * Watches raw touches to detect a leftward swipe on a row, then shows a delete button in a
 * PopupWindow at that row's right edge. ACTION_DOWN records the start point, the row position and
 * the row view, and ACTION_UP checks for the swipe. A click on the button dismisses the popup and
 * reports the recorded position to the DelButtonClickListener.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 仿QQ:向左滑动某一行,在行右侧显示删除按钮
 */
public class QQListView extends ListView {

	private int touchSlop;
	private int xDown, yDown;
	private int mCurrentViewPos;
	private View mCurrentView;
	private PopupWindow mPopupWindow;
	private Button mDelBtn;
	private DelButtonClickListener mListener;

	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDelBtn = new Button(context);
		mDelBtn.setText("删除");
		mPopupWindow = new PopupWindow(mDelBtn,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mDelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (mListener != null) {
					mListener.clickHappend(mCurrentViewPos);
				}
			}
		});
	}

	public void setDelButtonClickListener(DelButtonClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按钮显示时,点别处先收起
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				// Returning false here drops the rest of this gesture, so the touch only closes
				// the button.
				return false;
			}
			xDown = x;
			yDown = y;
			// Off any row, pointToPosition gives INVALID_POSITION and getChildAt then returns
			// null, so the later swipe check is skipped.
			mCurrentViewPos = pointToPosition(x, y);
			mCurrentView = getChildAt(mCurrentViewPos - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_UP:
			// A swipe needs more than touchSlop of leftward travel and less than touchSlop of
			// vertical drift.
			if (mCurrentView != null && xDown - x > touchSlop
					&& Math.abs(y - yDown) < touchSlop) {
				showPopWindow();
				ev.setAction(MotionEvent.ACTION_CANCEL); // 不当作点击
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void showPopWindow() {
		mDelBtn.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		mCurrentView.getLocationOnScreen(location);
		// Aligns the button to the row's right edge and centers it vertically: a row at (0, 300)
		// sized 1080×120 with a 200×100 button gives (880, 310).
		mPopupWindow.showAtLocation(mCurrentView, Gravity.LEFT | Gravity.TOP,
				location[0] + mCurrentView.getWidth() - mDelBtn.getMeasuredWidth(),
				location[1] + (mCurrentView.getHeight() - mDelBtn.getMeasuredHeight()) / 2);
	}

	@Override
	protected void onDetachedFromWindow() {
		mPopupWindow.dismiss(); // 离开页面时收起删除按钮
		super.onDetachedFromWindow();
	}

	public interface DelButtonClickListener {
		void clickHappend(int position);
	}
}
