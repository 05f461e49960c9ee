package com.callerix.fantasy.core.android.interfaces;

/**
 * Used by some ListAdapters to specify a list item type.
 */
public interface PlayerListItemInterface extends ListViewInterface {
	/**
	 * Values 0 and 1 run contiguously from zero, which is the range Android adapters require for
	 * view types.
	 */
	public enum Type {
		PLAYER(0),
		PLAYER_HEADER(1);

		private int mValue;

		Type(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}

	public int getListTypeValue();
	public Type getListType();
}
