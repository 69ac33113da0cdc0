package reporter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

public abstract class ColorAttributeApplier implements ViewBinder {
    @Override
    public final void apply(AttributeContext context, View view, Resources.Theme theme, String namespace, int value) {
        ColorStateList colorStateList = ColorResolver.resolve(view.getContext(), theme, value);
        applyColor(view, namespace, colorStateList);
    }

    protected abstract void applyColor(View view, String namespace, ColorStateList colorStateList);
}
