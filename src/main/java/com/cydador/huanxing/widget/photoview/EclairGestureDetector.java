/*
 * Keeps track of which finger is the active pointer during multi-touch, so that coordinates follow
 * one finger even as others go down or up. Each event first updates the active pointer id: set on
 * the first down, cleared on up or cancel, and moved to the remaining finger when the active one
 * lifts. The id is then resolved to an index for this event before the base detector handles it.
 * getActiveX and getActiveY read coordinates at that index and fall back to the event's primary
 * coordinates if the lookup throws.
 */
package com.cydador.huanxing.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class EclairGestureDetector extends BaseGestureDetector {

    /**
     * Holds -1 when no pointer is active, between an up or cancel and the next down.
     */
    private int mActivePointerId = -1;
    private int mActivePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mActivePointerId = -1;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The lifted pointer was the active one: hand over to the other pointer
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This handover assumes two pointers: if index 0 lifted the other is index 1,
                    // otherwise index 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    // The inherited last-touch position is reset to the new pointer, so later
                    // movement is measured from where that finger is rather than from the lifted
                    // one.
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
			default:
				break;
        }

        // With no active pointer this looks up pointer id 0; findPointerIndex returns -1 when the
        // id is not in the event, and the getters below then fall back.
        mActivePointerIndex = ev.findPointerIndex(mActivePointerId != -1 ? mActivePointerId : 0);
        
        return super.onTouchEvent(ev);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // An invalid index makes getX(int) throw, and the catch returns the primary pointer's X
        // instead.
        try{
        	return ev.getX(mActivePointerIndex);
        }catch(Exception e) {
        	return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
    	try{
    		return ev.getY(mActivePointerIndex);
    	}catch(Exception e) {
        	return ev.getY();
        }
    }
}
