/*
 * Holds an application context and exposes the VpnApi service taken from the ApiClientSource
 * supplied at construction.
 */
package unnamed;

import android.content.Context;

public class SettingsWrapper extends ApplicationContextHolder {

    private ApiClientSource config;

    public SettingsWrapper(Context context, ApiClientSource configurationSource) {
        super(context);
        this.config = configurationSource;
    }

    public VpnApi getApi() {
        return config.getApiService();
    }
}
