/*
 * Turns a number into a whole-degree string for use as a join transform. The generic invoke
 * unboxes any Number to float and hands it to the float overload.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

final class DegreeFormatter extends LambdaBase implements UnaryFunction {
    public static final DegreeFormatter INSTANCE = new DegreeFormatter();

    DegreeFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Number) o).floatValue());
    }

    // Formats a temperature as whole degrees
    public final CharSequence invoke(float f) {
        StringFormats stringFormats = StringFormats.INSTANCE;
        // The int cast truncates toward zero, so 23.7 gives "23°" and -1.5 gives "-1°".
        String format = String.format("%d°", Arrays.copyOf(new Object[]{Integer.valueOf((int) f)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }
}
