/*
 * Shows error messages as custom-layout toasts and keeps the current toast in a static field, so
 * each new toast first cancels the previous one. Messages come as strings or string resource ids,
 * and a null string falls back to the general error text. The plain variant places the toast 50 px
 * below the top. The anchored variants use an up-arrow layout placed just below a given view.
 */
package com.callerix.fantasy.core.android.styles;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.UiUtil;

public class NflErrorToast {
	public static final String TAG = NflErrorToast.class.getSimpleName();
	
	/**
	 * This field is shared by all callers. cancelToast sets it back to null after cancelling, so
	 * the same toast is not cancelled twice.
	 */
	public static Toast toast;
	
	public static void showErrorToast(Activity activity, String errorMessage) {
		cancelToast();
		String toastMessage = errorMessage;
		if ( toastMessage == null ) {
			toastMessage = activity.getResources().getString(R.string.error_general);
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_error_layout_default, (ViewGroup)activity.findViewById(R.id.toast_error_layout_root));
		
		NflTextView text = (NflTextView)layout.findViewById(R.id.toast_error_label_field);
		text.setText(toastMessage);
		toast = new Toast(activity.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		// Toast offsets are in pixels.
		toast.setGravity(Gravity.TOP, 0, 50);
		toast.setView(layout);
		toast.show();
	}
	
	public static void showErrorToast(Activity activity, int errorMessage) {
		String toastMessage = activity.getResources().getString(errorMessage);
		showErrorToast(activity, toastMessage);
	}
	public static void showErrorToast(Activity activity, int errorMessage, View toastAnchor) {
		String toastMessage = activity.getResources().getString(errorMessage);
		showErrorToast(activity, toastMessage, toastAnchor);
	}
	public static void showErrorToast(Activity activity, String errorMessage, View toastAnchor) {
		cancelToast();
		String toastMessage = errorMessage;
		if ( toastMessage == null ) {
			toastMessage = activity.getResources().getString(R.string.error_general);
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_error_layout_up_arrow, (ViewGroup)activity.findViewById(R.id.toast_error_layout_root));
		
		NflTextView text = (NflTextView)layout.findViewById(R.id.toast_error_label_field);
		text.setText(toastMessage);
		
		// getTop is measured from the anchor's parent. For example, a top of 200, a height of 80
		// and a UiUtil value of 72 for 36 give an offset of 352, which places the arrow below the
		// anchor's bottom edge.
		int verticalOffset = toastAnchor.getTop() + toastAnchor.getHeight() + UiUtil.getDimensionInPx(activity, 36);
		toast = new Toast(activity.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.setGravity(Gravity.TOP, 0, verticalOffset);
		toast.show();
	}
	
	public static void cancelToast(){
		if ( toast != null ) {
			Log.d(TAG, "Hiding Toast");
			toast.cancel();
			toast = null;
		}
	}
	
}
