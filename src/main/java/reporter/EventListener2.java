/*
 * Callback receiving a time and an event name; Empty ignores every event it receives.
 */
package reporter;

/**
 * 事件监听器
 */
public interface EventListener2 {

    /**
     * 事件回调
     */
    void onEvent(long time, String eventName);

    /**
     *  空实现
     */
    class Empty implements EventListener2 {

        @Override
        public void onEvent(long time, String eventName) {

        }
    }
    
}
