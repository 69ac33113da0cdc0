package reporter;

/**
 * An item whose text is always drawn at full alpha in pure painter style.
 */
public class OpaqueLayoutItem extends BaseDanmaku {
    public OpaqueLayoutItem(int type) {
        super(type);
    }
}
