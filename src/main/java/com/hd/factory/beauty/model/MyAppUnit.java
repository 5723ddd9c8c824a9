/*
 * Plain holder for one app's name, package, rank, icon URL and installed flag.
 */
package com.hd.factory.beauty.model;

/**
 * App class
 */
public class MyAppUnit {
	public String appName = "";
	public String appPKGName = "";
	public String rank = "";
	public String appIconURL = "";
	public int installed = 0;

}
