/*
 * Callbacks that report drags, pinch scaling around a focus point, and flings with their start
 * position and velocity.
 */
package com.cydador.huanxing.widget.photoview;

public interface PhotoGestureListener {

    public void onDrag(float x, float y);

    /**
     * @param scaleFactor 所乘的大小
     * @param x 手指焦点X
     * @param y 手指焦点Y
     */
    public void onScale(float scaleFactor, float x, float y);

    public void onFling(float startX, float startY, float velocityX,float velocityY);
}
