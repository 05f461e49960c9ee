package tv.belsario.repackaged;

/** Marks controller specs of streaming sticks and boxes, as opposed to TVs. */
public final class StreamingDevice {
    private StreamingDevice() {
    }
}
