/*
 * Holds a list of masks together with two parallel lists of keyframe animations, one built from
 * each mask's path and one from its opacity, so index i in each list refers to the same mask. The
 * mask list is kept exactly as passed in. Both animation lists are built once in the constructor,
 * so masks added later get no animations.
 */
package reporter;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class PathLayout {
    private final List<Mask> items;
    private final List<BaseKeyframeAnimation<ShapeData, Path>> paths;
    /**
     * Despite its name, this list holds the opacity animations, one per mask.
     */
    private final List<BaseKeyframeAnimation<Integer, Integer>> points;

    public PathLayout(List<Mask> datas) {
        this.items = datas;
        this.paths = new ArrayList<>(datas.size());
        this.points = new ArrayList<>(datas.size());
        for (int i = 0; i < datas.size(); ++i) {
            this.paths.add(datas.get(i).getMaskPath().createAnimation());
            this.points.add(datas.get(i).getOpacity().createAnimation());
        }
    }

    public List<Mask> getItems() {
        return items;
    }

    public List<BaseKeyframeAnimation<ShapeData, Path>> getPaths() {
        return paths;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getPoints() {
        return points;
    }
}
