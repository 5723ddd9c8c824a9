/*
 * Runs the app once from start to finish. Reaching the label 1/2 means the sync and the first load
 * are done. It then prints the titles on page one and every path asked of the server.
 */
package com.hd.factory.beauty.model;

import org.junit.Test;

import wallpaper.WallpaperServer;

/**
 * The app's start here: MainActivity under Robolectric with the wallpaper-server stand-in running.
 * Prints what the New grid shows. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = startMain();
		FragmentBase grid = grid(main, "1/2");
		StringBuilder titles = new StringBuilder();
		for (MyWP wp : grid.myShownList) {
			titles.append(" [").append(wp.title).append(']');
		}
		System.out.println("MainActivity, New " + grid.mPageText.getText() + ":" + titles);
		System.out.println("Asked of the server: " + WallpaperServer.requests);
	}
}
