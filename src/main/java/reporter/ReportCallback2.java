package reporter;

public interface ReportCallback2 extends AdResponse {
    @Override
    void onAdEvent(AdController baseAd, boolean success);

    void onMessage(MessageManager baseMessageMgr);
}
