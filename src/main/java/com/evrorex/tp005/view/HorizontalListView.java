/*
 * Lays adapter items out in one horizontal row and scrolls them by shifting every child's left
 * edge by a shared offset. Touches go to the children first and then to a GestureDetector. Its
 * scroll callback clamps the offset between zero and the last measured overflow and requests a
 * layout, and its tap callback finds the child under the finger. Each layout pass discards all
 * children and rebuilds them from the adapter. Adapter changes also trigger a relayout, and
 * invalidation resets the offset.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表:子项从左到右排开,可左右拖动,点击子项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mOffsetX = 0; // 已向左滚动的距离
	/**
	 * Largest allowed offset. onLayout sets it to the total row width minus the view width, or 0
	 * when the row fits.
	 */
	private int mMaxOffsetX = 0;
	private GestureDetector mGesture;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Invalidated data returns the row to its left edge; a plain change keeps the current
			// offset.
			mOffsetX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is needed for the detector to report the scroll and tap
				// events that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises the offset.
				// Example: offset 100, max 300, distanceX 250 gives 350, clamped to 300. The max
				// comes from the previous layout pass.
				mOffsetX = Math.max(0, Math.min(mMaxOffsetX, mOffsetX + (int) distanceX));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					// Hit rects are in this view's coordinates, the same space as the event's x
					// and y, and already include the scroll shift.
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index equals the adapter position because onLayout adds every
						// item in order from 0.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		// The new adapter must not be null, since it is registered without a check.
		mAdapter.registerDataSetObserver(mDataObserver);
		mOffsetX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 高度不固定时取第一项的高度
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
				&& mAdapter != null && mAdapter.getCount() > 0) {
			// Only the first item is measured, in a fresh view that is not kept, so taller items
			// are laid out at that height.
			View child = mAdapter.getView(0, null, this);
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			setMeasuredDimension(getMeasuredWidth(),
					resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// All children are removed and recreated on every pass, which is why scrolling only has to
		// change the offset and request a layout.
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			// Each child may be at most as wide as the view and is forced to its full height.
			child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// Example: with 120 px children and an offset of 50, the second child starts at x 120
			// and spans 70 to 190.
			child.layout(x - mOffsetX, 0, x - mOffsetX + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// Example: five 120 px items in a 400 px view give x 600 and a max offset of 200.
		mMaxOffsetX = Math.max(0, x - (right - left));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, and the detector still sees every event, so a drag that
		// starts over a clickable child still scrolls the row.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
