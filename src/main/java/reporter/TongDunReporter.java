/*
 * Caches risk scores and rule summaries and adds them to a token request. A static concurrent map
 * is shared by every instance; the first construction while it is empty fills it on a background
 * thread from RiskReporter. generateToken copies whatever the map holds at that moment into the
 * provider's extras, so a token built before the fill completes lacks the risk values.
 */
package reporter;

import android.os.Bundle;
import android.text.TextUtils;

import bolts.Task;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class TongDunReporter {
    //临时缓存
    private static final Map<String,String> params = new ConcurrentHashMap<>();


    public TongDunReporter() {
       // Instances created before the first fill finishes each start their own fill; they write
       // the same keys, so later results overwrite earlier ones.
       if(params.isEmpty()){
           Task.call(new Callable<Object>() {
               @Override
               public Object call() throws Exception {
                   RiskReporter.RiskPair riskPair = RiskReporter.getRiskResult();
                   RiskReporter.RiskResult common = riskPair.getFirst();
                   RiskReporter.RiskResult biz = riskPair.getSecond();

                   params.put("commonScore","" + common.getScore());
                   params.put("commonCheatingLevel","" + common.getLevel());
                   params.put("bizScore", "" +biz.getScore());
                   params.put("bizCheatingLevel", "" + biz.getLevel());

                   Set<RiskReporter.RiskItem> commonItems = common.getItems();

                   // Rules are joined as name:score pairs separated by commas with no trailing
                   // comma, e.g. items a=3 and b=5 give "a:3,b:5".
                   StringBuilder rules = new StringBuilder();
                   int i = 0;
                   for (RiskReporter.RiskItem item : commonItems) {
                       i++;
                       String name = item.getName();
                       int score = item.getScore();
                       rules.append(name).append(":").append(score);
                       if (i < commonItems.size()) {
                           rules.append(",");
                       }
                   }
                   // An empty item set leaves the rules key out of the map entirely.
                   if(!TextUtils.isEmpty(rules.toString())){
                       params.put("rules",rules.toString());
                   }
                   return null;
               }
           }, Task.BACKGROUND_EXECUTOR);
       }
    }

    /**
     * Builds a token from the provider's extras and the cached risk parameters.
     */
    public String generateToken(){
        if(AppIdProvider.getInstance() !=null) {
            Bundle bundle = AppIdProvider.getInstance().getExtras();
            if (null == bundle) {
                bundle = new Bundle();
            }
            // Cached risk entries overwrite any extras with the same key.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(),entry.getValue());
            }
            // Set after the copy, so this key always overrides any value from the extras or the
            // cache.
            bundle.putString("tong_dun_token","");
            return CommonParams.buildToken(AppContextHolder.getContext(),bundle);
        }
        // Without an AppIdProvider instance no token is built and an empty string is returned.
        return "";
    }
}
