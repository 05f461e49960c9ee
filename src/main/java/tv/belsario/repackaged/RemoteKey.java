package tv.belsario.repackaged;

/** Remote control keys a controller may send. */
public enum RemoteKey {
    POWER, HOME, BACK, UP, DOWN, LEFT, RIGHT, SELECT, PLAY, PAUSE, VOLUME_UP, VOLUME_DOWN, MUTE
}
