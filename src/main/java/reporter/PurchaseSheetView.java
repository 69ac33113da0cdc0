package reporter;

import android.content.Context;

import com.britetia.weatherprojects.bean.AuthorModel;

/**
 * The gift purchase sheet as PurchasePresenter drives it.
 */
public interface PurchaseSheetView extends MvpView {
    void showLoading();

    void dismissLoading();

    /** The goods on offer; isLock marks the red-packet price. */
    void showGoods(Goods goods, boolean isLock);

    void animateRedPacket(Goods goods);

    void hideDiscountInfo();

    void showPurchaseFailed(String message);

    /** The payment was cancelled. */
    void hideLoading();

    void onPaySuccess(AuthorModel model);

    void refresh();

    /** Closes the sheet. */
    void clearCache();

    /** Opens the login page. */
    void setCity(String city);

    void checkPayChannel(int checkedId);

    /** The reporter's avatar. */
    void setTemperatureUnit(int drawableId);

    /** The reporter's name. */
    void showMessage(String title);

    Context getViewContext();
}
