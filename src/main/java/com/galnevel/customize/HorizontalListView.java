/*
 * Shows one child per adapter item in a single row and scrolls it by moving each child's layout
 * position; it never uses View scrolling. Adapter changes reach fillChildren through the data
 * observer, and fillChildren rebinds or replaces the children and then asks for a layout.
 * onMeasure adds up the children's natural widths, and positionChildren clamps mScrollX to the
 * overflow and places the children from the left padding minus that offset. Touch goes to a
 * GestureDetector: a drag sets the offset directly, a fling runs the Scroller that computeScroll
 * reads each frame, and a tap hit-tests the children.
 */
package com.galnevel.customize;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * AdapterView that lays its items out in one row, left to right, and scrolls sideways by drag
 * or fling when the row is wider than the view. There is one child per item (the tab bar holds
 * few items), and on a data change each child is handed back to the adapter as convertView to be
 * rebound. A tap on an item reports it through the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	// How far the row is scrolled to the left, between 0 and mMaxScrollX.
	private int mScrollX = 0;
	/**
	 * Row width minus the inner view width, never below 0; recomputed on every positionChildren
	 * call and used as the fling bound. Example: children of 120+150+200=470 px in a 300 px view
	 * with 10 px padding on each side give 470-280=190.
	 */
	private int mMaxScrollX = 0;
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * onChanged rebinds the children and keeps the scroll offset. onInvalidated drops every child
	 * and resets the offset without refilling, so children return only on a later onChanged or
	 * setAdapter.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			removeAllViewsInLayout();
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mGestureListener);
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
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Children of the old adapter are dropped rather than offered to the new one as
		// convertView.
		removeAllViewsInLayout();
		mScrollX = 0;
		fillChildren();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Child i is bound to item i with the current child as convertView; a view the adapter hands
	 * back unchanged stays in place, and any other view replaces the old one at the same index.
	 * Example: going from 5 items to 3 rebinds children 0-2 and then removes the two spares.
	 */
	private void fillChildren() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = mAdapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT);
				}
				// The true flag suppresses a layout request per child; the single requestLayout
				// after the loop covers them all.
				addViewInLayout(child, i, params, true);
			}
		}
		// Always removes at index count, because the remaining children shift down after each
		// removal.
		while (getChildCount() > count) {
			removeViewInLayout(getChildAt(count));
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted width is the padding plus every child's unconstrained width; resolveSize caps
		// it to the parent's spec, and whatever is left over becomes mMaxScrollX.
		int totalWidth = getPaddingLeft() + getPaddingRight();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Items keep their own width; the row may be wider than the view.
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					heightMeasureSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(),
						heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		positionChildren();
	}

	private void positionChildren() {
		int rowWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			rowWidth += getChildAt(i).getMeasuredWidth();
		}
		mMaxScrollX = Math.max(0, rowWidth
				- (getWidth() - getPaddingLeft() - getPaddingRight()));
		// Re-clamps after data shrinks or the view widens. Example: an offset of 250 with
		// mMaxScrollX 190 becomes 190, and a negative drag result becomes 0.
		mScrollX = Math.max(0, Math.min(mScrollX, mMaxScrollX));

		int childLeft = getPaddingLeft() - mScrollX;
		int childTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
	}

	/**
	 * Re-places the children directly instead of requesting a layout, so a drag never remeasures;
	 * clamping happens inside positionChildren.
	 */
	private void scrollRowTo(int x) {
		mScrollX = x;
		positionChildren();
		invalidate();
	}

	@Override
	public void computeScroll() {
		// True while a fling is running; the invalidate in scrollRowTo schedules the next draw,
		// which calls this again until the scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollRowTo(mScroller.getCurrX());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Stops any fling where it is; returning true is what lets the later move and up
			// events arrive.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// distanceX is the previous x minus the current x, so dragging the finger left scrolls
			// the row further left. Example: a 30 px leftward drag from offset 40 gives 70, before
			// clamping.
			scrollRowTo(mScrollX + (int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The velocity is negated because a rightward fling lowers the offset; the bounds 0
			// and mMaxScrollX keep the fling within the row.
			mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The hit rects are in this view's coordinates and already include the scroll shift,
			// as do the tap coordinates, so no offset correction is needed.
			Rect rect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) e.getX(), (int) e.getY())) {
					performItemClick(child, i, mAdapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	};
}
