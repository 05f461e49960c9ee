/*
 * Wraps one android MediaPlayer text track as a TextTrackImpl built in the constructor from the
 * platform TrackInfo, and turns timed-text callbacks into cues. A callback with text appends a new
 * cue to both the cue list and the active list and enters it; a callback without text exits and
 * clears all active cues. Mode is not stored: getMode reads the player's selected track for each
 * type on every call, and setMode only registers the listener.
 */
package com.valsafen.android.internal.sideloaded;

import android.media.MediaPlayer;
import android.media.TimedText;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.cue3.TextTrackCueBase;
import com.valsafen.android.internal.uid.CueUidGenerator;
import com.valsafen.android.internal.cues.TextTrackCueList;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerTextTrackAdapter extends BaseTextTrackAdapter implements MediaPlayer.OnTimedTextListener, TextTrackImpl.Adapter {
    private final MediaPlayer mediaPlayer;
    private final TextTrackImpl textTrack;

    /**
     * The track's uid string comes from trackUID, and the language is passed in both of the next
     * two positions.
     */
    public final TextTrackImpl createTextTrack(int trackUID, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        TextTrackMode mode = TextTrackMode.DISABLED;
        TextTrackType type = TextTrackType.NONE;
        String language = trackInfo.getLanguage();
        String label = language;
        String kind = null;
        // Types 3, 4 and 5 are MediaPlayer.TrackInfo's timed text, subtitle and metadata; any
        // other type leaves kind null. The listener is registered only if this track is the one
        // the player currently has selected for its type.
        switch (trackInfo.getTrackType()) {
            case 3: // timed text
                if (trackIndex == this.mediaPlayer.getSelectedTrack(3)) {
                    this.mediaPlayer.setOnTimedTextListener(this);
                }
                kind = "subtitles";
                break;
            case 4: // subtitle
                if (trackIndex == this.mediaPlayer.getSelectedTrack(4)) {
                    this.mediaPlayer.setOnTimedTextListener(this);
                }
                kind = "subtitles";
                break;
            case 5: // metadata
                if (trackIndex == this.mediaPlayer.getSelectedTrack(5)) {
                    this.mediaPlayer.setOnTimedTextListener(this);
                }
                kind = "metadata";
                break;
        }
        // The flag counts only when the key is present and nonzero; the containsKey check comes
        // first because getInteger fails on a missing key.
        boolean isForced = trackInfo.getFormat().containsKey("is-forced-subtitle") && trackInfo.getFormat().getInteger("is-forced-subtitle") != 0;
        String mime = trackInfo.getFormat().getString("mime");
        // CEA-708 and unknown mime types keep the type NONE.
        if (mime != null) {
            // Each hash case still checks equals, since different strings can share a hash code.
            switch (mime.hashCode()) {
                case -1004728940:
                    if (mime.equals("text/vtt")) {
                        type = TextTrackType.WEBVTT;
                        break;
                    }
                    break;
                case 625906510:
                    if (mime.equals("text/cea-608")) {
                        type = TextTrackType.CEA608;
                        break;
                    }
                    break;
                case 1668750253:
                    if (mime.equals("application/x-subrip")) {
                        type = TextTrackType.SRT;
                        break;
                    }
                    break;
            }
        }
        return new TextTrackImpl(String.valueOf(trackUID), trackIndex, label, label, kind, null, TextTrackReadyState.LOADED, type, null, isForced, this);
    }

    public final TextTrackCueBase createCue(TimedText timedText) {
        // If building the JSON fails, the cue is created with null data.
        JSONObject cueData = null;
        try {
            JSONObject data = new JSONObject();
            data.put("text", timedText.getText());
            cueData = data;
        } catch (JSONException e) {
        }

        long uid = CueUidGenerator.nextCueUid();
        // Start time is the player position in milliseconds turned into seconds, so 12500 ms gives
        // 12.5; the end time is 0.
        return new TextTrackCueBase(String.valueOf(uid), uid, (double)this.mediaPlayer.getCurrentPosition() / 1000.0F, (double)0.0F, cueData);
    }

    @Override
    public void destroy() {
    }

    @Override
    public TextTrackMode getMode() {
        // Relies on the track uid matching the player's track index, as the constructor passes the
        // index for both; selected metadata is HIDDEN, selected subtitle or timed text is SHOWING,
        // otherwise DISABLED.
        if (this.textTrack.getUid() == this.mediaPlayer.getSelectedTrack(5)) {
            return TextTrackMode.HIDDEN;
        } else {
            return this.textTrack.getUid() != this.mediaPlayer.getSelectedTrack(4) && this.textTrack.getUid() != this.mediaPlayer.getSelectedTrack(3) ? TextTrackMode.DISABLED : TextTrackMode.SHOWING;
        }
    }

    @Override
    public TextTrackImpl getTextTrack() {
        return this.textTrack;
    }

    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {
        TextTrackCueList activeCueList = this.textTrack.getActiveCues();
        TextTrackCueList cueList = this.textTrack.getCues();
        // A null TimedText or one without text is taken to mean the current cues have ended.
        if (text != null && text.getText() != null) {
            TextTrackCueBase cue = this.createCue(text);
            cueList.add(cue);
            activeCueList.add(cue);
            cue.enter();
        } else {
            for (TextTrackCue next : activeCueList) {
                ((TextTrackCueBase) next).exit();
            }

            // Cleared only after every active cue has exited, so each exits once.
            activeCueList.clear();
        }

    }

    @Override
    public void setMode(TextTrackMode mode) {
        // Any mode other than DISABLED registers this adapter for timed text; DISABLED leaves the
        // current listener in place.
        if (mode != TextTrackMode.DISABLED) {
            this.mediaPlayer.setOnTimedTextListener(this);
        }

    }

    public MediaPlayerTextTrackAdapter(MediaPlayer mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        super();
        this.mediaPlayer = mediaPlayer;
        // mediaPlayer must be assigned first because createTextTrack queries the player; the index
        // is also used as the track uid.
        this.textTrack = this.createTextTrack(trackIndex, trackIndex, trackInfo);
    }
}
