package com.galnevel.section.fanwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that reports a pull down: a drag downwards of at least PULL_DISTANCE pixels that
 * starts while the list is scrolled to its very top.
 */
public class PullDownToRefresh extends ListView {

	/**
	 * In pixels, measured between the down and the up event.
	 */
	private static final int PULL_DISTANCE = 100;

	private ListViewTouchEventListener mListener;
	private float mDownY;
	private boolean mStartedAtTop;

	public interface ListViewTouchEventListener {
		void onListViewPulledDown();
	}

	public PullDownToRefresh(Context context) {
		super(context);
	}

	public PullDownToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListViewTouchListener(ListViewTouchEventListener listener) {
		mListener = listener;
	}

	/**
	 * Watched as the events are dispatched, so a drag that starts on a clickable row counts too.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mStartedAtTop = isAtTop();
			break;
		case MotionEvent.ACTION_UP:
			// The list must be at its top both when the finger goes down and when it lifts. Y
			// grows downwards, so a down at 200 and an up at 320 gives 120, which fires the
			// listener.
			if (mStartedAtTop && isAtTop() && ev.getY() - mDownY >= PULL_DISTANCE
					&& mListener != null) {
				mListener.onListViewPulledDown();
			}
			break;
		default:
			break;
		}
		// The event always reaches the list too, so scrolling and row clicks behave as usual.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * An empty list counts as being at the top.
	 */
	private boolean isAtTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}
}
