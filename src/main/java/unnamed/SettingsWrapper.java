package unnamed;

import android.content.Context;

public class SettingsWrapper extends BaseEmailIntentFactory {

    private ServiceFactory config;

    public SettingsWrapper(Context context, ServiceFactory configurationSource) {
        super(context);
        this.config = configurationSource;
    }

    public VpnApi getOptions() {
        return config.create();
    }
}
