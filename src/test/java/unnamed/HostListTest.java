package unnamed;

import static org.junit.Assert.assertEquals;

import com.calrator.androidclient.BackendStandIn;
import com.core.androidclient.util.VpnPreferences;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J20: the API's alternative hosts are the database's, then the API's, then the built-in one, each once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HostListTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // The built-in fallback address is the one the app tests point at the backend stand-in.
        BackendStandIn.start();
    }

    @Test
    public void hostSourcesAreMergedInOrderWithoutRepeats() {
        VpnPreferences.setVpnIpAddresses(Collections.singletonList("127.0.0.1"));
        VpnPreferences.setApiVpnIpAddresses(Arrays.asList("127.0.0.1", "127.0.0.2"));

        NetworkModule module = new NetworkModule();
        AddressSource hosts = module.provideIpDataRepository(module.provideIpDataSource(
                module.provideFirebaseStore(new FirebaseIpStoreHolder(module.provideFirebaseIpAddressSource())),
                module.provideApiStore(new CloudIpProvider(module.provideApiCloudIpSource())),
                module.provideHardcodedStore()));

        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2", System.getProperty("snvpn.api.fallback_address")),
                hosts.getAddresses());
    }
}
