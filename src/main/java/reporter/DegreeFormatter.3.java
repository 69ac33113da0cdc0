package reporter;

import java.util.Arrays;

final class DegreeFormatter extends LambdaBase implements ValueMapper {
    public static final DegreeFormatter INSTANCE = new DegreeFormatter();

    /**
     * Truncates toward zero and adds a degree sign, so -3.8 gives "-3°"; the default locale
     * applies.
     */
    public final CharSequence invoke(float f) {
        StringFormats stringFormats = StringFormats.INSTANCE;
        String format = String.format("%d°", Arrays.copyOf(new Object[]{Integer.valueOf((int) f)}, 1));
        NullChecks.checkExpression(format, "format(format, *args)");
        return format;
    }

    DegreeFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Takes any Number; anything else throws ClassCastException.
        return invoke(((Number) o).floatValue());
    }
}
