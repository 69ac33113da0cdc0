package reporter;

import java.util.List;

public class DataSourceFactory extends BaseDataSource<LabelStyle,LabelStyle> {
    public DataSourceFactory(List<Keyframe<LabelStyle>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeValueTrack<LabelStyle, LabelStyle> buildDataSource() {
        return new KeyframeValueTrack<>(keyframes);
    }
}
