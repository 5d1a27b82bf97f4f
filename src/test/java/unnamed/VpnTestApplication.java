package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The core application with only the VPN graph, as the app builds it, for the VPN tests. */
public class VpnTestApplication extends CoreApplication {
    private VpnComponentProvider component;

    @Override
    public String getAppId() {
        return "test";
    }

    @Override
    public synchronized VpnComponentProvider createAppComponent() {
        if (component == null) {
            component = VpnComponentImpl.builder()
                    .appEnvironment(new AppEnvironment(this))
                    .vpnStack(new VpnLogicStackHolder(EventBus.getDefault()))
                    .serverRegistry(new VpnComponentFactory())
                    .build();
        }
        return component;
    }
}
