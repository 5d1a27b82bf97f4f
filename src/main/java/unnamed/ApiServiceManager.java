/*
 * Builds and caches the API's Retrofit services and OkHttp clients, and keeps the set of API
 * addresses that those clients pin and fall back to. Host-update events and every service getter
 * queue a refresh on one background thread. The refresh parses the provider's addresses, falls
 * back to a DNS lookup of the API host, and if the result differs it replaces the stored set and
 * clears the cached services. The next getter then rebuilds its service with bundled-certificate
 * trust and pins that cover the pinned hostnames and every stored address.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.NetworkConstants;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.firebase.DidUpdateApiHostsEvent;
import com.calrator.androidclient.firebase.FirebaseVpnServerProvider;
import com.calrator.androidclient.net.models.ipdata.IpDataApiService;
import com.calrator.androidclient.util.AppConstants;

import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiServiceManager implements ApiClientSource, HttpClientProvider {

	/**
	 * Manager has 2 responsibilities:
	 * 1. provide caller with all Retrofit services
	 * 1.1. all services are initialized only when getter is called and change when hosts change
	 *
	 * 2. managing hostnames
	 * 2.1. obtains actual hosts from
	 * @see DidUpdateApiHostsEvent
	 * 2.2. updates the list of hosts asynchronously
	 * 2.3. all services must invalidate cache on any change in hosts
	 *
	 * Currently it is handled in single thread, but in case other threads also participate in this,
	 * it require external synchronization
	 */

	private VpnApi apiService;
	private IpDataApiService ipDataService;
	private Converter.Factory converterFactory;
	private Context context;
	/**
	 * Runs refresh tasks one at a time in the order they were submitted, so two refreshes never
	 * compare and replace the stored host set at the same moment.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The last accepted address set, written only by refresh tasks and read whenever a client is
	 * built; insertion order keeps provider-parsed addresses ahead of DNS ones.
	 */
	private final Set<HostPort> resolvedHosts = Collections.synchronizedSet(new LinkedHashSet<>());
	/**
	 * One connection pool is shared by every client built here. It is emptied on each VPN state event.
	 */
	private final ConnectionPool connectionPool = new ConnectionPool();
	/**
	 * This one instance is added to every configured client and given the address list from the
	 * latest build.
	 */
	private HostFallbackInterceptor hostFallbackInterceptor;
	private AddressSource hostProvider;

	ApiServiceManager(Context context, Converter.Factory converterFactory, org.greenrobot.eventbus.EventBus eventBus, HostFallbackInterceptor hostFallbackInterceptor, AddressSource hostProvider) {
		eventBus.register(this);
		this.converterFactory = converterFactory;
		this.context = context;
		this.hostFallbackInterceptor = hostFallbackInterceptor;
		this.hostProvider = hostProvider;
	}

	private Interceptor createLoggingInterceptor() {
		MessageLogger messageLogger = new MessageLogger(null) {

			@Override
			public void log(String s) {
				// Null and empty lines are dropped without logging.
				if (!TextUtils.isEmpty(s)) {
					String trimmed;
					int length = s.length();
					// Lines of 1000 or more characters are trimmed, cut to at most 999 characters
					// and tagged; for example, a 1500-character body becomes its first 999
					// characters plus " ... <BODY-TOO-LARGE>". A 999-character line passes
					// unchanged.
					if (length >= 1000) {
						String body = s.trim();
						trimmed = body.substring(0, Math.min(999, body.length())) + " " + "...";
						trimmed += " <BODY-TOO-LARGE>";
					} else {
						trimmed = s;
					}
					LogRouter.logDebug(HttpLoggingInterceptor.class, trimmed);
				}
			}
		};
		HttpLogger logger = new HttpLogger(messageLogger);
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
		// BODY level logs headers and bodies, which is why long lines are cut above.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		return loggingInterceptor;
	}

	/**
	 * Both services go together, so the next getter rebuilds each one against the current host
	 * set. The getters hold the same lock, so a service built before a reset is not stored after it.
	 */
	private synchronized void resetServices() {
		apiService = null;
		ipDataService = null;
	}

	private void refreshApiHosts() {
		// Returns at once and the work runs on the executor, so a caller never sees the new hosts
		// within the same call.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				List<String> hosts = hostProvider.getAddresses();
				List<String> hostsToResolve = new ArrayList<>(hosts);
				// The API hostname itself is taken out so that only explicit addresses are parsed;
				// List.remove drops only its first occurrence.
				hostsToResolve.remove(NetworkConstants.apiHost());
				// Entries that don't parse as a host address are dropped.
				List<HostPort> firebaseHosts = resolveHosts(hostsToResolve);

				UnknownHostException nslookupResolveException = null;
				List<HostPort> nslookupHosts = new ArrayList<>();
				Set<HostPort> resolvedHosts = new LinkedHashSet<>(firebaseHosts);
				// DNS is tried only when no provider entry parsed.
				if (resolvedHosts.isEmpty()) {
					try {
						// If this lookup throws, the Firebase hostnames below are skipped as well
						// and nslookupHosts stays empty.
						nslookupHosts = toHosts(Arrays.asList(InetAddress.getAllByName(NetworkConstants.apiHost())));
						// nslookup is the last chance to resolve api host, lets optionally add firebase api hosts for direct IP access
						Collection<String> apiHostnames = FirebaseVpnServerProvider.INSTANCE.getApiHostnames();
						List<String> apiHosts = new ArrayList<>(apiHostnames);
						nslookupHosts.addAll(resolveHosts(apiHosts));
					} catch (UnknownHostException exception) {
						// not resolvable
						nslookupResolveException = exception;
					}
					resolvedHosts.addAll(nslookupHosts);
				}

				// must reset services only if hosts changed
				if (ApiServiceManager.this.resolvedHosts.isEmpty()
						|| !ApiServiceManager.this.resolvedHosts.equals(resolvedHosts)) {

					// Reached when the stored set was empty or differs as a set, ignoring order.
					// For example, {A,B} after {B,A} never gets here, but an empty result after an
					// empty stored set does, on every refresh.
					if (!hostsToResolve.isEmpty()) {
						// getClass() here returns the anonymous Runnable's class, so these log
						// entries carry that tag.
						LogRouter.logInfo(getClass(), "Firebase api hosts: " + hostsToResolve);
					}
					if (!nslookupHosts.isEmpty()) {
						LogRouter.logInfo(getClass(), "NSLookup api hosts: " + nslookupHosts);
					}
					if (nslookupResolveException != null) {
						LogRouter.logVerbose(getClass(), "Failed to resolve API addresses: " + nslookupResolveException.getMessage() + ", only firebase will help us");
					}

					ApiServiceManager.this.resolvedHosts.clear();
					ApiServiceManager.this.resolvedHosts.addAll(resolvedHosts);
					LogRouter.logWarning(getClass(), NetworkConstants.apiHost() + " resolved hosts changed, invalidating http stack");
					// The cleared services are rebuilt lazily on the next getter call, which picks
					// up the new set for pins and fallback hosts.
					resetServices();
				}
			}
		});
	}

	public Interceptor createCacheInterceptor() {
		// Returns a new interceptor on each call; only getHttpClient adds one.
		return new HttpCacheInterceptor(context);
	}

	@org.greenrobot.eventbus.Subscribe
	public void onEvent(DidUpdateApiHostsEvent event) {
		// An update event only queues a refresh; nothing is rebuilt here.
		refreshApiHosts();
	}

	/**
	 * Drops any connections kept in the shared pool on each VPN state change.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onVpnStateChanged(VpnStateEvent event) {
		connectionPool.evictAll();
	}

	/**
	 * Warning: this client may be invalidated at any time
	 */
	@Override
	public OkHttpClient getHttpClient() {
		// A fresh client is built on every call and not cached, but it shares the pool and the
		// fallback interceptor.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		configureClient(context, builder, resolvedHosts);
		builder.connectionPool(connectionPool);
		builder.addInterceptor(UserAgentInterceptor.INSTANCE);
		builder.addInterceptor(createLoggingInterceptor());
		builder.addInterceptor(createCacheInterceptor());
		return builder.build();
	}

	@Override
	public synchronized VpnApi getApiService() {
		// Queues a refresh on each call; the service below is built from the stored set as it
		// stands now, whether or not that refresh has run yet.
		refreshApiHosts();
		if (apiService == null) {
			// Built once and reused until resetServices clears it.
			apiService = buildRetrofit(NetworkConstants.apiBaseUrl(), getHttpClient(), converterFactory).create(VpnApi.class);
		}
		return apiService;
	}

	@Override
	public synchronized IpDataApiService getIpDataService() {
		refreshApiHosts();
		if (ipDataService == null) {
			// Gets its own client with 5-second connect and read timeouts, no user-agent or cache
			// interceptor, and the same pool.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			configureClient(context, builder, resolvedHosts);
			builder.connectionPool(connectionPool);
			builder.connectTimeout(5L, TimeUnit.SECONDS);
			builder.readTimeout(5L, TimeUnit.SECONDS);
			builder.addInterceptor(createLoggingInterceptor());
			ipDataService = buildRetrofit(NetworkConstants.apiBaseUrl(), builder.build(), converterFactory).create(IpDataApiService.class);
		}
		return ipDataService;
	}

	private Retrofit buildRetrofit(String url, OkHttpClient client,
	                               Converter.Factory converterFactory) {
		return new Retrofit.Builder().baseUrl(url)
				.client(client)
				.addConverterFactory(converterFactory)
				.build();
	}

	private HostPort parseHostAddress(final String s) {
		try {
			// Any exception, not only a parse error, yields null, so one bad entry does not stop
			// the rest.
			return HostParser.parseHostPort(s);
		} catch (Exception e) {
			LogRouter.logVerbose(ApiServiceManager.class, "failed to extract ip and port from hostname: "
					+ s + ", error: " + e.getMessage());
		}
		return null;
	}

	private List<HostPort> toHosts(List<InetAddress> addresses) {
		List<HostPort> hosts = new ArrayList<>(addresses.size());
		for (InetAddress address : addresses) {
			hosts.add(new HostPort(address));
		}
		return hosts;
	}

	private List<HostPort> resolveHosts(List<String> hosts) {
		List<HostPort> resolved = new ArrayList<>();
		for (final String host : hosts) {
			HostPort resolvedHost = parseHostAddress(host);
			if (resolvedHost != null) {
				resolved.add(resolvedHost);
			}
		}
		return resolved;
	}

	// trust provider should include all hosts we want to support
	// (api hostnames and the resolved api ips)

	private boolean configureClient(final Context context, OkHttpClient.Builder b, Set<HostPort> additionalPinnedHosts) {
		// A snapshot of the set, so pins and fallback hosts use the same list.
		List<HostPort> ips = new ArrayList<>(additionalPinnedHosts);
		CustomTrustProvider trustProvider = createTrustProvider(context);
		CertificatePinner pinner = createCertificatePinner(context, ips);
		// If either part fails, the builder gets no custom trust, pins or fallback interceptor,
		// and false is returned.
		if (pinner == null || trustProvider == null) {
			LogRouter.logDebug(ApiServiceManager.class, "Failed to init api unlock logic, one of "
					+ "certificatePinner: " + pinner + " or trustProvider: " + trustProvider
					+ "couldn't be constructed");
			return false;
		}
		// Reached only once both parts exist, so fallback hosts are never set without matching
		// pins.
		this.hostFallbackInterceptor.setAlternativeHosts(ips);
		b.sslSocketFactory(trustProvider.getSslSocketFactory(), trustProvider.getTrustManager());
		b.certificatePinner(pinner);
		b.addInterceptor(this.hostFallbackInterceptor);
		return true;
	}

	private CustomTrustProvider createTrustProvider(Context context) {
		CustomTrustProvider trustProvider = null;
		SequenceInputStream stream = null;
		try {
			Resources resources = context.getResources();
			InputStream cert = resources.openRawResource(R.raw.http_root_ca);
			InputStream intermediate = resources.openRawResource(R.raw.http_intermediate_cert);
			// Concatenating the root and then the intermediate certificate hands the provider both
			// from one stream.
			stream = new SequenceInputStream(cert, intermediate);
			trustProvider = new CustomTrustProvider(stream);
		} catch (Resources.NotFoundException | GeneralSecurityException e) {
			LogRouter.logInfo(getClass(), "Failed to create custom SLL trust provider, custom CA HTTPS will not be trusted", e);
		} finally {
			// Closing a SequenceInputStream also closes the component streams it still holds.
			TypefaceCompatUtil.closeQuietly(stream);
		}
		// Null when a resource is missing or the certificates can't be read.
		return trustProvider;
	}

	private CertificatePinner createCertificatePinner(final Context context, List<HostPort> ips) {
		CertificatePinner pinner = null;
		try {
			Collection<? extends Certificate> certificates = loadCertificates(context, R.raw.http_intermediate_cert);
			CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
			for (Certificate certificate : certificates) {
				// Only the intermediate certificate's hashes are pinned, each for every pinned
				// hostname and every address; for example, 1 certificate, 2 hostnames and 3
				// addresses give 5 pins.
				String hash = CertificatePinner.pin(certificate);
				for (String hostname : AppConstants.getPinnedHostnames()) {
					certificatePinnerBuilder.add(hostname, hash);
				}
				for (HostPort host : ips) {
					// Only getHost() is used, so the port plays no part in pinning.
					certificatePinnerBuilder.add(host.getHost(), hash);
				}
			}
			pinner = certificatePinnerBuilder.build();
		} catch (Resources.NotFoundException | GeneralSecurityException e) {
			LogRouter.logInfo(ApiServiceManager.class, "Failed to create custom SLL certificate pinner, any system CA will be trusted for IP connections", e);
		}
		return pinner;
	}

	private Collection<? extends Certificate> loadCertificates(Context context, int cert) throws GeneralSecurityException, Resources.NotFoundException {
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(cert);
			// One raw resource may hold several X.509 certificates, and all of them are returned.
			return CertificateFactory.getInstance("X.509").generateCertificates(is);
		} finally {
			TypefaceCompatUtil.closeQuietly(is);
		}
	}
}
