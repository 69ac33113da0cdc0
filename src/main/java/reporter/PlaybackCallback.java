package reporter;

/**
 * Told when a clip list has played to its end (with the list's tag) or has failed.
 */
public interface PlaybackCallback {
    void onPlayEnd(String tag);

    void onPlayError();
}
