package reporter;

public final class ReporterSession extends BasePresenter implements ReporterComponent {
    public static final ReporterSession.Builder BUILDER = new ReporterSession.Builder(null);

    public static final class Builder {
        private Builder() {
        }

        // The marker argument is unused; it only sets this constructor apart from the private one.
        public Builder(ConstructorMarker marker) {
            this();
        }
    }
}
