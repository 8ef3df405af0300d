/*
 * Keeps one shared instance that builds the chosen slider view, adds it to a container and
 * remembers it by kind, so a later setCurrentItemPosition can move the bottom slider's highlight.
 * The stored view fields follow window attachment through trackAttachment.
 */
package com.galnevel.customize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.style.datamodel.HomeBottomBar;

import java.util.ArrayList;

public class SetCustomView {

	private static SetCustomView sCustomView = null;
	private ViewType viewType;
	LeftSliderView leftSliderView;
	RightSliderView rightSliderView;
	BottomSliderView bottomSliderView;

	private SetCustomView() {
	}

	public static SetCustomView getInstance() {
		if (sCustomView == null) {
			sCustomView = new SetCustomView();
		}

		return sCustomView;
	}

	/**
	 * Types other than the three slider kinds only record viewType and add no view.
	 */
	public void setViewWithData(Context context, ViewGroup view, ViewType type,
			ArrayList<HomeTabData> list, HomeBottomBar bottombar) {
		setViewType(type);
		switch (type) {
		case LEFT_SLIDER:
			leftSliderView = new LeftSliderView(context, list, bottombar);
			view.addView(leftSliderView);
			trackAttachment(leftSliderView);
			break;
		case RIGHT_SLIDER:
			rightSliderView = new RightSliderView(context, list, bottombar);
			view.addView(rightSliderView);
			trackAttachment(rightSliderView);
			break;
		case BOTTOM_SLIDER:
			bottomSliderView = new BottomSliderView(context, list, bottombar);
			view.addView(bottomSliderView);
			trackAttachment(bottomSliderView);
			break;

		default:
			break;
		}
	}

	/**
	 * Only BOTTOM_SLIDER uses numberOfTabs; any other type records viewType and adds nothing.
	 */
	public void setViewWithData(Context context, ViewGroup view, ViewType type,
			ArrayList<HomeTabData> list, HomeBottomBar bottombar,int numberOfTabs) {
		setViewType(type);
		switch (type) {
		case BOTTOM_SLIDER:
			bottomSliderView = new BottomSliderView(context, list, bottombar,numberOfTabs);
			view.addView(bottomSliderView);
			trackAttachment(bottomSliderView);
			break;

		default:
			break;
		}
	}

	/**
	 * viewType must be set first, because a switch on a null enum throws NullPointerException;
	 * only the bottom slider receives the position.
	 */
	public void setCurrentItemPosition(int pos) {
		switch (viewType) {

		case BOTTOM_SLIDER:
			if (bottomSliderView != null) {
				bottomSliderView.setItemPosition(pos);
			}
			break;

		default:
			break;
		}
	}

	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}

	private void trackAttachment(View slider) {
		slider.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (v instanceof LeftSliderView && leftSliderView == null) {
					leftSliderView = (LeftSliderView) v;
				} else if (v instanceof RightSliderView && rightSliderView == null) {
					rightSliderView = (RightSliderView) v;
				} else if (v instanceof BottomSliderView && bottomSliderView == null) {
					bottomSliderView = (BottomSliderView) v;
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// A field is cleared only if it still points at this view, and it is refilled on
				// reattach only when empty, so a newer slider of the same kind is never replaced.
				if (leftSliderView == v) {
					leftSliderView = null;
				}
				if (rightSliderView == v) {
					rightSliderView = null;
				}
				if (bottomSliderView == v) {
					bottomSliderView = null;
				}
			}
		});
	}
}
