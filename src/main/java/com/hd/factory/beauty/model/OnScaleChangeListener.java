package com.hd.factory.beauty.model;

/**
 * Pinch-scale listener only. Drag and fling are covered by OnScaleDragGestureListener.
 */
public interface OnScaleChangeListener {

	/**
	 * Callback for when the scale changes
	 * 
	 * @param scaleFactor
	 *            the scale factor (less than 1 for zoom out, greater than 1 for
	 *            zoom in)
	 * @param focusX
	 *            focal point X position
	 * @param focusY
	 *            focal point Y position
	 */
	public void onScaleChange(float scaleFactor, float focusX, float focusY);

}
