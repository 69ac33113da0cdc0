package reporter;

/**
 * Start, end and failure of the spoken forecast.
 */
public interface AudioCallback {
    void onAudioStart();

    void onAudioEnd();

    void onAudioError();
}
