/*
 * Runtime-visible marker for methods, carrying an integer priority that is 0 when none is given.
 */
package reporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Priority2{
    int value() default 0;
}
