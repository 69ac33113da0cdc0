/*
 * Marks a job node as valid when any ancestor reachable through ErrorCallbackAdapter parent
 * handles is valid. The constructor attaches the parent first and then computes the flag once, so
 * isValid reflects the chain as it was at construction and never changes afterwards.
 */
package reporter;

public class ChainValidNode extends BaseJob implements ReportSink {
    private final boolean chainValid;

    public ChainValidNode(CoroutineJob parent) {
        super(true);
        // Must run before checkChain, which reads the parent handle set here.
        initParent(parent);
        chainValid = checkChain();

    }

    @Override
    public boolean isValid() {
        return chainValid;
    }

    // Walks up the parent handles; true as soon as an ancestor is valid, false if a link is not an adapter.
    private final boolean checkChain() {
        CrashFilter last = (this).getParentHandle();
        ErrorCallbackAdapter adaptedLast = (last instanceof ErrorCallbackAdapter ? (ErrorCallbackAdapter) last : null);
        if (adaptedLast != null) {
            // The walk starts at the parent's job, not at this node.
            BaseJob current = adaptedLast.getJob();
            while (true) {
                if (current.isValid()) {
                    return true;
                }
                CrashFilter next = current.getParentHandle();
                ErrorCallbackAdapter adaptedNext = (next instanceof ErrorCallbackAdapter ? (ErrorCallbackAdapter) next : null);
                if (adaptedNext == null) {
                    return false;
                }
                current = adaptedNext.getJob();
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}
