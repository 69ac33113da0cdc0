package reporter;

/**
 * Supplies a value in place of the animated one; a null answer keeps the animated value.
 */
public abstract class ReportConsumer<T> {
    public abstract T consume(float startFrame, float endFrame, T startValue, T endValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);
}
