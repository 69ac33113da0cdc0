package reporter;

/** An API level rule of PlacementFilter: "min-max" or one level; type 1 allows, type 2 blocks. */
final class SdkFilter {
    int filterType;
    String api;
}
