package reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of an animation. The contents drawn in it register their animations here, and the
 * layer moves them all to the same progress.
 */
public abstract class ShapeOptions {
    private final List<Animation2<?, ?>> animations = new ArrayList<>();

    /**
     * A null animation (an absent optional value) is ignored.
     */
    public void addAnimation(Animation2<?, ?> newAnimation) {
        if (newAnimation == null) {
            return;
        }
        animations.add(newAnimation);
    }

    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
