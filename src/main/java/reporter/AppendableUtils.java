/*
 * Appends one element to an Appendable, preferring the caller's transform, then the element's own
 * CharSequence or Character form, and otherwise its String.valueOf text.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

class AppendableUtils {

    public static final <T> void appendElement(Appendable appendable, T textResource, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.checkNotNullParameter(appendable, "<this>");
        if (transform != null) {
            appendable.append(transform.invoke(textResource));
        } else if (textResource == null ? true : textResource instanceof CharSequence) {
            appendable.append((CharSequence) textResource);
        } else if (textResource instanceof Character) {
            appendable.append(((Character) textResource).charValue());
        } else {
            appendable.append((CharSequence) String.valueOf(textResource));
        }
    }
}
