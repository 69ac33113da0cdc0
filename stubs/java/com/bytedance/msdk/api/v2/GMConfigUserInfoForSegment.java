// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    private String userId;
    private String gender;
    private String channel;
    private String subChannel;
    private int age;
    private String userValueGroup;
    private Map<String, String> customInfos;

    public void setUserId(String v) { userId = v; }

    public void setGender(String v) { gender = v; }

    private static volatile String lastChannel;

    public void setChannel(String v) { channel = v; lastChannel = v; }

    /** The channel last given to the SDK (null before GroMore init). */
    public static String lastChannel() { return lastChannel; }

    public void setSubChannel(String v) { subChannel = v; }

    public void setAge(int v) { age = v; }

    public void setUserValueGroup(String v) { userValueGroup = v; }

    public void setCustomInfos(Map<String, String> v) { customInfos = v; }
}
