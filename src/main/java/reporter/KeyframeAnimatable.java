package reporter;

import java.util.List;

/**
 * An animated value as parsed: its keyframes, and the animation that plays them.
 */
public interface KeyframeAnimatable<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    Animation2<K, A> createAnimation();
}
