/*
 * Adds a FragmentSearch to the window's content only on first creation; after a recreation the
 * restored fragment is kept, so the search is not added twice.
 */
package com.hd.factory.beauty.model;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts FragmentSearch, which reads the extra "keywords" of this activity's intent.
 */
public class SearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSearch()).commit();
		}
	}
}
