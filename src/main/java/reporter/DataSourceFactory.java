/*
 * Supplies LabelStyle animations by wrapping the inherited keyframes in a KeyframeValueTrack.
 */
package reporter;

import java.util.List;

public class DataSourceFactory extends BaseDataSource<LabelStyle,LabelStyle> {
    public DataSourceFactory(List<Keyframe<LabelStyle>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Animation2<LabelStyle, LabelStyle> createAnimation() {
        // Each call builds a new track from the inherited keyframes.
        return new KeyframeValueTrack(keyframes);
    }
}
