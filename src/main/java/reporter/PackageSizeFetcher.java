/*
 * Asks the package manager for a package's storage sizes through a method found by reflection,
 * then waits briefly for the binder callback. fetchStats creates a StatsFetcher once:
 * PlainStatsFetcher when BufferHelper.plainStatsApi is set, UidStatsFetcher otherwise. Both invoke
 * that method with the one shared PackageStatsObserver, which copies the sizes and wakes the
 * waiting thread. checkSizePermission must run first, since hasSizePermission starts false and
 * fetchStats then returns null. Callers serialize on the observer's monitor.
 */
package reporter;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PackageSizeFetcher {
    /**
     * One observer serves every request. Its fields start at -1 and afterwards hold whatever the
     * most recent callback with non-null stats reported.
     */
    private final static PackageStatsObserver statsObserver = new PackageStatsObserver();
    private static StatsFetcher statsFetcher;
    /**
     * Set once a lookup fails with NoSuchMethodException. From then on fetchStats returns null
     * without trying again for the life of the process.
     */
    private static boolean reflectionUnavailable = false;
    private static boolean hasSizePermission;

    public static void checkSizePermission(Context context) {
        hasSizePermission = BufferHelper.hasPermission(context, "android.permission.GET_PACKAGE_SIZE");
    }

    public static PackageStatsObserver fetchStats(PackageManager packageManager, String packageName) {
        // Only attempted below API 26, with the permission, while the reflective lookup has not failed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && hasSizePermission && !reflectionUnavailable) {
            try {
                // Holding the observer's lock is required for wait, and it keeps concurrent
                // callers from overlapping. The callback's notifyAll takes the same lock, so it
                // can notify only after wait has released it.
                synchronized (statsObserver) {
                    if (null == statsFetcher) {
                        statsFetcher = StatsFetcher.create();
                    }

                    statsFetcher.requestStats(packageManager, packageName, statsObserver);
                    // wait at most 200 ms for the callback
                    statsObserver.wait(200);
                    return statsObserver;
                }
            } catch (NoSuchMethodException e) {
                // If create failed, statsFetcher stays null. Any other exception, including an
                // interrupted wait, falls through and returns null.
                reflectionUnavailable = true;
            } catch (Exception e) {
            }
        }
        return null;
    }

    abstract static class StatsFetcher {
        /**
         * These bytes are converted with new String to name the method for the reflective lookup.
         */
        final byte[] methodName = new byte[]{
                103, 101, 116, 80, 97, 99, 107, 97, 103, 101,
                83, 105, 122, 101, 73, 110, 102, 111,};

        /**
         * The variant's constructor performs the lookup, so a NoSuchMethodException surfaces here
         * and fetchStats turns it into reflectionUnavailable.
         */
        static StatsFetcher create() throws NoSuchMethodException {
            if (BufferHelper.plainStatsApi) {
                return new PlainStatsFetcher();
            }
            return new UidStatsFetcher();
        }

        abstract void requestStats(PackageManager packageManager, String packageName,
                                          PackageStatsObserver observer) throws IllegalAccessException, InvocationTargetException;
    }

    static class UidStatsFetcher extends  StatsFetcher {
        /**
         * Static, and reassigned by each constructor call. requestStats skips the invoke while it
         * is null.
         */
        private static Method statsMethod;

        UidStatsFetcher() throws NoSuchMethodException {
            // Looks up the three-argument form, which takes a user ID between the package name and
            // the observer.
            statsMethod = PackageManager.class.getDeclaredMethod(new String(methodName), String.class, int.class, IPackageStatsObserver.class);
        }

        @Override
        void requestStats(PackageManager packageManager, String packageName,
                                  PackageStatsObserver observer) throws IllegalAccessException, InvocationTargetException {
            if (null != statsMethod) {
                // Dividing the app's uid by 100000 gives the Android user ID part. For example,
                // uid 1010123 gives user 10.
                statsMethod.invoke(packageManager, packageName, android.os.Process.myUid()/100000, observer);
            }
        }
    }

    static class PlainStatsFetcher extends StatsFetcher {
        private static Method statsMethod;

        PlainStatsFetcher() throws NoSuchMethodException {
            // Looks up the two-argument form, which takes only the package name and the observer.
            statsMethod = PackageManager.class.getDeclaredMethod(new String(methodName), String.class, IPackageStatsObserver.class);
        }

        @Override
        void requestStats(PackageManager packageManager, String packageName,
                          PackageStatsObserver observer) throws IllegalAccessException, InvocationTargetException {
            if (null != statsMethod) {
                statsMethod.invoke(packageManager, packageName, observer);
            }
        }
    }

    /**
     * The size fields start at -1 and change only when a callback brings non-null stats.
     */
    public static class PackageStatsObserver extends IPackageStatsObserver.Stub {
        private long cacheSize = -1;
        private long dataSize = -1;
        long codeSize = -1;
        long externalCacheSize = -1;
        long externalCodeSize = -1;
        long externalDataSize = -1;
        long externalMediaSize = -1;
        long externalObbSize = -1;

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            // Copies the sizes whenever pStats is present, regardless of succeeded. A null pStats
            // leaves the previous values.
            if (null != pStats) {
                String name = pStats.packageName;
                cacheSize = pStats.cacheSize;
                codeSize = pStats.codeSize;
                dataSize = pStats.dataSize;
                externalCacheSize = pStats.externalCacheSize;
                externalCodeSize = pStats.externalCodeSize;
                externalDataSize = pStats.externalDataSize;
                externalMediaSize = pStats.externalMediaSize;
                externalObbSize = pStats.externalObbSize;
            }
            // Always notifies, so a waiting fetchStats wakes even when no stats arrived.
            synchronized (this) {
                notifyAll();
            }
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public long getDataSize() {
            return dataSize;
        }
    }
}
