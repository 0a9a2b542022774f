/*
 * Plain holder for one match row, in which every field starts as an empty string rather than null.
 */
package com.torvolia.jadwaltv.task;

public class ItemJadwalBola {
	public String club = "",league = "",chanel = "",time = "",date = "";
}
