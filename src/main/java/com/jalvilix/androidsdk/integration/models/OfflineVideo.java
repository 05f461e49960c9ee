/*
 * Models one offline download as an immutable snapshot of its asset id, progress, byte counts,
 * state, license expiry and playback duration. It is built from an ExoPlayer Download or from
 * JSON, and is written back out as JSON. The Download constructor decodes the request's data bytes
 * into a MediaItem and reads expiry and duration from its metadata extras. Every constructor keeps
 * the raw state code in stateInt next to the mapped enum. toJSONObject writes that raw code, so a
 * round trip through fromJSONObject rebuilds the same code.
 */
package com.jalvilix.androidsdk.integration.models;

import android.os.BaseBundle;

import com.jalvilix.androidsdk.integration.util.BundleCodec;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineVideo {

    /**
     * Mirrors ExoPlayer's Download state constants one to one. STATE_UNKNOWN (-1) is the catch-all
     * for any code that none of the other constants carry.
     */
    public enum OfflineVideoState {
        STATE_QUEUED(Download.STATE_QUEUED),
        STATE_STOPPED(Download.STATE_STOPPED),
        STATE_DOWNLOADING(Download.STATE_DOWNLOADING),
        STATE_COMPLETED(Download.STATE_COMPLETED),
        STATE_FAILED(Download.STATE_FAILED),
        STATE_REMOVING(Download.STATE_REMOVING),
        STATE_RESTARTING(Download.STATE_RESTARTING),
        STATE_UNKNOWN(-1);

        private final int code;

        OfflineVideoState(int code) {
            this.code = code;
        }

        /**
         * Linear scan over values(). A code with no matching constant, such as 42, returns
         * STATE_UNKNOWN instead of throwing, and -1 resolves to STATE_UNKNOWN through its own
         * code.
         */
        public static OfflineVideoState getByCode(int code) {
            for (OfflineVideoState e : values()) {
                if (e.code == code) {
                    return e;
                }
            }
            return STATE_UNKNOWN;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * A null array yields an empty list. An element that is not a JSON object throws inside the
     * try and is skipped. An object missing a required key makes fromJSONObject return null, and
     * that null is added to the list.
     */
    public static List<OfflineVideo> fromJSONArray(JSONArray from) {
        List<OfflineVideo> list = new ArrayList<>();

        if (from == null) {
            return list;
        }

        for (int i = 0; i < from.length(); i++) {
            try {
                list.add(fromJSONObject(from.getJSONObject(i)));
            } catch (Exception ignored) {

            }
        }

        return list;
    }

    /**
     * assetId, progress, state, total and bytes are required: if any is missing or of the wrong
     * type, the catch is reached and the method returns null. The expiry falls back from
     * licenseExpirationDate to licenseExpirationData and then to -1; totalPlaybackDuration
     * defaults to -1. Values pass through the full constructor, so a completed state still
     * overrides progress and bytes.
     */
    public static OfflineVideo fromJSONObject(JSONObject object) {
        if (object != null) {
            try {
                return new OfflineVideo(object.getString("assetId"),
                        (float) object.getDouble("progress"),
                        object.getInt("state"),
                        object.getLong("total"),
                        object.getLong("bytes"),
                        object.optLong("licenseExpirationDate",
                                object.optLong("licenseExpirationData", -1)),
                        object.optLong("totalPlaybackDuration", -1));
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Each entry is converted on its own. A null entry throws a NullPointerException inside the
     * try and is left out, so the array can be shorter than the list.
     */
    public static JSONArray toJSONArray(List<OfflineVideo> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                jsonArray.put(list.get(i).toJSONObject());
            } catch (Exception ignored) {
            }
        }
        return jsonArray;
    }

    public final String assetId;
    public final float progress;
    public final long total;

    public final OfflineVideoState state;
    /**
     * Raw state code as received. It is kept even when it maps to STATE_UNKNOWN or when state is
     * null, so toJSONObject can write back the exact integer.
     */
    private final int stateInt;

    public final long bytes;
    public final long licenseExpirationDate;
    public final long totalPlaybackDuration;

    /**
     * Holds only the id: state stays null while stateInt is -1, the counts are zero, and expiry
     * and duration are -1.
     */
    public OfflineVideo(final String assetID) {
        this.assetId = assetID;
        this.progress = 0;
        this.total = 0;
        this.stateInt = -1;
        this.state = null;
        this.bytes = 0;
        this.licenseExpirationDate = -1;
        this.totalPlaybackDuration = -1;
    }

    /**
     * Unlike the full constructor, this one leaves progress and bytes at 0 even for a completed
     * code.
     */
    public OfflineVideo(final String assetID, final int stateCode) {
        this.assetId = assetID;
        this.progress = 0;
        this.total = 0;
        this.stateInt = stateCode;
        this.state = getDataEventByCode(stateCode);
        this.bytes = 0;
        this.licenseExpirationDate = -1;
        this.totalPlaybackDuration = -1;
    }

    private OfflineVideoState getDataEventByCode(int code) {
        return OfflineVideoState.getByCode(code);
    }

    public OfflineVideo(final String assetId,
                        final float progress,
                        final int state,
                        final long total,
                        final long bytes,
                        final long licenseExpirationDate,
                        final long totalPlaybackDuration) {
        this.state = getDataEventByCode(state);
        this.assetId = assetId;
        this.licenseExpirationDate = licenseExpirationDate;
        this.totalPlaybackDuration = totalPlaybackDuration;
        // A completed download is stored as fully done whatever the inputs: progress 100 and bytes
        // equal to total. For example, total 5000, bytes 4200 and progress 84 become 5000 of 5000
        // at 100.
        switch (state) {
            case Download.STATE_COMPLETED:
                this.progress = 100;
                this.total = total;
                this.bytes = total;
                break;

            default:
                this.progress = progress;
                this.total = total;
                this.bytes = bytes;
                break;
        }
        this.stateInt = state;
    }

    public OfflineVideo(Download download) {
        int state = download.state;
        DownloadRequest request = download.request;
        assetId = request.id;
        // request.data must hold a MediaItem bundle encoded by BundleCodec. Expiry and duration
        // come from its metadata extras, and each defaults to -1 when the key is absent or there
        // are no extras.
        MediaItem mediaItem = MediaItem.CREATOR.fromBundle(BundleCodec.fromBytes(request.data));
        BaseBundle bundleExtras = mediaItem.mediaMetadata.extras;
        if (bundleExtras != null) {

            // The extras key carries an MS suffix while the JSON key written by toJSONObject does
            // not; both fill the same field.
            licenseExpirationDate = bundleExtras.getLong("licenseExpirationDateMS", -1);
            totalPlaybackDuration = bundleExtras.getLong("totalPlaybackDuration", -1);
        } else {
            licenseExpirationDate = -1;
            totalPlaybackDuration = -1;
        }
        // Same completed override as the full constructor. Otherwise progress is ExoPlayer's
        // percent downloaded and bytes its downloaded count, while total comes from contentLength
        // in both branches.
        switch (state) {
            case Download.STATE_COMPLETED:
                this.progress = 100;
                this.total = download.contentLength;
                this.bytes = download.contentLength;
                break;

            default:
                this.progress = download.getPercentDownloaded();
                this.total = download.contentLength;
                this.bytes = download.getBytesDownloaded();
                break;
        }

        this.stateInt = state;
        this.state = getDataEventByCode(stateInt);
    }

    /**
     * Writes the raw stateInt rather than the enum, so fromJSONObject can map it back. Any
     * exception while putting values returns null instead of a partial object.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("assetId", this.assetId);
            jo.put("progress", this.progress);
            jo.put("bytes", this.bytes);
            jo.put("total", this.total);
            jo.put("state", this.stateInt);
            jo.put("licenseExpirationDate", this.licenseExpirationDate);
            jo.put("totalPlaybackDuration", this.totalPlaybackDuration);
            return jo;
        } catch (Exception ignored) {
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
