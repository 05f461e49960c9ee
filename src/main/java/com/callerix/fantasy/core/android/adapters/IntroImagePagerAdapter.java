/*
 * Pages through a fixed set of intro slides, with one IntroImageFragment for each drawable in
 * INTRO_IMAGES.
 */
package com.callerix.fantasy.core.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.IntroImageFragment;

public class IntroImagePagerAdapter extends FragmentStatePagerAdapter {

	public static final int[] INTRO_IMAGES = {R.drawable.intro_slide_01, R.drawable.intro_slide_02, R.drawable.intro_slide_03, R.drawable.intro_slide_04,
			R.drawable.intro_slide_05, R.drawable.intro_slide_06};

	public IntroImagePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		// The position indexes the array directly: with six entries, positions 0 to 5 map to
		// slides 01 to 06.
		return IntroImageFragment.newInstance(INTRO_IMAGES[position]);
	}

	@Override
	public int getCount() {
		// The page count follows the array length, so adding a drawable to the array adds a page.
		return INTRO_IMAGES.length;
	}
}
