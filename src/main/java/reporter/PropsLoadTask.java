package reporter;

/**
 * Runs when the remote file tinker.prop changes: the patch check runs again (within its 10-minute
 * limit).
 */
public class PropsLoadTask implements RemoteConfig.Listener {
    @Override
    public void onUpdated(String key) {
        PatchManager.getInstance().scheduleCheck();
    }
}
