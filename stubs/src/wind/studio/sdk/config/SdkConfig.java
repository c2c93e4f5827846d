/*
 * Stand-in for the app's config SDK (wind.studio.sdk), which no registry serves. It reads the page
 * id from the app's "sdk_config" shared preferences: "" when none is set.
 */
package wind.studio.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkConfig {

    private final SharedPreferences preferences;

    private SdkConfig(Context context) {
        preferences = context.getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
    }

    public static SdkConfig getInstance(Context context) {
        return new SdkConfig(context);
    }

    public String getPageId() {
        return preferences.getString("page_id", "");
    }
}
