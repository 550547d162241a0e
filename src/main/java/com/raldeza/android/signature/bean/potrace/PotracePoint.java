/*
 * A point held as two public, mutable double coordinates.
 */
package com.raldeza.android.signature.bean.potrace;

public class PotracePoint {
	public double x;
	public double y;
}
