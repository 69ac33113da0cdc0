/*
 * Kotlin property reference whose getter, setter and delegate are forwarded to the reflected
 * callable, which computeReflected builds through ClassReferenceFactory. invoke returns the value
 * from get. If the reflected object is not a ReflectiveAccessor, the casts throw
 * ClassCastException.
 */
package reporter;

import kotlin.reflect.KCallable;

public abstract class ReflectiveProperty extends kotlin.jvm.internal.PropertyReference implements ReflectiveAccessor {

    public ReflectiveProperty() {
    }

    public ReflectiveProperty(Object p) {
        super(p);
    }

    public ReflectiveProperty(Object p, Class o, String name, String s, int flags) {
        super(p, o, name, s, flags);
    }

    @Override
    protected KCallable computeReflected() {
        return ClassReferenceFactory.create(this);
    }

    @Override
    public Object invoke() {
        return get();
    }

    @Override
    public PropertyDelegate.Getter getGetter() {
        return ((ReflectiveAccessor) getReflected()).getGetter();
    }

    @Override
    public ReflectiveAccessor.Setter getSetter() {
        return ((ReflectiveAccessor) getReflected()).getSetter();
    }

    @Override
    public Object getDelegate() {
        return ((ReflectiveAccessor) getReflected()).getDelegate();
    }
}
