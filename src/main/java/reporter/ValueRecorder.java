package reporter;

/**
 * Records render times per layer while enabled.
 */
public class ValueRecorder {
    private boolean enabled = false;

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
