package reporter;

import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;

/**
 * A skin rule handler: QMUI's IQMUISkinRuleHandler under the app's name; the appliers implement its handle.
 */
public interface ViewBinder extends IQMUISkinRuleHandler {
}
