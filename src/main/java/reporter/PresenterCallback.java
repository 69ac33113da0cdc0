/*
 * Lets a presenter show or hide a PresenterView and ask for a refresh.
 */
package reporter;

public interface PresenterCallback{

    /**
     * UI展示回调
     */
    void show(PresenterView presenterView);

    /**
     * UI隐藏回调
     */
    void hide(PresenterView presenterView);

    void refresh();
}
