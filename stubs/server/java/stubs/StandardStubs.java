package stubs;

/** Every stand-in server of stubs/, each under the host that the app's code names. */
final class StandardStubs {

    private StandardStubs() {
    }

    static void registerAll() {
        StubServers.register("www.policy-site.example", new SiteStub()); // policy pages (PrivacyLinkHelper, spans)
        StubServers.register("www.policy.example", new SiteStub()); // About's policy links
        StubServers.register("www.app-docs.example", new SiteStub()); // Setting's policy links
        StubServers.register("h5.weather.example", new SiteStub()); // idiom pages (MainActivity)
        StubServers.register("m.ctrip.com", new SiteStub()); // WeatherDetailFragment around page
        StubServers.register("update.backend.example", new UpdateStub()); // reporter.UpdateChecker
        StubServers.register("equity.host.example", new BillingStub());
        StubServers.register("res.host.example", new FileStub());
        StubServers.register(WeatherStub.host(), new WeatherStub()); // weather-api.main.host.example
        StubServers.register("account.app-host.example", new AccountStub()); // reporter.ServerConfig
        StubServers.register("api.map.baidu.com", new PlaceStub()); // settings place.search.url, geocode.url
        StubServers.register("crash.backend.example", new ReportStub("crash.backend.example")); // CrashReportConfig.getToken
        StubServers.register("u.backend.example", new ReportStub("u.backend.example")); // ApiUrlConfig collect/activate/feedback, NetworkConfig
        StubServers.register("r.backend.example", new ReportStub("r.backend.example")); // NetworkConfig.getRecordUrl
        StubServers.register("s.backend.example", new ReportStub("s.backend.example")); // WeatherApp.ServerUrls
        StubServers.register("sbiz.backend.example", new ReportStub("sbiz.backend.example")); // WeatherApp.ServerUrls
        StubServers.register("plutus-c.backend.example", new ConfigStub()); // ApiUrlConfig.getPlutusUrl (remote config)
        StubServers.register("patch.backend.example", new PatchStub()); // tinker.prop url (hot patch files)
        StubServers.register("hulk-strategy.host.example", new StrategyStub()); // reporter.StrategyLoader
    }
}
