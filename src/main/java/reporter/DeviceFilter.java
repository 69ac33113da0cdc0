package reporter;

import java.util.ArrayList;

/** A device rule of PlacementFilter: brand and models (lower case); type 1 allows, type 2 blocks. */
final class DeviceFilter {
    int filterType;
    String brand;
    final ArrayList<String> models = new ArrayList<>();
}
