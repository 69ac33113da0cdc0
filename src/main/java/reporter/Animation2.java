/*
 * Tracks a progress value over a keyframe list and turns it into the value handed out. setProgress
 * clamps progress to the span from the first keyframe's start to the last one's end and, when it
 * changes, tells every listener. getValue then finds the keyframe holding that progress, caching
 * it for the next call, and passes it with the interpolated in-keyframe progress to the subclass's
 * getValueInternal.
 */
package reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value over a list of keyframes. K is the keyframe value type, A the value handed out.
 */
public abstract class Animation2<K, A> {
    public interface Listener {
        void onValueChanged();
    }

    final List<Listener> listeners = new ArrayList<>(1);
    final List<? extends Keyframe<K>> keyframes;
    protected float progress = 0f;
    protected ReportConsumer<A> consumer;
    protected ReportConsumer<A> valueCallback;

    /**
     * The keyframe found last; it is reused while it still contains progress, so steady playback
     * skips the search.
     */
    private Keyframe<K> cachedKeyframe;

    Animation2(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(Listener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        // With no keyframes, progress stays unchanged and listeners are not told.
        if (keyframes.isEmpty()) {
            return;
        }
        if (progress < getMinProgress()) {
            progress = getMinProgress();
        } else if (progress > getMaxProgress()) {
            progress = getMaxProgress();
        }
        // An unchanged clamped value notifies no one, so repeated calls at either end stay quiet.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        updateIfReady();
    }

    public void updateIfReady() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    protected Keyframe<K> getCurrentKeyframe() {
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }
        // Starts from the last keyframe, which is kept when progress is at or past its start.
        // Otherwise the scan walks backwards to the keyframe containing progress, and ends on the
        // first keyframe if none does.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    /**
     * Progress within the current keyframe, before its interpolator (0..1).
     */
    float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Example: a keyframe from 0.2 to 0.6 at progress 0.3 gives (0.3 - 0.2) / 0.4 = 0.25.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /**
     * Progress within the current keyframe after its interpolator.
     */
    protected float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    float getMinProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    float getMaxProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public float getProgress() {
        return progress;
    }

    public void setConsumer(ReportConsumer<A> consumer) {
        this.consumer = consumer;
        this.valueCallback = consumer;
    }

    public A getValue() {
        return getValueInternal(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    abstract A getValueInternal(Keyframe<K> keyframe, float keyframeProgress);
}
