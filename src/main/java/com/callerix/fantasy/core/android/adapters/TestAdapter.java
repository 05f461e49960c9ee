/*
 * Fills itself in the constructor with 26 lettered section rows of type 1, each followed by a
 * computed number of item rows of type 0, and pins the type 1 rows. sectionPosition counts
 * sections, while listPosition counts every row.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;

import java.util.Locale;

public class TestAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {

	public TestAdapter(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		int sectionsNumber = 26;
		prepareSections(sectionsNumber);
		
		int sectionPosition = 0, listPosition = 0;
		for (char i = 0; i < sectionsNumber; i++) {
			Item section = new Item(1, String.valueOf((char) ('A' + i)));
			section.sectionPosition = sectionPosition;
			section.listPosition = listPosition++;
			onSectionAdded(section, sectionPosition);
			add(section);

			// 54.454272662223076 is 2 * PI / 3 * sectionsNumber
			final int itemsNumber = (int) Math.abs(Math.cos(54.454272662223076 / (i + 1f)) * 25);
			for (int j = 0; j < itemsNumber; j++) {
				Item item = new Item(0, section.text.toUpperCase(Locale.ENGLISH) + " - " + j);
				item.sectionPosition = sectionPosition;
				item.listPosition = listPosition++;
				add(item);
			}

			sectionPosition++;
		}
	}

	/**
	 * The empty hooks are called from the constructor, so an overriding subclass runs them before
	 * its own field initializers.
	 */
	protected void prepareSections(int sectionsNumber) {
	}

	protected void onSectionAdded(Item section, int sectionPosition) {
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the resource's root view to be a TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setTextColor(Color.DKGRAY);
		view.setTag("" + position);
		Item item = getItem(position);
		// Only sections get a red background. Recycling is kept per type, so a red view is never
		// reused for an item row.
		if (item.type == 1) {
			view.setBackgroundColor(Color.RED);
		}
		return view;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
	
}
