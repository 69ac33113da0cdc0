package reporter;

/**
 * The report endpoints an app registers with ServiceFacade.init (a class with a no-arg
 * constructor, created by ReportCore).
 */
public abstract class BaseReportInfo {
    public abstract String getReportUrl();

    public abstract String getManufacturer();

    public abstract String getLocale();
}
