package reporter;

/**
 * A reader of ints and shorts over bytes, with a movable cursor.
 */
public abstract class DeviceState {
    public abstract void setPosition(int offset);

    public abstract void setCode(int delta);

    public abstract int getInt();

    public abstract short getCode();
}
