package reporter;

import java.util.ArrayList;

/**
 * The rules of one placement id in the "h_p_l" filter file (PlacementFilterConfig): installed
 * packages, device and Android API level.
 */
final class PlacementFilter {
    String pid;
    final ArrayList<PackageFilter> packageFilters = new ArrayList<>();
    final ArrayList<DeviceFilter> deviceFilters = new ArrayList<>();
    final ArrayList<SdkFilter> sdkFilters = new ArrayList<>();
}
