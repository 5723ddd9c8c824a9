package com.hd.factory.beauty.model;

import android.view.View;

/**
 * A callback to be invoked when the Photo is tapped with a single tap.
 *
 * @see {@link OnPhotoTapListener}
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     * @param y    - where the user tapped from the top of the View.
     */
    public void onViewTap(View view, float x, float y);

}
