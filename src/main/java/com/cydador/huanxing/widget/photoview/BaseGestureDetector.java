/*
 * Turns a raw touch stream into drag steps and an optional fling for a PhotoGestureListener.
 * onTouchEvent tracks the last touch point and a VelocityTracker across one gesture. A press
 * starts tracking, movement past the touch slop starts dragging, and lifting the finger after a
 * fast enough drag reports a fling. getActiveX and getActiveY are the hooks that choose which
 * coordinate is read.
 */
package com.cydador.huanxing.widget.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 拖动和快速滑动手势识别
 */
class BaseGestureDetector {

    /**
     * Receives onDrag and onFling; when null, gestures are still tracked but reported to no one.
     */
    PhotoGestureListener mListener;
    /**
     * Origin of the next drag delta; until dragging begins it stays at the press point.
     */
    float mLastTouchX;
    float mLastTouchY;
    private final float mTouchSlop;
    private final float mMinimumVelocity;
    /**
     * Lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, which recycles it and sets it to
     * null.
     */
    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;

    public BaseGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public void setOnGestureListener(PhotoGestureListener listener) {
        mListener = listener;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    /**
     * This detector never tracks scaling, so it always answers false.
     */
    public boolean isScaleInProgress() {
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Measured from the press point until the slop is crossed, e.g. with a slop of 8,
                // a move of dx 6, dy 8 is 10 away and starts the drag.
                final float dx = x - mLastTouchX, dy = y - mLastTouchY;
                if (!mIsDragging) {
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mIsDragging) {
                    if (mListener != null) {
                        // The first delta sent includes the whole distance covered while still
                        // under the slop.
                        mListener.onDrag(dx, dy);
                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mIsDragging && mVelocityTracker != null) {
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mVelocityTracker.addMovement(ev);
                    // A unit of 1000 gives velocities in pixels per second, the same unit as the
                    // minimum fling velocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
                    // Either axis alone may be fast enough, e.g. vX 30 and vY -900 pass a minimum
                    // of 100 because 900 >= 100.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity && mListener != null) {
                        // The velocities are negated before they reach the listener.
                        mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            default:
                break;
        }
        // Always returns true, so every event of the gesture counts as consumed.
        return true;
    }
}
