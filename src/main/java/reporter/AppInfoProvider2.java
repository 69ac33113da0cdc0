/*
 * Supplies app, device and install facts to the base provider by forwarding each call to
 * AppInfoUtils, PackageUtils or DeviceUtils, passing the context from getContext() where the
 * helper needs one. A single shared instance is created when the class loads and is returned by
 * getInstance, and the private constructor stops others from being made.
 */
package reporter;

import java.util.List;

public class AppInfoProvider2 extends BaseAppInfoProvider {

    private static AppInfoProvider2 INSTANCE = new AppInfoProvider2();

    private AppInfoProvider2(){

    }

    public static AppInfoProvider2 getInstance(){
        return INSTANCE;
    }

    @Override
    public String getDeviceId() {
        return AppInfoUtils.getDeviceId();
    }

    @Override
    public String getOsVersion() {
        return AppInfoUtils.getOsVersion();
    }

    @Override
    public String getAppChannel() {
        return AppInfoUtils.getAppChannel();
    }

    @Override
    public String getPackageVersion() {
        return PackageUtils.getVersionName(getContext());
    }

    @Override
    public boolean isDebugBuild() {
        return AppInfoUtils.isDebugBuild();
    }

    @Override
    public List<String> getTags() {
        return AppInfoUtils.getTags();
    }

    @Override
    public long getFirstInstallTime() {
        return AppInfoUtils.getFirstInstallTime();
    }

    @Override
    public long getLastUpdateTime() {
        return AppInfoUtils.getLastUpdateTime();
    }

    @Override
    public boolean isFirstInstall() {
        // The install counts as first when no first-install time is known (0) or when that time
        // equals the current install time from the base class. For example, first 1000 and current
        // 1000 gives true, while first 1000 and current 2000 gives false.
        long firstInstallTime = getFirstInstallTime();
        return firstInstallTime == 0 || firstInstallTime == getCurrentInstallTime();
    }

    @Override
    public long getTotalMemory() {
        return DeviceUtils.getTotalMemory(getContext());
    }

    @Override
    public long getAvailableMemory() {
        return DeviceUtils.getAvailableMemory(getContext());
    }

    @Override
    public String getDeviceName() {
        return DeviceUtils.getDeviceName(getContext());
    }

    @Override
    public boolean isRooted() {
        return AppInfoUtils.isRooted();
    }
}
