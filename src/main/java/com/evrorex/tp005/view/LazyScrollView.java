/*
 * Reports scroll position to a listener. Each scroll change is classified as bottom, top or in
 * between by comparing the first child's measured height with the scroll offset plus the viewport
 * height, and onAutoScroll follows every change.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚到顶部、底部的ScrollView(瀑布流用)
 */
public class LazyScrollView extends ScrollView {

	private View view;
	private OnScrollListener onScrollListener;

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getView() {
		// Refreshes the cached field from the current first child on every call.
		view = getChildAt(0);
		return view;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		View child = getChildAt(0);
		// Bottom is checked before top, so when the content is no taller than the view, t is 0 yet
		// onBottom fires. Example: a child of 1000, a view of 600 and t 400 give 1000 <= 1000, so
		// onBottom fires.
		if (child != null && child.getMeasuredHeight() <= t + getHeight()) {
			onScrollListener.onBottom();
		} else if (t == 0) {
			onScrollListener.onTop();
		} else {
			onScrollListener.onScroll();
		}
		onScrollListener.onAutoScroll();
	}

	public interface OnScrollListener {
		void onTop();

		void onScroll();

		void onBottom();

		void onAutoScroll();
	}
}
