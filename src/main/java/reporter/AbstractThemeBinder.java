package reporter;

import android.content.res.Resources;
import android.view.View;

public abstract class AbstractThemeBinder implements ViewBinder {
    @Override
    public final void bind(AttributeContext attributeContext, View view, Resources.Theme theme, String attrName, int resId) {
        applyColor(view, attrName, ColorResolver.resolve(theme, resId));
    }

    protected abstract void applyColor(View view, String attrName, int colorValue);
}
