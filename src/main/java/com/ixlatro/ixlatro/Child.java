package com.ixlatro.ixlatro;

/**
 * Holds a title and a name. The "ChiledId" accessors read and write chiledTitle.
 */
public class Child {
	public String chiledTitle;
	public String childName;

	public Child() {

	}

	public Child(String chiledId, String childName) {
		this.chiledTitle = chiledId;
		this.childName = childName;
	}

	public String getChiledId() {
		return chiledTitle;
	}

	public void setChiledId(String chiledId) {
		this.chiledTitle = chiledId;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

}
