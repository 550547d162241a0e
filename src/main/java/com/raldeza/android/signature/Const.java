/*
 * Holds the character encoding name as a public static string shared across the app.
 */
package com.raldeza.android.signature;

public class Const {
	public static String ENCODING = "UTF-8"; 
}
