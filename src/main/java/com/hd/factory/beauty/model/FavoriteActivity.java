/*
 * Adds a FragmentFavorite to the window's content only on first creation; after a recreation the
 * fragment manager restores the existing one, so the fragment is never added twice.
 */
package com.hd.factory.beauty.model;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts FragmentFavorite, which finishes this activity when its last entry goes.
 */
public class FavoriteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new FragmentFavorite()).commit();
		}
	}
}
