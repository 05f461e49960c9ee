/*
 * Creates a media player for a raw resource with its data source set but without calling prepare,
 * which is left to the caller. It returns null if the resource cannot be opened or setting the
 * source throws one of the three caught exceptions.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class NflMediaPlayer extends MediaPlayer
{
    public static NflMediaPlayer createNoPrepare(Context context, int resid)
    {
        try
        {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(resid);
            if (file == null) return null;

            NflMediaPlayer player = new NflMediaPlayer();
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                   file.getLength());
            // setDataSource has already used the descriptor, so it is closed before the player is
            // returned.
            file.close();
            return player;
        }
        catch (IOException ex) { Log.e("NflMediaPlayer", "create failed", ex); }
        catch (IllegalArgumentException ex) { Log.e("NflMediaPlayer", "create failed", ex); }
        catch (SecurityException ex) { Log.e("NflMediaPlayer", "create failed", ex); }

        return null;
    }
}
