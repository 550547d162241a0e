/*
 * Mutable holder for a traced curve: a count n, an array of tags (curve or corner) and a
 * two-dimensional array of points c. Setters store the given arrays and getters return them as
 * they are, with no size checks against n.
 */
package com.raldeza.android.signature.bean.potrace;

public class PotraceCurve {

	public static enum CurveTag {
		POTRACE_CURVETO, POTRACE_CORNER
	};

	private int n;
	private CurveTag[] tag;
	private PotracePoint[][] c;
	

	public int getN() {
		return n;
	}

	public CurveTag[] getTag() {
		return tag;
	}

	public PotracePoint[][] getC() {
		return c;
	}

	
	public void setN(int n) {
		this.n = n;
	}

	public void setTag(CurveTag[] tag) {
		this.tag = tag;
	}

	public void setC(PotracePoint[][] c) {
		this.c = c;
	}

	
}
