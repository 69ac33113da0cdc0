package reporter;

import java.util.Arrays;

final class DegreeFormatter extends Lambda implements Function1 {
    public static final DegreeFormatter INSTANCE = new DegreeFormatter();

    /**
     * Truncates toward zero and appends a degree sign; for example, -3.8 gives "-3°".
     */
    public final CharSequence invoke(float temp) {
        StringFormats stringFormats = StringFormats.INSTANCE;
        String format = String.format("%d\u00b0", Arrays.copyOf(new Object[]{Integer.valueOf((int) temp)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    @Override
    public Object invoke(Object f) {
        // The generic entry accepts any Number.
        return invoke(((Number) f).floatValue());
    }

    DegreeFormatter() {
        super(1);
    }

}
