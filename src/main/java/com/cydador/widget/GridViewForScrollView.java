/*
 * GridView meant to sit inside a ScrollView. It measures to the full height of its content and
 * swallows move events, so the grid itself never scrolls.
 */
package com.cydador.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 控制滑动
 * 
 */
public class GridViewForScrollView extends GridView {

	public GridViewForScrollView(Context context) {
		super(context);
	}

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// 重写dispatchTouchEvent，对触屏事件进行处理
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks a move as handled without passing it to the GridView, so the grid
		// does not scroll. Down and up events still pass through, so item clicks still work.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	// 展开全部高度，以便嵌套在ScrollView中
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the 30 size bits MeasureSpec leaves below its two mode
		// bits. With AT_MOST, the grid measures every row instead of a scrolling window.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
