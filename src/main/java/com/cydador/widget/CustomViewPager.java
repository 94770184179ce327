/*
 * ViewPager whose swipe paging is off by default. While pagingEnabled is false, both touch methods
 * return false, so the pager neither intercepts nor consumes touches and its children still get
 * them. setPagingEnabled(true) turns normal swiping back on; setCurrentItem works either way.
 */
package com.cydador.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制viewpager能否滑动
 */
public class CustomViewPager extends ViewPager {
	private boolean pagingEnabled = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (!pagingEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pagingEnabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}
}
