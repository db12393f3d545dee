/*
 * Adds pull-to-refresh and load-at-end to a ListView. The constructor adds a header holding a tip
 * text. Touch dispatch tracks vertical drag from the down point while the list is at its top, sets
 * a ready flag once the drag passes a density-scaled distance, and starts a refresh on release.
 * Scroll state triggers load-more when scrolling stops with the last row visible. Callers end each
 * phase with onRefreshComplete or onLoadMoreComplete, which clear the busy flags that block
 * repeats.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的ListView(带一个头部,点击位置要减1)
 */
public class LikeNeteasePull2RefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	private TextView mTipsTv;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private boolean mCanLoadMore = true;
	private boolean mLoadingMore = false;
	private boolean mRefreshing = false;
	private boolean mReady = false; // 松开即刷新
	private float mStartY;
	private int mPullDistance; // 下拉多少才刷新

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Example: a density of 2.0 needs a 120 px pull before release refreshes.
		mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		// 头部:外层布局一直在,提示文字只在下拉/刷新时显示
		LinearLayout head = new LinearLayout(context);
		mTipsTv = new TextView(context);
		mTipsTv.setGravity(Gravity.CENTER);
		mTipsTv.setPadding(0, 20, 0, 20);
		mTipsTv.setVisibility(View.GONE);
		head.addView(mTipsTv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The header cannot be selected and takes position 0, so adapter positions are shifted by
		// one.
		addHeaderView(head, null, false);
		// Only this class's onScrollStateChanged triggers load-more, so replacing this listener
		// from outside disables it.
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
	}

	public void onRefreshComplete() {
		// Clearing the flag re-enables pull tracking, which is skipped while a refresh runs.
		mRefreshing = false;
		mTipsTv.setVisibility(View.GONE);
	}

	public void onLoadMoreComplete() {
		mLoadingMore = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mReady = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && mRefreshListener != null
					&& getFirstVisiblePosition() == 0) {
				// Recomputed on every move, so pulling back under the distance cancels readiness
				// before release.
				mReady = ev.getY() - mStartY > mPullDistance;
				mTipsTv.setText(mReady ? "松开刷新" : "下拉刷新");
				mTipsTv.setVisibility(ev.getY() > mStartY ? View.VISIBLE : View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// mReady becomes true only while a refresh listener is present, so the call below has
			// a listener.
			if (mReady) {
				mReady = false;
				mRefreshing = true;
				mTipsTv.setText("正在刷新...");
				mRefreshListener.onRefresh();
			} else if (!mRefreshing) {
				mTipsTv.setVisibility(View.GONE);
			}
			break;
		}
		// The event always continues to the ListView, so pulling also scrolls normally and this
		// class never consumes touches.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一项时加载更多
		if (scrollState == SCROLL_STATE_IDLE && mCanLoadMore && !mLoadingMore
				&& mLoadMoreListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			// The flag stays set until onLoadMoreComplete, so later idle states don't fire again.
			// getCount includes the header, so with an empty adapter the header counts as the last
			// row and load-more fires.
			mLoadingMore = true;
			mLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
