/*
 * Plain data holder pairing a title string with a name string, set through either constructor, the
 * setters or the public fields.
 */
package com.ixlatro.ixlatro;

/**
 * Holds a title and a name.
 */
public class Child {
	public String childTitle;
	public String childName;

	public Child() {

	}

	public Child(String childTitle, String childName) {
		this.childTitle = childTitle;
		this.childName = childName;
	}

	public String getChildTitle() {
		return childTitle;
	}

	public void setChildTitle(String childTitle) {
		this.childTitle = childTitle;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

}
