/*
 * Holds one playback status snapshot: reset marks every field unknown with -1 or "UNKNOWN" and
 * sets all flag bits, and copyFrom copies all seven fields from another instance.
 */
package tv.belsario.repackaged;

public class VideoStatus2 {
    public StatusType status;
    public int duration;
    public int position;
    public int volume;
    public int rate;
    public int flags;
    public String guid;

    // Bit flags for the fields of this status
    static public int FLAG_STATUS = 1;
    static public int FLAG_DURATION = 2;
    static public int FLAG_POSITION = 4;
    static public int FLAG_VOLUME = 8;
    static public int FLAG_RATE = 16;

    /**
     * 1 | 2 | 4 | 8 | 16 gives 31, with one bit for each of the five status fields.
     */
    static public int FLAG_ALL = FLAG_STATUS | FLAG_DURATION | FLAG_POSITION | FLAG_VOLUME | FLAG_RATE;


    public void reset() {
        guid = "UNKNOWN";
        status = StatusType.UNKNOWN;
        duration = -1;
        position = -1;
        volume = -1;
        rate = -1;
        flags = FLAG_ALL;
    }

    public void copyFrom(final VideoStatus2 source) {
        guid = source.guid;
        status = source.status;
        duration = source.duration;
        position = source.position;
        volume = source.volume;
        rate = source.rate;
        flags = source.flags;
    }

    /**
     * Calling reset here means status is never null on a new instance, which toString relies on
     * because it calls status.toString().
     */
    public VideoStatus2() {
        reset();
    }

    @Override
    public String toString() {
        return "VideoStatus [GUID=" + guid +" status=" + status.toString() + " du=" + duration + " po=" + position +"]";
    }
}
