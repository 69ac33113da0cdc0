/*
 * Lets a type expose the list of annotations attached to it.
 */
package reporter;

import java.lang.annotation.Annotation;
import java.util.List;

public interface Annotated {
    List<Annotation> getAnnotations();
}
