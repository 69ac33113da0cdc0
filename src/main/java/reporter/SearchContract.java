/*
 * Declares the contract between a city-search screen and its presenter. The view side shows city
 * lists, loading, empty and message states. The presenter side handles start-up, city selection,
 * search history, location and guide mode.
 */
package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.List;

/**
 * Nested interfaces are implicitly public and static, so implementations name them
 * SearchContract.SearchView and SearchContract.Presenter. addHistory reports its outcome as a
 * boolean, and isCitySelected checks by city id.
 */
public interface SearchContract {

        /**
         * UI 操作接口（View）
         */
        interface SearchView {

                /**
                * 显示城市列表
                */
                void showCities(List<CityInfo> cities);

                /**
                * 显示加载状态
                */
                void showLoading();

                /**
                * 隐藏加载状态
                */
                void hideLoading();

                /**
                * 显示空状态
                */
                void showEmptyState();

                /**
                * 显示错误提示
                */
                void showMessage(String msg);
        }

        /**
         * 公共接口（Presenter）
         */
        interface Presenter {

                /**
                * 初始化
                */
                void start();

                /**
                * 选择城市
                * @param cityInfo 选中的城市信息
                */
                void selectCity(CityInfo cityInfo);

                /**
                * 添加城市历史记录
                */
                boolean addHistory(String name);

                /**
                * 清空城市历史记录
                */
                void clearHistory();

                /**
                * 获取当前定位位置
                */
                LocationInfo getLocation();

                /**
                * 发起定位
                */
                void relocate();

                /**
                * 是否正在定位
                */
                boolean isLocating();

                /**
                * 引导模式：选中城市后直接进入首页
                */
                void showGuide();

                /**
                * 城市是否已添加
                */
                boolean isCitySelected(String cityId);
        }
}
