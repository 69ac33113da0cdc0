/*
 * Kotlin property reference that reads and writes a property through the getter and setter of
 * ReflectiveProperty. Constructors without a receiver pass NO_RECEIVER, while the last constructor
 * passes the caller's receiver through. get calls the getter with no arguments and set calls the
 * setter with the value.
 */
package reporter;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class PropertyReference extends ReflectiveProperty {

    /**
     * owner must be a ClassBasedDeclarationContainer or the cast throws. flags is 0 for a KClass, otherwise 1.
     */
    public PropertyReference(KDeclarationContainer owner, String name, String signature) {
        super(
                NO_RECEIVER,
                ((ClassBasedDeclarationContainer)owner).getJClass(),
                name, signature,
                !(owner instanceof KClass) ? 1 : 0);
    }

    /**
     * Takes the owner class and flags directly, skipping the KDeclarationContainer cast.
     */
    public PropertyReference(Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        return getGetter().call();
    }

    public void set(Object value) {
        getSetter().call(value);
    }

}
