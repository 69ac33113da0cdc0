package reporter;

public abstract class OperationHandlerBase extends BaseHandler implements OperationListener {
    private OperationHandlerBase() {
    }

    // Public entry that delegates to the private constructor.
    public OperationHandlerBase(ConstructorMarker marker) {
       // The marker is ignored; it only sets this constructor apart from the private one.
       this();
    }
}
