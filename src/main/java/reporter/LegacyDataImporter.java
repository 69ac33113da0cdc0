/*
 * Moves install and attribution data from older preference files into ActionState once, then keeps
 * the install-version record current on every run. importOnce uses a stored success flag so
 * importSharedPrefs runs only the first time. syncInstallRecord then updates the version-code
 * history, moves pending tags, resets the generated client info and fills in a channel if none is
 * set. Nothing happens until the app context holder reports ready.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 从旧版本存储迁移旧数据
 */
public final class LegacyDataImporter {
    private boolean importedSharedPrefs = false;

    void importOnce() {
        if (!AppContextHolder.isReady()) {
            return;
        }

        // A non-zero value means an earlier run already imported; the flag is written only after
        // importSharedPrefs returns, so an exception there leaves it at 0 and the import is tried
        // again next time.
        long longValue = ActionState.getLong("arf_import_old_data_succ", 0L);
        if (longValue != 0L) {
            syncInstallRecord();
        } else {
            importSharedPrefs();
            ActionState.putLong("arf_import_old_data_succ", 1L);
            syncInstallRecord();
        }
    }

    private void syncInstallRecord() {
        // Version code seen last time; 0 means no install record exists yet.
        long lastUpdateInsVc = ActionState.getLong("sp_last_update_ins_vc", 0L);
        long currentInsVc = AppContextHolder.getVersionCode();
        // First run: the current version code becomes first, last and last-last, and both
        // first-use times are set to now.
        if (lastUpdateInsVc == 0L) {
            ActionState.putLong("sp_first_ins_vc", currentInsVc);
            ActionState.putLong("sp_last_update_ins_vc", currentInsVc);
            ActionState.putLong("sp_last_last_update_ins_vc", currentInsVc);
            ActionState.putLong("key_first_use_a_l_time", System.currentTimeMillis());
            ActionState.putLong("key_u_first_use_a_l_time", System.currentTimeMillis());
        } else if (lastUpdateInsVc != currentInsVc) {
            ActionState.putLong("sp_last_update_ins_vc", currentInsVc);
            ActionState.putLong("sp_last_last_update_ins_vc", lastUpdateInsVc);
            ActionState.putLong("key_u_first_use_a_l_time", System.currentTimeMillis());
            ActionState.setAppUpdated(true);
            DeviceIdProvider3.refresh(AppContextHolder.getContext());
        }
        List<String> pendingTags = ActionState.getPendingTags();
        if (pendingTags != null && !pendingTags.isEmpty()) {
            ActionState.addTags(pendingTags);
        }
        // Cleared on every sync, including the one right after an import.
        ActionState.setGenClientInfo("");

        // 同步渠道id
        if (!ActionState.hasKey("ch")) {
            ActionState.setChannel(ChannelUtils.getChannel(AppContextHolder.getContext()));
        }

        AppContextHolder.onInstallInfoSynced();
    }

