/*
 * Carries display data for a result in ResultInfo and passes activity results on to a registered
 * callback; ResultInfo only formats text, and the handler keeps no other state.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ActivityResultHandler {
    public ResultInfo resultInfo;
    public ActivityCallback resultListener;

    public static class ResultInfo {
        public Context context;
        public String description;
        public String extraInfo;
        public Uri imageUri;
        public String label;
        public String subtitle;
        public String title;

        /**
         * TextUtils.isEmpty skips both null and empty parts. Subtitle and description are joined
         * with no separator, so subtitle "A", description "B" and extraInfo "C" give "AB( C )",
         * and all empty gives "".
         */
        public String buildSummary() {
            StringBuilder summary = new StringBuilder();
            if (!TextUtils.isEmpty(this.subtitle)) {
                summary.append(this.subtitle);
            }
            if (!TextUtils.isEmpty(this.description)) {
                summary.append(this.description);
            }
            if (!TextUtils.isEmpty(this.extraInfo)) {
                summary.append("( ").append(this.extraInfo).append(" )");
            }
            return summary.toString();
        }
    }

    /**
     * With no listener set, the result is dropped.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (this.resultListener != null) {
            this.resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
