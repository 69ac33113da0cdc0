package reporter;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the Context weakly, so the predicate doesn't keep an activity alive.
 */
public abstract class ContextAwarePredicate<E> implements ItemPredicate<E> {

    private final WeakReference<Context> contextRef;

    protected ContextAwarePredicate(Context context) {
        // 使用弱引用持有 Context，避免内存泄漏
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Returns false without calling the subclass when the Context was collected or is no longer
     * valid. Otherwise it always returns true after onCallWithContext.
     */
    @Override
    public final boolean call(E item) {
        Context context = contextRef.get();

        // 使用 Context 生命周期工具检查 Context 状态
        if (!ContextChecker.isContextValid(context)) {
            return false; // 返回 false，但不会抛出异常
        }

        // 传递有效的 Context 和 item 给抽象方法
        onCallWithContext(context, item);
        return true;
    }

    /**
     * 子类实现此方法，在 Context 有效时执行具体逻辑
     * @param context 有效的 Context 对象
     * @param item 传入的元素
     */
    protected abstract void onCallWithContext(Context context, E item);

    /**
     * 检查持有的 Context 是否有效
     * @return Context 是否有效
     */
    public boolean isContextValid() {
        return ContextChecker.isContextValid(contextRef.get());
    }

    /**
     * 如果 Context 有效则执行操作
     * @param context Context 对象
     * @param item 传入的元素
     */
    public void invokeIfValid(Context context, E item) {
        if (ContextChecker.isContextValid(context)) {
            onCallWithContext(context, item);
        }
    }
}