    private void importSharedPrefs() {
        Context context = AppContextHolder.getContext();
        // The three legacy files are read together; an empty result from all of them means there
        // is nothing to import.
        SharedPreferences sharedPreferences = context.getSharedPreferences("interlaken", Context.MODE_PRIVATE);
        SharedPreferences neptuneplusPref = context.getSharedPreferences("neptuneplus_pref", Context.MODE_PRIVATE);
        SharedPreferences rgSharePref = context.getSharedPreferences("rg", Context.MODE_PRIVATE);
        if (sharedPreferences.getAll().isEmpty() && neptuneplusPref.getAll().isEmpty() && rgSharePref.getAll().isEmpty()) {
            return;
        }
        importedSharedPrefs = true;
        Set<String> importedKeys = new HashSet<>(10);
        String reqInfo = sharedPreferences.getString("x1_gen_cl_i", "");
        if (!TextUtils.isEmpty(reqInfo)) {
            ActionState.setGenClientInfo(reqInfo);
            importedKeys.add("x1_gen_cl_i");
        }
        String rclInfo = rgSharePref.getString("cl", "");
        if (!TextUtils.isEmpty(rclInfo)) {
            ActionState.setClientInfo(rclInfo);
            importedKeys.add("cl");
        }
        String respInfo = sharedPreferences.getString("r_cl_i", "");
        if (!TextUtils.isEmpty(respInfo)) {
            ActionState.setReportClientInfo(respInfo);
            importedKeys.add("r_cl_i");
        }

        // 渠道号
        String msp = rgSharePref.getString("ch", "");
        // Channel falls back from the "rg" file's "ch" to the "interlaken" file's "m_s_p".
        if (TextUtils.isEmpty(msp)) {
            msp = sharedPreferences.getString("m_s_p", "");
        }
        if (!TextUtils.isEmpty(msp)) {
            ActionState.setChannel(msp);
            importedKeys.add("ch");
            importedKeys.add("m_s_p");
        }

        // 安装版本信息
        long insVC = 0L;
        long firstInsVC = 0L;
        long lastLastUpdateInsVC = 0L;
        long first_aela_time = 0L;
        long first_aela_time_for_u = 0L;
        // Version history is taken from the first of these sources that has one: neptuneplus_pref,
        // then "interlaken" last-update, then "interlaken" last-last-update, then the "default"
        // file.
        insVC = neptuneplusPref.getLong("sp_last_update_ins_vc", 0L);
        if (insVC != 0L) {
            firstInsVC = neptuneplusPref.getLong("sp_first_ins_vc", 0L);
            lastLastUpdateInsVC = neptuneplusPref.getLong("sp_last_last_update_ins_vc", 0L);
            first_aela_time = neptuneplusPref.getLong("key_first_use_a_l_time", 0L);
            first_aela_time_for_u = neptuneplusPref.getLong("key_u_first_use_a_l_time", 0L);
        } else {
            insVC = sharedPreferences.getLong("sp_last_update_ins_vc", 0L);
            if (insVC != 0L) {
                // This source has no first-use time, so now is used and the update first-use time
                // stays 0.
                first_aela_time = System.currentTimeMillis();
                lastLastUpdateInsVC = sharedPreferences.getLong("sp_last_last_update_ins_vc", 0L);
                firstInsVC = insVC;
            } else {
                insVC = sharedPreferences.getLong("sp_last_last_update_ins_vc", 0L);
                // Example: last-update 0 and last-last 118 give first, last and last-last all 118,
                // with first-use time now.
                if (insVC > 0L) {
                    first_aela_time = System.currentTimeMillis();
                    lastLastUpdateInsVC = insVC;
                    firstInsVC = lastLastUpdateInsVC;
                } else {
                    lastLastUpdateInsVC = insVC;
                    SharedPreferences defSharePref = context.getSharedPreferences("default", Context.MODE_PRIVATE);
                    insVC = defSharePref.getLong("sp_last_update_ins_vc", 0);
                    if (insVC != 0L) {
                        firstInsVC = defSharePref.getLong("sp_first_ins_vc", insVC);
                        lastLastUpdateInsVC = defSharePref.getLong("sp_last_last_update_ins_vc", 0L);
                        first_aela_time = defSharePref.getLong("key_first_use_a_l_time", System.currentTimeMillis());
                        first_aela_time_for_u = defSharePref.getLong("key_u_first_use_a_l_time", System.currentTimeMillis());
                    }
                }
            }
        }
        // Written only when some source produced a non-zero version code; otherwise
        // syncInstallRecord later treats this as a first install.
        if (insVC != 0L) {
            ActionState.putLong("sp_first_ins_vc", firstInsVC);
            ActionState.putLong("sp_last_update_ins_vc", insVC);
            ActionState.putLong("sp_last_last_update_ins_vc", lastLastUpdateInsVC);
            ActionState.putLong("key_first_use_a_l_time", first_aela_time);
            ActionState.putLong("key_u_first_use_a_l_time", first_aela_time_for_u);
            importedKeys.add("sp_first_ins_vc");
            importedKeys.add("sp_last_update_ins_vc");
            importedKeys.add("sp_last_last_update_ins_vc");
            importedKeys.add("key_first_use_a_l_time");
            importedKeys.add("key_u_first_use_a_l_time");
        }

        // Referrer falls back from "rg" "gp" to "interlaken" "gp_url".
        String shareInfo = rgSharePref.getString("gp", "");
        if (TextUtils.isEmpty(shareInfo)) {
            shareInfo = sharedPreferences.getString("gp_url", "");
        }
        if (!TextUtils.isEmpty(shareInfo)) {
            ActionState.addReferrer(shareInfo);
            importedKeys.add("gp");
            importedKeys.add("gp_url");
        }


        // referrer 列表
        String sg_referrer = neptuneplusPref.getString("sp_key_referrer_list", null);
        if (!TextUtils.isEmpty(sg_referrer)) {
            // Stored as one comma-joined string; each part is added as its own referrer.
            String[] referrerArray = sg_referrer.split(",");
            for (String referrer : referrerArray) {
                ActionState.addReferrer(referrer);
            }
            importedKeys.add("sp_key_referrer_list");
        }

        // referrer 计数
        long googleplayReferrerCount = neptuneplusPref.getLong("pref_key_receiver_referrer_count", 0L);
        // Both counters are copied even when absent, in which case 0 is written.
        ActionState.putLong("pref_key_receiver_referrer_count", googleplayReferrerCount);
        importedKeys.add("pref_key_receiver_referrer_count");

        long googleplayReferrerApiCount = neptuneplusPref.getLong("sp_key_intall_referrer_count", 0L);
        ActionState.putLong("sp_key_intall_referrer_count", googleplayReferrerApiCount);
        importedKeys.add("sp_key_intall_referrer_count");

        // referrer api 信息
        String google_play_referrer = neptuneplusPref.getString("sp_key_referrer_api_data", "");
        // The click time, begin time and diff log are copied only when the referrer data itself is
        // non-empty.
        if (!TextUtils.isEmpty(google_play_referrer)) {
            long clickTime = neptuneplusPref.getLong("sp_key_referrer_api_click_time", 0);
            long beginTime = neptuneplusPref.getLong("sp_key_referrer_api_begin_time", 0);
            long diffLog = neptuneplusPref.getLong("sp_key_referrer_api_diff_log", 0);
            ActionState.setReferrerApiData(google_play_referrer, clickTime, beginTime);
            ActionState.putLong("sp_key_referrer_api_diff_log", diffLog);
            importedKeys.add("sp_key_referrer_api_data");
            importedKeys.add("sp_key_referrer_api_click_time");
            importedKeys.add("sp_key_referrer_api_begin_time");
            importedKeys.add("sp_key_referrer_api_diff_log");
        }

        Set<String> tg = rgSharePref.getStringSet("tg", null);
        if (tg != null && !tg.isEmpty()) {
            // The stored string set is turned into a list for addTags.
            List<String> arrayList = new ArrayList<>();
            arrayList.addAll(tg);
            ActionState.addTags(arrayList);
            importedKeys.add("tg");
        }


        String trd = rgSharePref.getString("tk", null);
        if (!TextUtils.isEmpty(trd)) {
            ActionState.setToken(trd);
            importedKeys.add("tk");
        }


        String sp_ul = rgSharePref.getString("ul", null);
        if (!TextUtils.isEmpty(sp_ul)) {
            // Stored in the old file as an int and written here as a long.
            int sp_rt = rgSharePref.getInt("sp_rt", 0);
            ActionState.putString("ul", sp_ul);
            ActionState.putLong("sp_rt", sp_rt);
            importedKeys.add("ul");
            importedKeys.add("sp_rt");
        }


    }
}
