/*
 * Contract for an ad object that reports its eCPM info and whether it has finished loading.
 */
package reporter;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public interface AdEcpmProvider {

    GMAdEcpmInfo getEcpmInfo();

    /**
     * 判断是否已加载
     */
    boolean isLoaded();
}
