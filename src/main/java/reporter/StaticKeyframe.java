/*
 * An animation with no keyframes whose value always comes from its consumer, applied to one fixed
 * value. Progress is stored as given, the maximum progress is always 1, and any keyframe passed in
 * is ignored.
 */
package reporter;

import java.util.Collections;

public class StaticKeyframe<K, A> extends Animation2<K, A> {
    private final A value;
    private final ValueHolder2<A> valueHolder;

    public StaticKeyframe(ReportConsumer<A> reportConsumer) {
        // Leaves the fixed value null, so the consumer receives null as both its start and end
        // value.
        this(reportConsumer, null);
    }

    public StaticKeyframe(ReportConsumer<A> reportConsumer, A a) {
        super(Collections.emptyList());
        this.valueHolder = new ValueHolder2<>();
        setConsumer(reportConsumer);
        this.value = a;
    }

    @Override // reporter.Animation2
    public void setProgress(float f) {
        // Stores the progress directly and does not call the superclass version.
        this.progress = f;
    }

    @Override // reporter.Animation2
    public void updateIfReady() {
        // Skips the update when no consumer is set, since getValue calls the consumer without a
        // null check.
        if (this.consumer != null) {
            super.updateIfReady();
        }
    }

    @Override // reporter.Animation2
    public A getValue() {
        ReportConsumer<A> reportConsumer = this.consumer;
        A a = this.value;
        // Passes the same value as start and end, 0 for both frame times and the current progress
        // three times, so the result depends on the consumer alone.
        return reportConsumer.consume(0.0f, 0.0f, a, a, getProgress(), getProgress(), getProgress());
    }

    @Override // reporter.Animation2
    A getValueInternal(Keyframe<K> keyframe, float f) {
        return getValue();
    }

    @Override // reporter.Animation2
    float getMaxProgress() {
        return 1.0f;
    }
}
