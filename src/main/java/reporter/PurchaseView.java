package reporter;

/**
 * The purchase screens as PurchasePresenter2 drives them: loading, the goods, and the pay results.
 */
public interface PurchaseView extends MvpView {
    void showLoading();

    void hideLoading();

    void onLoadGoodFailed(String message);

    void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityItem);

    void onPayFailed();

    void onPayCancel(Goods goods);

    void onPaySuccess(Goods goods, String payName);
}
