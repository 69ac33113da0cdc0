/*
 * Contract a weather detail screen implements so that a presenter can show and hide loading and
 * set the city, title, days, temperature unit and author. Through it the presenter can also show
 * goods or messages, clear the cache and refresh.
 */
package reporter;

import com.britetia.weatherprojects.bean.AuthorModel;

public interface WeatherDetailView extends PresenterView {

    void showLoading();

    void setDays(int temperature);


    void setAuthor(AuthorModel errorMsg);

    void setTitle(String city);

    void clearCache();

    
    /**
     * isClear separates this overload from the one-argument showGoods.
     */
    void showGoods(Goods info, boolean isClear);

    
    void showMessage(String msg);

    
    void showGoods(Goods success);

    void hideLoading();

	void setTemperatureUnit(int whichRadioButtonChecked);

	void setCity(String city);

	/**
	 *刷新操作
	 *
	 */
	void refresh();
}
