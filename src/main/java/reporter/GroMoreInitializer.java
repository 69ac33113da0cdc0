/*
 * Configures and starts the GroMore mediation SDK at most once. initialize fills the static user
 * fields from ConfigStore and from app metadata through readConfigString, then parses the
 * custom-info string into a map. Only when an app ID was found does it mark itself initialized,
 * register a callback that sets configLoaded, and start the SDK with the result of buildAdConfig.
 * buildAdConfig reads those static fields, so its output depends on initialize having filled them
 * first. The two getEcpmPlatformCode overloads separately map the network of a shown ad to a short
 * platform code.
 */
package reporter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GroMore (穿山甲聚合) 初始化器
 */
public class GroMoreInitializer {

    /**
     * These fields are filled lazily by initialize. Each is re-read only while it is still empty,
     * so a value found on one call is kept for later calls.
     */
    private static String appId;
    private static String userId;
    private static String channel;
    private static String subChannel;
    private static String valueGroup;
    /**
     * Unlike the other fields, this map is rebuilt from metadata on every initialize call that
     * gets past the initialized check.
     */
    private static Map<String, String> customInfos;

    /**
     * initialized is set only after an app ID is found, so a call that finds no app ID can be
     * retried later. configLoaded is set by the SDK's config callback, and the AtomicBoolean lets
     * other threads read it without extra locking.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean configLoaded = new AtomicBoolean(false);

    /**
     * 初始化GroMore SDK
     * @param context 应用上下文
     */
    public static void initialize(Context context) {
        
        if (initialized.get()) {
            return;
        }

        // 1. appID，从 ConfigStore 读取
        if (TextUtils.isEmpty(appId)) {
            appId = ConfigStore.getInstance().getAppId();
        }

        // 2. TT_USER_ID
        if(TextUtils.isEmpty(userId)) {
            userId = readConfigString(context, "com.bytedance.msdk.userId");
        }

        // 3. TT_USER_CHANNEL
        if(TextUtils.isEmpty(channel)) {
            channel = readConfigString(context, "com.bytedance.msdk.userChannel");
        }
        
        // 4. TT_USER_SUB_CHANNEL
        if(TextUtils.isEmpty(subChannel)) {
            subChannel = readConfigString(context, "com.bytedance.msdk.userSubChannel");
        }
        // 5. TT_USER_VALUE_GROUP
        if(TextUtils.isEmpty(valueGroup)) {
            valueGroup = readConfigString(context, "com.bytedance.msdk.userValueGroup");
        }

        // 6. TT_USER_CUSTOM_INFOS，格式为 key:value,key:value
        customInfos = new HashMap<>();
        String customInfosString = readConfigString(context, "com.bytedance.msdk.userCustomInfos");
        if(!TextUtils.isEmpty(customInfosString)) {
            // Each comma-separated item is split on ':'. Items without a value are skipped, only
            // the first two parts are kept, and a repeated key keeps its last value. For example,
            // "a:1,b,c:2:3,d:" gives {a=1, c=2}.
            String[] pairs = customInfosString.split(",");
            if(pairs.length>0) {
                for(String pair : pairs) {
                    String[] kv = pair.split(":");
                    if(kv.length>1) {
                        customInfos.put(kv[0], kv[1]);
                    }
                }
            }
        }

        
        // 检查appID是否存在，如果不存在则不初始化
        if (TextUtils.isEmpty(appId)) {
            // The custom-info map above has already been rebuilt by this point. initialized stays
            // false here.
            return;
        }

        // 标记完成避免多次初始化
        initialized.set(true);
             
        // 注册配置加载的回调
        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e("HulkInitializer.GroMore", "gromore config success");
                configLoaded.set(true);
            }
        });
        // buildAdConfig is evaluated at this point, after appId and the user fields have been
        // filled, because it reads them.
        GMMediationAdSdk.initialize(context, buildAdConfig(context));
    }

    public static GMAdConfig buildAdConfig(Context context) {
        GMPangleOption.Builder pangleBuilder = new GMPangleOption.Builder()
                .setIsPaid(false)
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("");

        // 命中 "gm" 时不设置允许直接下载的网络状态
        GMPangleOption pangleOption = AdBlockChecker.getInstance(context).shouldUseDirectDownload("gm")
                ? pangleBuilder.build()
                : pangleBuilder.setDirectDownloadNetworkType(4, 3, 5, 1).build();

        String appName = AppContextHolder.getAppName();

        // The publisher DID comes from getAndroidId and is passed as is, including null. The
        // privacy config always answers true for phone-state use.
        GMAdConfig.Builder configBuilder = new com.bytedance.msdk.api.v2.GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setDebug(false)
                .setOpenAdnTest(false)
                .setPublisherDid(getAndroidId(context))
                .setPangleOption(pangleOption)
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                });

        // Segment user info is attached only when userId, channel and subChannel are all
        // non-empty. valueGroup and customInfos are passed as they are and may be empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(subChannel)) {
            GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
            userInfoForSegment.setUserId(userId);

            // Gender here, and age further down, are fixed values rather than values read from
            // configuration.
            String gender = "male";
            userInfoForSegment.setGender(gender);

            userInfoForSegment.setChannel(channel);
            userInfoForSegment.setSubChannel(subChannel);
            userInfoForSegment.setAge(999);

            userInfoForSegment.setUserValueGroup(valueGroup);
            userInfoForSegment.setCustomInfos(customInfos);

            configBuilder.setConfigUserInfoForSegment(userInfoForSegment);// 配置用户信息 非必需
        }
        return configBuilder.build();
    }

    /**
     * Tries MetaDataReader first and falls back to ManifestReader only when that gives an empty
     * value. Any exception is swallowed, and the method returns whatever was read so far, possibly
     * null.
     */
    public static String readConfigString(Context context, String key) {
        String value = null;
        try {
            value = MetaDataReader.getInstance(context).getString(key);
            if(TextUtils.isEmpty(value)) {
                value = ManifestReader.getString(context, key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns null if the lookup throws. The stack trace is printed and not rethrown.
     */
    public static String getAndroidId(Context context) {
        String obentityId = null;
        try {
            obentityId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obentityId;
    }

    /**
     * 通过 GMAdEcpmInfo 获取平台代码（支持 TTLoadBase）
     * @param adObject GroMore 广告对象（TTLoadBase）
     * @return 平台代码 Optional
     */
    public static Optional<String> getEcpmPlatformCode(TTLoadBase adObject) {
        // 输入校验
        if (adObject == null) {
            return Optional.absent();
        }

        // 获取 ECPM 信息
        GMAdEcpmInfo ecpmInfo = adObject.getShowEcpm();
        // Uses the network of the ad that was actually shown: pangle maps to pl, ks to kw, gdt to
        // tx and baidu to bd. A null name becomes "" through nullToEmpty, so the switch does not
        // throw, and like any unknown name it falls through to absent.
        if (ecpmInfo != null) {
            // 空安全处理
            String networkName = Strings.nullToEmpty(ecpmInfo.getAdNetworkPlatformName());

            // 映射平台名称到代码（null-safe）
            switch (networkName) {
                case "pangle": // 字节跳动
                    return Optional.of("pl");
                case "ks": // 快手
                    return Optional.of("kw");
                case "gdt": // 腾讯
                    return Optional.of("tx");
                case "baidu": // 百度
                    return Optional.of("bd");
                default:
                    // 未知平台，不返回代码
                    break;
            }
        }
        return Optional.absent();
    }
    /**
     * 通过 GMAdEcpmInfo 获取平台代码（支持 GMNativeAd、GMDrawAd）
     * @param adObject GroMore 广告对象
     * @return 平台代码 Optional
     */
    public static Optional<String> getEcpmPlatformCode(Object adObject) {
        // 输入校验
        if (adObject == null) {
            // Java chooses between the two overloads at compile time from the argument's static
            // type, so an argument typed as Object always comes here. Only GMNativeAd and GMDrawAd
            // are inspected, and any other type returns absent.
            return Optional.absent();
        }

        // 根据不同的广告类型调用对应的方法
        GMAdEcpmInfo ecpmInfo = null;

        if (adObject instanceof GMNativeAd) {
            ecpmInfo = ((GMNativeAd) adObject).getShowEcpm();
        } else if (adObject instanceof GMDrawAd) {
            ecpmInfo = ((GMDrawAd) adObject).getShowEcpm();
        }

        // 如果没有获取到 ECPM 信息
        if (ecpmInfo == null) {
            return Optional.absent();
        }

        // 空安全处理
        String networkName = Strings.nullToEmpty(ecpmInfo.getAdNetworkPlatformName());

        // 映射平台名称到代码（null-safe）
        switch (networkName) {
            case "pangle": // 字节跳动
                return Optional.of("pl");
            case "ks": // 快手
                return Optional.of("kw");
            case "gdt": // 腾讯
                return Optional.of("tx");
            case "baidu": // 百度
                return Optional.of("bd");
            default:
                // 未知平台，不返回代码
                break;
        }

        return Optional.absent();
    }
    /**
     * 检查GroMore是否已初始化
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        return initialized.get();
    }
    
    /**
     * 获取配置的userId
     * @return userId，如果未配置则返回null
     */
    public static String getUserId() {
        return userId;
    }
}
