/*
 * Node of a linked path structure. It holds an area, a sign character, the curve for this path and
 * three links to other paths: next, childlist and sibling. The fields are public, so direct access
 * and the plain setters and getters read and write the same values. No code here builds or walks
 * the links, so whatever fills them decides the shape of the structure.
 */
package com.raldeza.android.signature.bean.potrace;

public class PotracePath {
	public int area; /* area of the bitmap path */
	public char sign; /* '+' or '-' */
	public PotraceCurve curve; /* this path's vector data */
	public PotracePath next;
	public PotracePath childlist;
	public PotracePath sibling; /* linked list structure */

	public void setArea(int area) {
		this.area = area;
	}

	public void setSign(char sign) {
		this.sign = sign;
	}

	public void setCurve(PotraceCurve curve) {
		this.curve = curve;
	}

	public void setNext(PotracePath next) {
		this.next = next;
	}

	public void setChildlist(PotracePath childlist) {
		this.childlist = childlist;
	}

	public void setSibling(PotracePath sibling) {
		this.sibling = sibling;
	}

	public int getArea() {
		return area;
	}

	public char getSign() {
		return sign;
	}

	public PotraceCurve getCurve() {
		return curve;
	}

	public PotracePath getNext() {
		return next;
	}

	public PotracePath getChildlist() {
		return childlist;
	}

	public PotracePath getSibling() {
		return sibling;
	}

}
