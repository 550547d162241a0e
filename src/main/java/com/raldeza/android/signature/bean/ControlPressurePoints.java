/*
 * Holds two PressurePoint references in public fields, set by the constructor.
 */
package com.raldeza.android.signature.bean;

public class ControlPressurePoints {
	public PressurePoint c1;
	public PressurePoint c2;

	public ControlPressurePoints(PressurePoint c1, PressurePoint c2) {
		this.c1 = c1;
		this.c2 = c2;
	}
}
