package reporter;

/**
 * A right held for one equity; state 1 is active.
 */
public final class EquityRight {
    private final int state;

    public EquityRight(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        return state == 1;
    }
}
