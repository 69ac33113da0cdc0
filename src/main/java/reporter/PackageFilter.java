package reporter;

import java.util.ArrayList;

/** A package rule of PlacementFilter: type 1 allows, type 2 blocks, when a named package is installed. */
final class PackageFilter {
    int filterType;
    final ArrayList<String> names = new ArrayList<>();
}
