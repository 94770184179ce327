/*
 * Adds pinch scaling on top of the pointer tracking it inherits. Every touch event goes first to a
 * platform ScaleGestureDetector and then through the inherited handling. The scale callback
 * forwards each usable scale factor and its focus point to the inherited listener.
 * isScaleInProgress reports whether a pinch is in progress.
 */
package com.cydador.huanxing.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class FroyoGestureDetector extends EclairGestureDetector {

    private final ScaleGestureDetector mDetector;

    private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            // Returning false for a NaN or infinite factor tells ScaleGestureDetector the step was
            // not handled, so it keeps measuring from the previous span instead of resetting.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                return false;

            // Negative factors are dropped but still reported as handled, so they never reach the
            // listener.
            if (scaleFactor >= 0) {
                mListener.onScale(scaleFactor, detector.getFocusX(),
                        detector.getFocusY());
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on with the gesture; returning false here would
            // mean no onScale calls follow.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // NO IMPLEMENTS
        }
    };

    public FroyoGestureDetector(Context context) {
        super(context);

        mDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaleInProgress() {
        return mDetector.isInProgress();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// The scale detector sees the event before the pointer tracking and drag handling do; its
    	// return value is ignored.
    	mDetector.onTouchEvent(ev);

        return super.onTouchEvent(ev);
    }
}
