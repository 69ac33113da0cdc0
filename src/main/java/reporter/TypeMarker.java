/*
 * Member-less marker annotation for types, kept at runtime so that reflection can detect it.
 */
package reporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TypeMarker {
}
