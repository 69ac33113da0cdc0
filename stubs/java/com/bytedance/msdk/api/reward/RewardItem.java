// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    public boolean rewardVerify() {
        return true;
    }

    public float getAmount() {
        return 1f;
    }

    public String getRewardName() {
        return "reward";
    }
}
