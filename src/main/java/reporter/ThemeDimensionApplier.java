package reporter;

import android.content.res.Resources;
import android.view.View;

public abstract class ThemeDimensionApplier implements ViewBinder {
    @Override
    public final void bind(AttributeContext attributeContext, View target, Resources.Theme theme, String key, int id) {
        float value = ColorResolver.resolveDimension(theme, id);
        applyDimension(target, key, value);
    }

    protected abstract void applyDimension(View view, String key, float value);
}
