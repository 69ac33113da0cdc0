package com.britetia.weatherprojects;

import com.tencent.tinker.loader.app.TinkerApplication;

public class App extends TinkerApplication {
    public App() {
        // The delegate name must match WeatherApp's class name, because TinkerLoader loads it by
        // that name.
        super(15, "com.britetia.weatherprojects.WeatherApp", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
