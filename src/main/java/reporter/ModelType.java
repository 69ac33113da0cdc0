package reporter;

/**
 * AD Model
 */
public enum ModelType {
    /**
     * 瀑布流模式
     */
    MODEL_WATERFULL(0),
    /**
     * 绑定模式
     */
    MODEL_BINDING(1);

    /**
     * getModel returns 0 for waterfall and 1 for binding.
     */
    private int model;

    private ModelType(int model) {
        this.model = model;
    }

    /**
     * Get AD Model Type
     */
    public final int getModel() {
        return model;
    }
}
