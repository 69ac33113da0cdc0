package reporter;

/**
 * Action 工厂类
 */
public interface ActionFactory {

    /**
     * 创建 Action
     * 
     * @return Action
     */
    Action create(AdRequest adRequest, ShapeOptions options);
}
