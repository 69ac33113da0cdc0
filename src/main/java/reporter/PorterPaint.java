/*
 * Paint subclass whose constructors can also install a Porter-Duff transfer mode, and whose
 * setTextLocales override has an empty body.
 */
package reporter;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class PorterPaint extends Paint {

    public PorterPaint() {
        super();
    }

    public PorterPaint(int flags) {
        super(flags);
    }

    public PorterPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public PorterPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    // Text locales are left unchanged
    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
