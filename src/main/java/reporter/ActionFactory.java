package reporter;

import com.airbnb.lottie.LottieDrawable;

/**
 * Action 工厂类
 */
public interface ActionFactory {

    /**
     * 创建 Action
     * 
     * @return Action
     */
    BaseContent create(LottieDrawable adRequest, ShapeOptions options);
}
