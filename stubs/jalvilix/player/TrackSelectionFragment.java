// Stand-in for the video/ads SDK's caption track picker (not in the tree): a fragment listing the text
// tracks the ExoPlayer track selector has, with "None"; picking one sets it on the selector.
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

public class TrackSelectionFragment extends Fragment {
    private DefaultTrackSelector trackSelector;
    private TrackSelectionListener listener;

    public static TrackSelectionFragment newInstance(DefaultTrackSelector trackSelector, Context context, TrackSelectionListener listener) {
        TrackSelectionFragment fragment = new TrackSelectionFragment();
        fragment.trackSelector = trackSelector;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> labels = new ArrayList<>();
        final List<int[]> tracks = new ArrayList<>();
        labels.add("None");
        tracks.add(null);
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        int textRenderer = -1;
        if (info != null) {
            for (int r = 0; r < info.getRendererCount(); r++) {
                if (info.getRendererType(r) == C.TRACK_TYPE_TEXT) {
                    textRenderer = r;
                    TrackGroupArray groups = info.getTrackGroups(r);
                    for (int g = 0; g < groups.length; g++) {
                        String language = groups.get(g).getFormat(0).language;
                        labels.add(language == null ? "Track " + (g + 1) : language);
                        tracks.add(new int[]{r, g});
                    }
                }
            }
        }
        final int renderer = textRenderer;
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (tracks.get(position) == null) {
                if (renderer >= 0) {
                    trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(renderer, true));
                }
                listener.onNoneTrackSelected();
            } else {
                int[] track = tracks.get(position);
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setRendererDisabled(track[0], false)
                        .setSelectionOverride(track[0], info.getTrackGroups(track[0]),
                                new DefaultTrackSelector.SelectionOverride(track[1], 0)));
                listener.onTrackSelected();
            }
        });
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
