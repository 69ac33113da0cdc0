/*
 * Receives NativeLibLoader messages and writes each one unchanged to Logger.log.
 */
package reporter;

public final class PatchManager$1 implements NativeLibLoader.Callback {
    final PatchManager manager;

    public PatchManager$1(PatchManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onMessage(String message) {
        Logger.log(message);
    }
}
