/*
 * Builds promotion entries from JSON objects and collects them in one static list shared by all
 * callers. Each field is read with optString, so a missing key gives an empty string instead of an
 * exception.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NflFantasyPromo {

	private static List<NflFantasyPromo> mInstances;

	public static List<NflFantasyPromo> getInstances() {
		// Returns null until the first add call creates the list, and otherwise returns the live
		// list itself.
		return mInstances;
	}

	public static void add(NflFantasyPromo p) {
		// The list is created lazily on the first add.
		if (mInstances == null) {
			mInstances = new ArrayList<NflFantasyPromo>();
		}
		mInstances.add(p);
	}

	/** class instance data */
	private String mType;
	private String mImageUrl;
	private String mUrl;
	private String mTitle;
	private String mSubTitle;

	public NflFantasyPromo(JSONObject jObject) {
		mType = jObject.optString("type");
		mImageUrl = jObject.optString("imageUrl");
		mUrl = jObject.optString("url");
		mTitle = jObject.optString("title");
		mSubTitle = jObject.optString("subTitle");
	}

	public String getType() {
		return mType;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSubTitle() {
		return mSubTitle;
	}

}
