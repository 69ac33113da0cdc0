/*
 * A converter that returns its input unchanged whatever target type is requested. It claims only
 * the classes that TypeUtils.isSimpleType accepts.
 */
package reporter;

import java.lang.reflect.Type;

/*
 * 任何类型的对象都可以转换为目标类型对象
 */
public final class IdentityConverter implements ObjectConverter, TypeAdapter {
    @Override
    public final Object convert(Object object) {
        return object;
    }

    @Override
    public final Object convert(Object object, Type type) {
        return object;
    }

    @Override
    public final boolean canConvert(Class<?> clazz) {
        return TypeUtils.isSimpleType(clazz);
    }
}
