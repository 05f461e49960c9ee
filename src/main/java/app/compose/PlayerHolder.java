/*
 * A single static, mutable ExoPlayer slot shared across the process, null until assigned.
 */
package app.compose;

import com.google.android.exoplayer2.ExoPlayer;

public abstract class PlayerHolder {
    public static ExoPlayer player;
}
