package com.callerix.fantasy.core.android.adapters;

/**
 * One row of TestAdapter: its type (1 a section, 0 a child), its text (what ArrayAdapter shows, through toString)
 * and its section and list positions.
 */
public class Item {
	public final int type;
	public final String text;
	public int sectionPosition;
	public int listPosition;

	public Item(int type, String text) {
		this.type = type;
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
