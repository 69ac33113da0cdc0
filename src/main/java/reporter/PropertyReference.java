package reporter;

public class PropertyReference extends ReflectiveProperty {

    /**
     * owner must be a ClassProvider or the cast throws. flags is 0 for a ClassOwner, otherwise 1.
     */
    public PropertyReference(PropertyOwner owner, String name, String signature) {
        super(
                NO_RECEIVER,
                ((ClassProvider)owner).getOwnerClass(),
                name, signature,
                !(owner instanceof ClassOwner) ? 1 : 0);
    }

    public PropertyReference(Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        // Reads through the getter and writes through the setter, with no receiver of its own.
        return getGetter().call();
    }

    public void set(Object value) {
        getSetter().call(value);
    }

}
