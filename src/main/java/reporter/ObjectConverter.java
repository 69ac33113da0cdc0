/*
 * Converts a value to a reflective target type for the classes it accepts.
 */
package reporter;

import java.lang.reflect.Type;

public interface ObjectConverter {
	public boolean canConvert(Class<?> type);

	public Object convert(Object value, Type objType);
}
