package reporter;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathOperationList {

    private List<PathOperation> items = new ArrayList<>();

    void add(PathOperation item) {
        items.add(item);
    }

    public void applyTo(Path path) {
        // Applied in reverse order of add: the last item added is applied first.
        for (int size = items.size() - 1; size >= 0; size--) {
            PathOperations.apply(path, items.get(size));
        }
    }
}
