package reporter;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathLayout {
    private final List<KeyframeItem> items;
    private final List<Animation2<PathModel, Path>> paths;
    private final List<Animation2<Integer, Integer>> points;

    /**
     * All three lists line up by index, so paths[i] and points[i] come from datas[i]. items is the
     * caller's own list, so changing it later breaks the alignment.
     */
    public PathLayout(List<KeyframeItem> datas) {
        this.items = datas;
        this.paths = new ArrayList<>(datas.size());
        this.points = new ArrayList<>(datas.size());
        for (int i = 0; i < datas.size(); ++i) {
            this.paths.add(datas.get(i).getPath().convert());
            this.points.add(datas.get(i).getPoint().convert());
        }
    }

    public List<KeyframeItem> getItems() {
        return items;
    }

    public List<Animation2<PathModel, Path>> getPaths() {
        return paths;
    }

    public List<Animation2<Integer, Integer>> getPoints() {
        return points;
    }
}
