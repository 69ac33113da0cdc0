/*
 * Collects trim-path contents and applies them to a Path in reverse order of addition.
 */
package reporter;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PathOperationList {

    private List<TrimPathContent> items = new ArrayList<>();

    void add(TrimPathContent item) {
        items.add(item);
    }

    public void applyTo(Path path) {
        // The loop walks from the last added item to the first, so the most recently added trim is
        // applied first. An empty list makes no calls, leaving the path as it was.
        for (int size = items.size() - 1; size >= 0; size--) {
            Utils.applyTrimPathIfNeeded(path, items.get(size));
        }
    }
}
