/*
 * Shows centerpiece articles once the activity exists. It asks the shared data loader for
 * centerpieces and, on success, reads them from the default game instance. The first article fills
 * the fixed main view and every later article gets a new list-item view. Load errors are only
 * logged.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyCenterpiece;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflCenterpieceView;

import java.util.List;

public class CenterpieceFragment extends Fragment {
    private static final String TAG = CenterpieceFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_centerpieces, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = getActivity();
        loadGameCenterpieces(context);
    }

    /**
     * Public so it can be called again to refresh; each successful load clears earlier list items
     * before rebuilding, so repeated calls do not pile up duplicates.
     */
    public void loadGameCenterpieces(Context context) {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
        Log.d(TAG, "Loading centerpiece articles");
        // The Boolean result is never checked; the views are rebuilt from whatever the game
        // instance holds when the callback runs.
        dataLoader.loadGameCenterpieces(context, 60000L, new Response.Listener<Boolean>() {

            @Override
            public void onResponse(Boolean response) {
                NflFantasyGame game = NflFantasyGame.getDefaultInstance();
                List<NflFantasyCenterpiece> centerpieces = game.getCenterpieces();

                View view = getView();
                // The fragment's view can be gone by the time the callback fires; then nothing is
                // updated.
                if (view != null) {
                    // Clear the centerpieces
                    LinearLayout centerpieceListItemsView = (LinearLayout) view.findViewById(R.id.centerpiece_list_items);
                    if (centerpieceListItemsView != null) {
                        centerpieceListItemsView.removeAllViews();
                    }

                    // Update all the centerpieces
                    NflCenterpieceView cpView;
                    for (int i = 0; i < centerpieces.size(); i++) {
                        NflFantasyCenterpiece centerpiece = centerpieces.get(i);
                        // For three articles, index 0 fills centerpiece_main with its short
                        // headline, indices 1 and 2 become new list items with full headlines, and
                        // only index 2 hides its divider.
                        if (i == 0) {
                            cpView = (NflCenterpieceView) getView().findViewById(R.id.centerpiece_main);
                        } else {
                            cpView = new NflCenterpieceView(getActivity(), null, R.layout.centerpiece_list_item);
                            if (centerpieceListItemsView != null) {
                                centerpieceListItemsView.addView(cpView);
                            }
                        }

                        // The second argument is true only for the main view, matching the
                        // short-headline choice.
                        cpView.setHeadline((i == 0 ? centerpiece.shortHeadline : centerpiece.headline), (i == 0));
                        cpView.setCaption(centerpiece.caption);
                        cpView.setUrl(centerpiece.url);
                        cpView.setImageUrl(centerpiece.imageUrl);

                        // Hide the divider
                        if (i == centerpieces.size() - 1) {
                            cpView.hideDivider();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Views from any earlier successful load are left as they were.
                Log.e(TAG, String.format("Error loading centerpiece items: %s", error.getMessage()));
            }
        });
    }

}
