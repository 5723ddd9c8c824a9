package com.hd.factory.beauty.model;

import java.io.Serializable;

/**
 * Mirrors one row of table wps, minus its icheck column.
 */
public class MyWP implements Serializable{
	public int _id = 0;
	public String filename = "";
	public String title = "";
	public String downloads = "";
	public String ratings = "";
	public String category = "";
	public String favorite = "";
}
