/*
 * Decides whether a download confirmation dialog is shown, returning true when the device hits any
 * risk check. Cached flags in the downloadDialog preferences are read first. Otherwise the
 * RiskReporter checks run in order, and the first hit is written back, except for the SIM-card
 * check, so that later calls return early.
 */
package reporter;

/**
 * 控制下载确认弹窗的判断逻辑
 */
public class DownloadDialogChecker {
    
    public static boolean shouldShowDownloadDialog() {
        boolean isVpnValue = PrefsBridge.getBoolean3(AppContextHolder.getContext(), "downloadDialog", "isVpn", false);
        boolean isRoot = PrefsBridge.getBoolean3(AppContextHolder.getContext(), "downloadDialog", "isRoot", false);
        boolean isHasXposed = PrefsBridge.getBoolean3(AppContextHolder.getContext(), "downloadDialog", "hasXposed", false);
        if (isVpnValue || isRoot || isHasXposed){
            logMessage("命中敏感设备缓存  展示确认弹窗 isVpnValue=" + isVpnValue
                    + "  isRoot=" + isRoot + "  isHasXposed=" + isHasXposed);
            return true;
        }
        // This code fixes which flag each check stores: this check sets isRoot, the next one sets
        // hasXposed, and reportSimState sets isVpn.
        if (RiskReporter.hasVirtualEnvironment(AppContextHolder.getContext())) {
            PrefsBridge.putBooleanValue(AppContextHolder.getContext(), "downloadDialog", "isRoot", true);
            logMessage("正在曾root过 展示确认弹窗 ");
            return true;
        }
        if (RiskReporter.reportXposed(AppContextHolder.getContext())) {
            PrefsBridge.putBooleanValue(AppContextHolder.getContext(), "downloadDialog", "hasXposed", true);
            logMessage("正在Xposed进程注入过 展示确认弹窗 ");
            return true;
        }
        if (RiskReporter.hasNoSimCard(AppContextHolder.getContext())) {
            logMessage("没有sim卡 展示确认弹窗 ");
            return true;
        }
        if (RiskReporter.reportSimState(AppContextHolder.getContext())) {
            PrefsBridge.putBooleanValue(AppContextHolder.getContext(), "downloadDialog", "isVpn", true);
            logMessage("正在VPN联网过 展示确认弹窗");
            return true;
        }
        return false;
    }
    
    /**
     * The body is empty, so the messages built above go nowhere.
     */
    private static void logMessage(String message) {
    }
}
