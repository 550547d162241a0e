/*
 * One touch sample: its view coordinates plus the pressure reported for it.
 */
package com.raldeza.android.signature.bean;

public class PressurePoint {
	public float x;
	public float y;
	public float pressure;

	public PressurePoint(float x, float y, float pressure) {
		this.x = x;
		this.y = y;
		this.pressure = pressure;
	}
}
