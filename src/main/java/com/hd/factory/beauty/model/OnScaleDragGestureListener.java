package com.hd.factory.beauty.model;

/**
 * One receiver for drag, fling and scale gestures. onScaleEnd closes a scale sequence.
 */
public interface OnScaleDragGestureListener {
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
	
	void onScaleEnd();
}
