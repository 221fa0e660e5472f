package com.prinofen.factorycast;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Table of the colour names accepted by the applet parameters
 */
public class AppletColorTable
{
	private	static	final	Hashtable	colors = new Hashtable();	// Colours by lower-case name

	static {
		colors.put("black",		Color.black);
		colors.put("blue",		Color.blue);
		colors.put("cyan",		Color.cyan);
		colors.put("darkgray",	Color.darkGray);
		colors.put("gray",		Color.gray);
		colors.put("green",		Color.green);
		colors.put("lightgray",	Color.lightGray);
		colors.put("magenta",	Color.magenta);
		colors.put("orange",	Color.orange);
		colors.put("pink",		Color.pink);
		colors.put("red",		Color.red);
		colors.put("white",		Color.white);
		colors.put("yellow",	Color.yellow);
	}

	/**
	 * Find the colour of a name
	 *
	 * @param name Colour name, in any case
	 * @return The colour, or null when the name is unknown
	 */
	public static Color lookupColor(String name)
	{
		return (Color) colors.get(name.trim().toLowerCase());
	}
}
