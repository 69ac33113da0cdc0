package reporter;

import android.view.View;

/**
 * The reporter pager's transform: side pages shrink and fade with their distance from the centre.
 */
public final class ReporterPageTransformer extends PagerTransformer {

    public ReporterPageTransformer(PageIndexer indexer) {
        super(indexer);
    }

    @Override
    public void applyTransform(View view, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - 0.2f * distance;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(1f - 0.5f * distance);
    }
}
