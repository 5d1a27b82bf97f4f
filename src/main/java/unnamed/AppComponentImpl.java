/*
 * Builds and holds the application's dependency graph: AppComponentBuilder gathers the modules,
 * the constructor keeps the ones later helpers need, and initialize() wires the memoized and
 * unmemoized Provider chains that the public accessors and inject(...) methods read. Bindings come
 * in two kinds: Provider fields wrapped in DoubleCheck, which hand out one shared object per
 * component, and private or public helper methods that call a static factory afresh on every call.
 * The network part runs from an interceptor and two endpoint chains through a validator, selector
 * and resolver into two HTTP client providers. ActivityComponentImpl and its two nested
 * subcomponents are inner classes that read the outer fields, so they share the outer singletons
 * and each add only their own module-bound binding.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.androidclient.util.AppSettings;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.activities.BaseActivity;
import com.calrator.androidclient.activities.BaseActivityMembersInjector;
import com.calrator.androidclient.activities.BasePurchaseActivity;
import com.calrator.androidclient.activities.BasePurchaseActivityMembersInjector;
import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.HomeActivityMembersInjector;
import com.calrator.androidclient.activities.PurchaseActivity;
import com.calrator.androidclient.activities.PurchaseActivityMembersInjector;
import com.calrator.androidclient.activities.PurchaseFlowActivityMembersInjector;
import com.calrator.androidclient.activities.RestorePurchaseActivity;
import com.calrator.androidclient.activities.SignInActivity;
import com.calrator.androidclient.activities.SignInActivityMembersInjector;
import com.calrator.androidclient.fragments.rate.BaseRateDialogFragment;
import com.calrator.androidclient.fragments.rate.RateDialogFragmentMembersInjector;
import com.calrator.androidclient.fragments.rate.presenter.RateClickViewPresenterImpl;
import com.calrator.androidclient.locations.activities.ChooserLocationActivity;
import com.calrator.androidclient.locations.activities.ChooserLocationActivityMembersInjector;
import com.calrator.androidclient.locations.mvp.presenters.ChooserOptimalServerMembersInjector;
import com.calrator.androidclient.locations.mvp.presenters.ChooserOptimalServerPresenter;
import com.calrator.androidclient.locations.mvp.presenters.PrepareServersMembersInjector;
import com.calrator.androidclient.locations.mvp.presenters.PrepareServersPresenter;
import com.calrator.androidclient.logic.server_select.ApiVpnServerProvider;
import com.calrator.androidclient.logic.server_select.ApiVpnServerProviderMembersInjector;
import com.calrator.androidclient.net.models.SupportTicketRequestData;
import com.calrator.androidclient.net.models.SupportTicketRequestData_MembersInjector;
import com.calrator.androidclient.services.WifiMonitorService;
import com.calrator.androidclient.services.WifiMonitorServiceInjector;
import com.calrator.androidclient.util.NetworkStateReceiver;
import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnMonitorController;
import com.calrator.androidclient.util.VpnPreferences;
import com.calrator.androidclient.util.VpnPreferences.AppRateStore;
import com.calrator.androidclient.util.VpnPreferences.LoginStore;
import com.calrator.androidclient.util.VpnPreferences.VpnDisconnector;

import java.util.List;

import retrofit2.Converter;

/**
 * Object graph for the app. Module instances are fixed at construction. The Provider fields are
 * filled once by initialize() and read afterwards by the accessor and inject methods. None of
 * those methods may run before the constructor returns.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Memoized API client shared by every helper and injector that needs one. It is also captured by
   * the subscription manager provider. Its factory receives the same five inputs as
   * provideHubApiProvider, but the two are separate memoized objects.
   */
  private Provider<ApiClientSource> provideApiClientProvider;

  private Provider<PurchaseStorage> provideBillingSourceProvider;

  private Provider<PurchaseController> providePurchaseControllerProvider;

  /**
   * Not wrapped in DoubleCheck; in this class its only reader is the purchase provider factory
   * built right after it in initialize().
   */
  private Provider<BaseVpnApplication> applicationProvider;

  /**
   * Memoized billing manager: every activity injector and trialStore() / billingFlowController()
   * get this one object rather than a new one.
   */
  private Provider<BillingManager> providePurchaseProvider;

  /**
   * Unmemoized; in this class it is read only by the factory behind eventRegistrarProvider. The
   * public analyticsHelper() builds its plugin list through plugins() instead.
   */
  private Provider<List<AnalyticsLogger>> providePluginsProvider;

  /**
   * Unmemoized and read only by the subscription manager factory in initialize(); callers of
   * analyticsHelper() get objects built another way.
   */
  private Provider<CompositeListener> eventRegistrarProvider;

  /**
   * The shared preferences, VPN preferences and login store providers form an unmemoized chain:
   * each get() rebuilds the object and, through the captured providers, its inputs.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<VpnPreferences> provideVpnPreferencesProvider;

  private Provider<LoginStore> provideLoginStoreProvider;

  private Provider<ProfileLoader> provideSubscriptionManagerProvider;

  private Provider<AnalyticsTracker> provideEventBusProvider;

  private Provider<Controller> provideUpdateCheckerProvider;

  private Provider<SupportLogCollector> provideLogExtractorHelperProvider;

  private Provider<DeviceInfoSource> provideServerSelectorProvider;

  private Provider<IntentFactory> provideSupportIntentFactoryProvider;

  private Provider<ScreenshotEncoder> provideScreenshotEncoderProvider;

  /**
   * Unmemoized and read only by the setup() methods of the two nested subcomponents. Those are
   * created after the constructor returns, so assigning it last in initialize() is enough.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Unmemoized context source passed to most factories in initialize(), which is why it is the
   * first field assigned there.
   */
  private Provider<Context> provideContextProvider;

  private Provider<ObjectMapper> provideObjectMapperProvider;

  private Provider<Converter.Factory> provideConverterFactoryProvider;

  /**
   * One interceptor instance, memoized, is shared by both HTTP client providers.
   */
  private Provider<HostFallbackInterceptor> provideInterceptorProvider;

  /**
   * There are two host-store (CloudIpSource) bindings, one per endpoint chain. Primary and secondary must not
   * be swapped, because each source factory receives only the store of its own chain.
   */
  private Provider<CloudIpSource> primaryEndpointStoreProvider;

  private Provider<FirebaseIpStoreHolder> primaryEndpointSourceProvider;

  private Provider<StringListProvider> primaryEndpointResolverProvider;

  private Provider<CloudIpSource> secondaryEndpointStoreProvider;

  private Provider<CloudIpProvider> secondaryEndpointSourceProvider;

  private Provider<IpAddressProvider> secondaryEndpointResolverProvider;

  /**
   * Built from the network module alone and consumed only by the endpoint selector.
   */
  private Provider<StringListSupplier> endpointValidatorProvider;

  /**
   * Combines the primary resolver, the secondary resolver and the validator into one memoized
   * selector.
   */
  private Provider<IpDataSource> endpointSelectorProvider;

  /**
   * Wraps the selector; both HTTP client providers capture this same memoized resolver.
   */
  private Provider<AddressSource> endpointResolverProvider;

  /**
   * Read only by walledGardenChecker(); the API client used elsewhere comes from
   * provideApiClientProvider.
   */
  private Provider<HttpClientProvider> provideHubApiProvider;

  /**
   * Only modules that helpers read after construction are kept as fields. The device info, API,
   * NetworkModule and analytics modules are used solely inside initialize(), so they have no
   * field.
   */
  private final AppContextHelper appModule;

  private final PluginRegistry pluginRegistry;

  /**
   * Read only by injectRateTarget(), for the home intent factory.
   */
  private final ServiceFactory vpnModule;

  /**
   * Read only by the HomeActivity injector, for the review intent factory.
   */
  private final ReviewModule reviewModule;

  private final AccountModule accountModule;

  private final NetworkHelperModule networkModule;

  private final ConfigModule configModule;

  private final ComponentProvider cacheModule;

  private final PrefsModule prefsModule;

  private final UpdateModule updateModule;

  /**
   * rateModule and logModule are read only by rateRepository().
   */
  private final ShareIntentModule rateModule;

  private final ShareLauncherModule logModule;

  /**
   * Helpers like this one call their static factory on every invocation instead of going through a
   * Provider field. Two calls are therefore not guaranteed to yield the same object.
   */
  private ServiceNotifier rateTarget() {
    // Called by injectServiceTarget() and injectWifiMonitorService(); each injection runs the
    // factory again with a fresh context, so those targets receive objects from separate calls.
    return ServiceNotifierFactory.provideServiceNotifier(
        cacheModule, ContextFactory.provideContext(appModule));
  }

  private OpenStoreHelper rateStorage() {
    // Read only by rateClickViewPresenter() in ActivityComponentImpl.
    return OpenStoreHelperFactory.provide(
        prefsModule, ContextFactory.provideContext(appModule));
  }

  private AppRateStore appRateStore() {
    // Each call also runs vpnPreferences(), which rebuilds the preferences object from fresh
    // shared preferences and a fresh object mapper.
    return AppRateStoreFactory.provideAppRateStore(
        prefsModule, ContextFactory.provideContext(appModule), vpnPreferences());
  }

  private PremiumDialogHelper rateConditionChecker() {
    // Builds a fresh app rate store, and with it a fresh preferences object, for the condition
    // checker. Read only by the HomeActivity injector.
    return PremiumDialogHelperFactory.provide(prefsModule, appRateStore());
  }

  /**
   * The rate data source is built inline from rateModule and handed to the share launcher factory
   * together with logModule.
   */
  private ShareLauncher rateRepository() {
    // Read only by the HomeActivity injector.
    return ShareLauncherFactory.provideShareLauncher(
        logModule, ShareIntentProviderFactory.provide(rateModule));
  }

  /**
   * This reads provideApiClientProvider, so it is valid only after initialize() has assigned that
   * field. A null result from accountModule makes ProfileFetcherFactory throw.
   */
  private ProfileFetcher profileFetcher() {
    // Mixes one memoized input, the API client, with a fresh context, login store and app settings
    // on each call. Every activity injector calls it once, so each activity gets its own fetcher.
    return ProfileFetcherFactory.provideProfileFetcher(
        accountModule,
        ContextFactory.provideContext(appModule),
        provideApiClientProvider.get(),
        loginStore(),
        appSettings());
  }

  /**
   * Reached only from AppComponentBuilder.build(), which requires appModule and fills every other
   * null module with a default, so none of these arguments is null.
   */
  private AppComponentImpl(
      PluginRegistry pluginRegistry,
      AppContextHelper appModule,
      DeviceInfoModule deviceInfoModule,
      ApiModule apiModule,
      NetworkHelperModule networkModule,
      NetworkModule vpnshieldNetworkModule,
      AnalyticsModule analyticsModule,
      AccountModule accountModule,
      ConfigModule configModule,
      UpdateModule updateModule,
      ComponentProvider cacheModule,
      ShareIntentModule rateModule,
      ReviewModule reviewModule,
      ShareLauncherModule logModule,
      PrefsModule prefsModule,
      ServiceFactory vpnModule) {
    // Assignment happens before initialize(), but initialize() uses its own parameters, not these
    // fields; the fields serve the helper methods that run later.
    this.appModule = appModule;
    this.pluginRegistry = pluginRegistry;
    this.vpnModule = vpnModule;
    this.reviewModule = reviewModule;
    this.accountModule = accountModule;
    this.networkModule = networkModule;
    this.configModule = configModule;
    this.cacheModule = cacheModule;
    this.prefsModule = prefsModule;
    this.updateModule = updateModule;
    this.rateModule = rateModule;
    this.logModule = logModule;
    // Once this returns, every Provider field of the outer class has been assigned.
    initialize(
        pluginRegistry,
        appModule,
        deviceInfoModule,
        apiModule,
        networkModule,
        vpnshieldNetworkModule,
        analyticsModule,
        accountModule,
        configModule,
        updateModule,
        cacheModule,
        rateModule,
        reviewModule,
        logModule,
        prefsModule,
        vpnModule);
  }

  /**
   * Each create() call receives the value a Provider field holds at that moment, so a field must
   * be assigned above every line that passes it on; a field passed too early would be captured as
   * null. For example, the hub client at the end of the network block needs the context,
   * converter, interceptor and endpoint resolver providers, all assigned above it.
   */
  private void initialize(
      final PluginRegistry pluginRegistry,
      final AppContextHelper appModule,
      final DeviceInfoModule deviceInfoModule,
      final ApiModule apiModule,
      final NetworkHelperModule networkModule,
      final NetworkModule vpnshieldNetworkModule,
      final AnalyticsModule analyticsModule,
      final AccountModule accountModule,
      final ConfigModule configModule,
      final UpdateModule updateModule,
      final ComponentProvider cacheModule,
      final ShareIntentModule rateModule,
      final ReviewModule reviewModule,
      final ShareLauncherModule logModule,
      final PrefsModule prefsModule,
      final ServiceFactory vpnModule) {
    this.provideContextProvider = ContextFactory.create(appModule);
    // Unmemoized mapper source, captured by the converter factory and later by the VPN preferences
    // and subscription manager providers.
    this.provideObjectMapperProvider = ObjectMapperFactory.create(networkModule);
    this.provideConverterFactoryProvider =
        ConverterFactoryFactory.create(networkModule, provideObjectMapperProvider);
    // Wrapping a binding in DoubleCheck.provider decides whether its consumers go through that
    // wrapper. The context, object mapper and converter providers are passed on bare.
    this.provideInterceptorProvider =
        DoubleCheck.provider(InterceptorFactory.create(apiModule));
    // The primary chain runs store, then source, then resolver. Each step captures the provider
    // assigned just before it, so the three assignments cannot be reordered.
    this.primaryEndpointStoreProvider =
        DoubleCheck.provider(PrimaryEndpointStoreFactory.create(vpnshieldNetworkModule));
    this.primaryEndpointSourceProvider =
        DoubleCheck.provider(PrimaryEndpointSourceFactory.create(primaryEndpointStoreProvider));
    this.primaryEndpointResolverProvider =
        DoubleCheck.provider(
            PrimaryEndpointResolverFactory.create(
                vpnshieldNetworkModule, primaryEndpointSourceProvider));
    // The secondary chain mirrors the primary one with its own store, source and resolver, again
    // in that required order.
    this.secondaryEndpointStoreProvider =
        DoubleCheck.provider(CloudIpSourceFactory.create(vpnshieldNetworkModule));
    this.secondaryEndpointSourceProvider =
        DoubleCheck.provider(
            SecondaryEndpointSourceFactory.create(secondaryEndpointStoreProvider));
    this.secondaryEndpointResolverProvider =
        DoubleCheck.provider(
            SecondaryEndpointResolverFactory.create(
                vpnshieldNetworkModule, secondaryEndpointSourceProvider));
    // Depends only on the module, so it need only come before the selector that captures it.
    this.endpointValidatorProvider =
        DoubleCheck.provider(EndpointValidatorFactory.create(vpnshieldNetworkModule));
    // All three captured providers, both resolvers and the validator, are assigned above, as the
    // capture rule requires.
    this.endpointSelectorProvider =
        DoubleCheck.provider(
            EndpointSelectorFactory.create(
                vpnshieldNetworkModule,
                primaryEndpointResolverProvider,
                secondaryEndpointResolverProvider,
                endpointValidatorProvider));
    this.endpointResolverProvider =
        DoubleCheck.provider(
            EndpointResolverFactory.create(vpnshieldNetworkModule, endpointSelectorProvider));
    // The hub client and the API client below take identical inputs through different factories.
    // They share the one interceptor and endpoint resolver but are two distinct memoized objects.
    this.provideHubApiProvider =
        DoubleCheck.provider(
            HttpClientProviderFactory.create(
                apiModule,
                provideContextProvider,
                provideConverterFactoryProvider,
                provideInterceptorProvider,
                endpointResolverProvider));
    // Must be assigned before the subscription manager provider, which captures it further down.
    this.provideApiClientProvider =
        DoubleCheck.provider(
            ProvideApiClientFactory.create(
                apiModule,
                provideContextProvider,
                provideConverterFactoryProvider,
                provideInterceptorProvider,
                endpointResolverProvider));
    // The billing source and purchase controller depend only on updateModule and can be built
    // anywhere in this method.
    this.provideBillingSourceProvider =
        DoubleCheck.provider(AccountSourceFactory.create(updateModule));
    this.providePurchaseControllerProvider =
        DoubleCheck.provider(PurchaseControllerProviderFactory.create(updateModule));
    this.applicationProvider = ApplicationFactory.create(appModule);
    // Needs applicationProvider, assigned on the line above.
    this.providePurchaseProvider =
        DoubleCheck.provider(PurchaseProviderFactory.create(updateModule, applicationProvider));
    // The plugins provider must exist before the event registrar provider that captures it.
    this.providePluginsProvider =
        AnalyticsPluginsFactory.create(pluginRegistry, provideContextProvider);
    this.eventRegistrarProvider =
        AnalyticsHelperFactory.create(
            pluginRegistry, provideContextProvider, providePluginsProvider);
    this.provideSharedPreferencesProvider =
        SharedPreferencesFactory.create(appModule);
    // Chain order matters: shared preferences, then VPN preferences, then login store, each
    // capturing the one before it.
    this.provideVpnPreferencesProvider =
        VpnPreferencesFactory.create(
            configModule,
            provideContextProvider,
            provideSharedPreferencesProvider,
            provideObjectMapperProvider);
    this.provideLoginStoreProvider =
        LoginStoreFactory.create(
            configModule, provideContextProvider, provideVpnPreferencesProvider);
    // Captures the API client, event registrar, object mapper and login store providers, all
    // assigned above.
    this.provideSubscriptionManagerProvider =
        DoubleCheck.provider(
            ProfileLoaderFactory.create(
                accountModule,
                provideContextProvider,
                provideApiClientProvider,
                eventRegistrarProvider,
                provideObjectMapperProvider,
                provideLoginStoreProvider));
    this.provideEventBusProvider =
        DoubleCheck.provider(
            AnalyticsTrackerFactory.create(analyticsModule, provideContextProvider));
    // Memoized, so every RateTarget injection receives the same update checker.
    this.provideUpdateCheckerProvider =
        DoubleCheck.provider(UpdateCheckerFactory.create(cacheModule));
    // Shared by the support intent factory below and by injectSupportTicketRequestData().
    this.provideLogExtractorHelperProvider =
        DoubleCheck.provider(LogExtractorFactory.create(prefsModule, provideContextProvider));
    // Feeds the support intent factory and injectLocationTarget(); both see the one memoized
    // object.
    this.provideServerSelectorProvider =
        DoubleCheck.provider(
            DeviceInfoSourceFactory.create(deviceInfoModule, provideContextProvider));
    // Requires the log extractor and device info providers, which is why those two are assigned
    // just above it.
    this.provideSupportIntentFactoryProvider =
        DoubleCheck.provider(
            SupportIntentFactoryFactory.create(
                prefsModule,
                provideContextProvider,
                provideLoginStoreProvider,
                provideVpnPreferencesProvider,
                provideLogExtractorHelperProvider,
                provideServerSelectorProvider));
    // Read only by the feedback fragment injector.
    this.provideScreenshotEncoderProvider =
        DoubleCheck.provider(ScreenshotEncoderFactory.create(prefsModule));
    // Unlike provideContextProvider, this goes through ApplicationContextFactory.
    this.provideApplicationContextProvider =
        ApplicationContextFactory.create(appModule);
  }

  /**
   * Returns a new builder on each call; appModule must be set on it before build().
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Combines the memoized API client and billing manager with a fresh context, analytics helper
   * and login store. It feeds injectDialogTarget() and the sign-in and home injectors.
   */
  private LoginHelper trialStore() {
    return TrialStoreFactory.provideTrialStore(
        accountModule,
        ContextFactory.provideContext(appModule),
        provideApiClientProvider.get(),
        analyticsHelper(),
        providePurchaseProvider.get(),
        loginStore());
  }

  /**
   * The home injector calls this three times, so the members it fills there come from three
   * separate factory calls.
   */
  private FragmentListener billingChecker() {
    return VpnServiceFactory.provide(
        accountModule,
        ContextFactory.provideContext(appModule),
        provideApiClientProvider.get(),
        analyticsHelper(),
        providePurchaseControllerProvider.get());
  }

  /**
   * Built afresh from accountModule and a new context on each call; getSettings() in
   * ActivityComponentImpl forwards here.
   */
  private AppSettings appSettings() {
    return AppSettingsFactory.provideAppSettings(
        accountModule, ContextFactory.provideContext(appModule));
  }

  /**
   * Unlike its sibling helpers, this passes the application context from
   * ApplicationContextFactory. It also reads two memoized providers, the billing manager and the
   * purchase controller.
   */
  private LoginCallback billingFlowController() {
    return BillingFlowControllerFactory.provideBillingFlowController(
        updateModule,
        ApplicationContextFactory.provideApplicationContext(appModule),
        provideApiClientProvider.get(),
        analyticsHelper(),
        providePurchaseProvider.get(),
        loginStore(),
        providePurchaseControllerProvider.get());
  }

  /**
   * Each call builds new preferences through vpnPreferences() before creating the controller.
   */
  private VpnMonitorController vpnMonitorController() {
    return VpnMonitorControllerFactory.provideVpnMonitorController(
        accountModule, ContextFactory.provideContext(appModule), vpnPreferences());
  }

  /**
   * Same factory and inputs as providePluginsProvider, but called directly, so each call yields
   * its own list.
   */
  private List<AnalyticsLogger> plugins() {
    return AnalyticsPluginsFactory.providePlugins(
        pluginRegistry, ContextFactory.provideContext(appModule));
  }

  @Override
  public VpnDisconnector vpnDisconnector() {
    // Public accessor that builds a new disconnector on each call from fresh preferences, login
    // store and analytics helper, plus the memoized purchase controller.
    return VpnDisconnectorFactory.provide(
        configModule,
        ContextFactory.provideContext(appModule),
        vpnPreferences(),
        loginStore(),
        analyticsHelper(),
        providePurchaseControllerProvider.get());
  }

  @Override
  public WalledGardenChecker walledGardenChecker() {
    // A new checker per call, but each one wraps the same memoized hub client.
    return new WalledGardenChecker(provideHubApiProvider.get());
  }

  /**
   * This uses plugins() directly rather than providePluginsProvider, which
   * eventRegistrarProvider captured. Both routes end in AnalyticsPluginsFactory with pluginRegistry.
   */
  @Override
  public CompositeListener analyticsHelper() {
    // Most inject helpers call this, so each injected object receives its own analytics helper
    // with its own plugin list.
    return AnalyticsHelperFactory.provideAnalyticsHelper(
        pluginRegistry, ContextFactory.provideContext(appModule), plugins());
  }

  @Override
  public ConnectionStateHelper purchaseVerifier() {
    // Called by several activity injectors; the home injector calls it twice.
    return PurchaseVerifierFactory.providePurchaseVerifier(
        accountModule,
        ContextFactory.provideContext(appModule),
        provideApiClientProvider.get(),
        analyticsHelper(),
        providePurchaseControllerProvider.get());
  }

  @Override
  public ActivityComponent activityComponent() {
    // Each call makes a new activity component with its own ConfigStoreFactory, while the outer
    // memoized bindings stay shared.
    return new ActivityComponentImpl();
  }

  @Override
  public AnalyticsTracker analyticsTracker() {
    // Returns the memoized tracker, so every call yields the same instance.
    return provideEventBusProvider.get();
  }

  @Override
  public ProfileLoader subscriptionManager() {
    // Memoized, so repeated calls return one subscription manager.
    return provideSubscriptionManagerProvider.get();
  }

  @Override
  public VpnPreferences vpnPreferences() {
    // Bypasses provideVpnPreferencesProvider and builds the preferences from a fresh shared
    // preferences object and object mapper on every call.
    return VpnPreferencesFactory.provideVpnPreferences(
        configModule,
        ContextFactory.provideContext(appModule),
        SharedPreferencesFactory.provideSharedPreferences(appModule),
        ObjectMapperFactory.provideObjectMapper(networkModule));
  }

  @Override
  public LoginStore loginStore() {
    // Calls vpnPreferences() for its input, so every login store comes with newly built
    // preferences.
    return LoginStoreFactory.provideLoginStore(
        configModule, ContextFactory.provideContext(appModule), vpnPreferences());
  }

  /**
   * Fills the instance's members in place and returns it. vpnPreferences() runs here directly and
   * again inside loginStore(), so two preferences objects are built per injection.
   */
  private BillingManager injectBillingManager(BillingManager instance) {
    BillingManagerInjector.injectSettingsRepo(
        instance, analyticsHelper());
    BillingManagerInjector.injectAppSettings(
        instance, profileFetcher());
    BillingManagerInjector.injectVpnPreferences(
        instance, vpnPreferences());
    BillingManagerInjector.injectLoginStore(
        instance, loginStore());
    BillingManagerInjector.injectSessionProvider(
        instance, provideApiClientProvider.get());
    BillingManagerInjector.injectAccountSource(
        instance, provideBillingSourceProvider.get());
    BillingManagerInjector.injectPurchaseController(
        instance, providePurchaseControllerProvider.get());
    BillingManagerInjector.injectObjectMapper(
        instance, ObjectMapperFactory.provideObjectMapper(networkModule));
    return instance;
  }

  /**
   * Injects the five common members; injectWifiMonitorService() repeats these same five calls, so
   * a change to them must be made in both places.
   */
  private BaseService injectSettingsTarget(BaseService instance) {
    CommonMembersInjector.injectErrorReporter(
        instance, analyticsHelper());
    CommonMembersInjector.injectObjectMapper(
        instance, ObjectMapperFactory.provideObjectMapper(networkModule));
    CommonMembersInjector.injectApiClient(
        instance, provideApiClientProvider.get());
    CommonMembersInjector.injectVpnPreferences(
        instance, vpnPreferences());
    CommonMembersInjector.injectLoginStore(
        instance, loginStore());
    return instance;
  }

  /**
   * These six base activity calls are repeated at the top of every activity injector in
   * ActivityComponentImpl. A change to the base members must be copied into each one.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivityMembersInjector.injectAnalytics(
        instance, analyticsHelper());
    BaseActivityMembersInjector.injectBillingManager(
        instance, providePurchaseProvider.get());
    BaseActivityMembersInjector.injectProfileFetcher(
        instance, profileFetcher());
    BaseActivityMembersInjector.injectSubscriptionManager(
        instance, provideSubscriptionManagerProvider.get());
    BaseActivityMembersInjector.injectVpnPreferences(
        instance, vpnPreferences());
    BaseActivityMembersInjector.injectConnectionChecker(
        instance, vpnMonitorController());
    return instance;
  }

  /**
   * The home intent factory is taken from vpnModule on each call. The update checker comes from its memoized
   * provider.
   */
  private RateTarget injectRateTarget(RateTarget instance) {
    RateTargetInjector.injectHomeIntentFactory(
        instance, HomeIntentFactoryFactory.provideHomeIntentFactory(vpnModule));
    RateTargetInjector.injectUpdateChecker(
        instance, provideUpdateCheckerProvider.get());
    return instance;
  }

  /**
   * Only the analytics helper is injected.
   */
  private UiTarget injectUiTarget(UiTarget instance) {
    UiTargetInjector.injectAnalytics(
        instance, analyticsHelper());
    return instance;
  }

  /**
   * Only the memoized API client is injected.
   */
  private ApiVpnServerProvider injectApiVpnServerProvider(
      ApiVpnServerProvider instance) {
    ApiVpnServerProviderMembersInjector.injectFactory(
        instance, provideApiClientProvider.get());
    return instance;
  }

  /**
   * Mixes fresh preferences and login store with the memoized log extractor.
   */
  private SupportTicketRequestData injectSupportTicketRequestData(
      SupportTicketRequestData instance) {
    SupportTicketRequestData_MembersInjector.injectVpnShieldConfig(
        instance, vpnPreferences());
    SupportTicketRequestData_MembersInjector.injectLoginStore(
        instance, loginStore());
    SupportTicketRequestData_MembersInjector.injectLogExtractorHelper(
        instance, provideLogExtractorHelperProvider.get());
    return instance;
  }

  /**
   * Only the login store is injected, through PurchaseTrackerInjector.
   */
  private PurchaseTracker injectConfigTarget(PurchaseTracker instance) {
    PurchaseTrackerInjector.injectLoginStore(
        instance, loginStore());
    return instance;
  }

  /**
   * Fills the login store through the same PurchaseTrackerInjector used for PurchaseTracker, then
   * adds the memoized device info source.
   */
  private BillingAnalyticsTracker injectLocationTarget(BillingAnalyticsTracker instance) {
    PurchaseTrackerInjector.injectLoginStore(
        instance, loginStore());
    BillingAnalyticsTrackerInjector.injectDeviceInfo(
        instance, provideServerSelectorProvider.get());
    return instance;
  }

  /**
   * Only the notifier is injected, built fresh by rateTarget().
   */
  private ServiceTarget injectServiceTarget(ServiceTarget instance) {
    ServiceTargetInjector.injectNotifier(
        instance, rateTarget());
    return instance;
  }

  /**
   * The five common calls match injectSettingsTarget(); the notifier comes from a fresh
   * rateTarget() call.
   */
  private WifiMonitorService injectWifiMonitorService(WifiMonitorService instance) {
    CommonMembersInjector.injectErrorReporter(
        instance, analyticsHelper());
    CommonMembersInjector.injectObjectMapper(
        instance, ObjectMapperFactory.provideObjectMapper(networkModule));
    CommonMembersInjector.injectApiClient(
        instance, provideApiClientProvider.get());
    CommonMembersInjector.injectVpnPreferences(
        instance, vpnPreferences());
    CommonMembersInjector.injectLoginStore(
        instance, loginStore());
    WifiMonitorServiceInjector.injectNotifier(
        instance, rateTarget());
    return instance;
  }

  /**
   * Each public inject method delegates to a private helper that fills the instance in place; the
   * helper's return value is dropped.
   */
  @Override
  public void inject(BillingManager instance) {
    injectBillingManager(instance);
  }

  @Override
  public void inject(BaseService instance) {
    injectSettingsTarget(instance);
  }

  @Override
  public void inject(BaseActivity instance) {
    injectBaseActivity(instance);
  }

  @Override
  public Updatable getUpdatable() {
    // Builds a new object on each call, with fresh context, analytics helper and shared
    // preferences.
    return UpdatableFactory.provideUpdatable(
        accountModule,
        ContextFactory.provideContext(appModule),
        analyticsHelper(),
        SharedPreferencesFactory.provideSharedPreferences(appModule));
  }

  @Override
  public void inject(RateTarget instance) {
    injectRateTarget(instance);
  }

  /**
   * The account manager member is filled by a fresh trialStore() call.
   */
  private DialogTarget injectDialogTarget(DialogTarget instance) {
    DialogTargetInjector.injectAccountManager(
        instance, trialStore());
    return instance;
  }

  @Override
  public void inject(UiTarget instance) {
    injectUiTarget(instance);
  }

  @Override
  public void inject(ApiVpnServerProvider instance) {
    injectApiVpnServerProvider(instance);
  }

  @Override
  public void inject(SupportTicketRequestData instance) {
    injectSupportTicketRequestData(instance);
  }

  @Override
  public void inject(PurchaseTracker instance) {
    injectConfigTarget(instance);
  }

  @Override
  public void inject(BillingAnalyticsTracker instance) {
    injectLocationTarget(instance);
  }

  @Override
  public void inject(ServiceTarget instance) {
    injectServiceTarget(instance);
  }

  @Override
  public void inject(WifiMonitorService instance) {
    injectWifiMonitorService(instance);
  }

  @Override
  public void inject(DialogTarget instance) {
    injectDialogTarget(instance);
  }

  @Override
  public void inject(NetworkStateReceiver receiver) {}

  /**
   * Non-static inner class: it reaches the outer component's fields and helpers through
   * AppComponentImpl.this, so all activity components share the outer singletons. Its
   * purchaseModule is created once per activity component.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ConfigStoreFactory purchaseModule = new ConfigStoreFactory();

    /**
     * Uses this activity component's purchaseModule. Each call builds a new control with fresh
     * preferences and shared preferences.
     */
    private VpnConnectionControl purchaseStore() {
      return VpnConnectionControlFactory.provide(
          purchaseModule,
          ApplicationContextFactory.provideApplicationContext(AppComponentImpl.this.appModule),
          AppComponentImpl.this.vpnPreferences(),
          SharedPreferencesFactory.provideSharedPreferences(AppComponentImpl.this.appModule));
    }

    /**
     * Constructed directly with new, combining the package manager, a fresh rateStorage() and the
     * memoized support intent factory.
     */
    private RateClickViewPresenterImpl rateClickViewPresenter() {
      return new RateClickViewPresenterImpl(
          PackageManagerFactory.providePackageManager(AppComponentImpl.this.appModule),
          AppComponentImpl.this.rateStorage(),
          AppComponentImpl.this.provideSupportIntentFactoryProvider.get());
    }

    /**
     * The six base calls, then the billing checker, then three purchase activity members. The
     * support intent factory and the trial store come from different sources: one memoized, the
     * other fresh per call.
     */
    private PurchaseActivity injectPurchaseActivity(PurchaseActivity instance) {
      BaseActivityMembersInjector.injectAnalytics(
          instance, AppComponentImpl.this.analyticsHelper());
      BaseActivityMembersInjector.injectBillingManager(
          instance, AppComponentImpl.this.providePurchaseProvider.get());
      BaseActivityMembersInjector.injectProfileFetcher(
          instance, AppComponentImpl.this.profileFetcher());
      BaseActivityMembersInjector.injectSubscriptionManager(
          instance, AppComponentImpl.this.provideSubscriptionManagerProvider.get());
      BaseActivityMembersInjector.injectVpnPreferences(
          instance, AppComponentImpl.this.vpnPreferences());
      BaseActivityMembersInjector.injectConnectionChecker(
          instance, AppComponentImpl.this.vpnMonitorController());
      BasePurchaseActivityMembersInjector.injectBillingChecker(
          instance, AppComponentImpl.this.billingChecker());
      PurchaseActivityMembersInjector.injectPresenter(
          instance, AppComponentImpl.this.provideSupportIntentFactoryProvider.get());
      PurchaseActivityMembersInjector.injectNavigationListener(
          instance, AppComponentImpl.this.loginStore());
      PurchaseActivityMembersInjector.injectTrialStore(
          instance, purchaseStore());
      return instance;
    }

    @Override
    public void inject(PurchaseActivity activity) {
      injectPurchaseActivity(activity);
    }

    /**
     * Delegates to the outer appSettings(), so each call returns a newly built object.
     */
    @Override
    public AppSettings getSettings() {
      return AppComponentImpl.this.appSettings();
    }

    @Override
    public void inject(BasePurchaseActivity activity) {
      injectBasePurchaseActivity(activity);
    }

    @Override
    public void inject(BaseRateDialogFragment fragment) {
      injectBaseRateDialogFragment(fragment);
    }

    @Override
    public void inject(RestorePurchaseActivity activity) {
      injectRestorePurchaseActivity(activity);
    }

    @Override
    public void inject(SignInActivity activity) {
      injectSubscriptionActivity(activity);
    }

    @Override
    public void inject(FeedbackFragment fragment) {
      injectFeedbackFragment(fragment);
    }

    @Override
    public ChooserSubcomponent chooserSubcomponent(final ChooserModule chooserModule) {
      // A null module throws NullPointerException here, before any subcomponent is built. Each
      // call yields a new subcomponent with its own memoized server provider.
      Preconditions.checkNotNull(chooserModule);
      return new ChooserSubcomponentImpl(chooserModule);
    }

    @Override
    public HomeActivityInjector homeActivityInjector(
        final ServiceProviderModule serviceProviderModule) {
      // Null check first, then a new subcomponent, each with its own memoized ViewHook.
      Preconditions.checkNotNull(serviceProviderModule);
      return new HomeActivitySubcomponentImpl(serviceProviderModule);
    }

    /**
     * The six base calls plus the billing checker; these are the same first seven calls that
     * injectPurchaseActivity makes.
     */
    private BasePurchaseActivity injectBasePurchaseActivity(BasePurchaseActivity instance) {
      BaseActivityMembersInjector.injectAnalytics(
          instance, AppComponentImpl.this.analyticsHelper());
      BaseActivityMembersInjector.injectBillingManager(
          instance, AppComponentImpl.this.providePurchaseProvider.get());
      BaseActivityMembersInjector.injectProfileFetcher(
          instance, AppComponentImpl.this.profileFetcher());
      BaseActivityMembersInjector.injectSubscriptionManager(
          instance, AppComponentImpl.this.provideSubscriptionManagerProvider.get());
      BaseActivityMembersInjector.injectVpnPreferences(
          instance, AppComponentImpl.this.vpnPreferences());
      BaseActivityMembersInjector.injectConnectionChecker(
          instance, AppComponentImpl.this.vpnMonitorController());
      BasePurchaseActivityMembersInjector.injectBillingChecker(
          instance, AppComponentImpl.this.billingChecker());
      return instance;
    }

    /**
     * The presenter is built fresh on every injection.
     */
    private BaseRateDialogFragment injectBaseRateDialogFragment(
        BaseRateDialogFragment instance) {
      RateDialogFragmentMembersInjector.injectClickPresenter(
          instance, rateClickViewPresenter());
      return instance;
    }

    /**
     * The six base calls plus four purchase-flow members. The purchase controller is memoized; the
     * other three are rebuilt on each call.
     */
    private RestorePurchaseActivity injectRestorePurchaseActivity(
        RestorePurchaseActivity instance) {
      BaseActivityMembersInjector.injectAnalytics(
          instance, AppComponentImpl.this.analyticsHelper());
      BaseActivityMembersInjector.injectBillingManager(
          instance, AppComponentImpl.this.providePurchaseProvider.get());
      BaseActivityMembersInjector.injectProfileFetcher(
          instance, AppComponentImpl.this.profileFetcher());
      BaseActivityMembersInjector.injectSubscriptionManager(
          instance, AppComponentImpl.this.provideSubscriptionManagerProvider.get());
      BaseActivityMembersInjector.injectVpnPreferences(
          instance, AppComponentImpl.this.vpnPreferences());
      BaseActivityMembersInjector.injectConnectionChecker(
          instance, AppComponentImpl.this.vpnMonitorController());
      PurchaseFlowActivityMembersInjector.injectCurrentPurchaseProvider(
          instance, AppComponentImpl.this.providePurchaseControllerProvider.get());
      PurchaseFlowActivityMembersInjector.injectBillingChecker(
          instance, AppComponentImpl.this.billingChecker());
      PurchaseFlowActivityMembersInjector.injectLoginWithReceiptHelper(
          instance, AppComponentImpl.this.billingFlowController());
      PurchaseFlowActivityMembersInjector.injectAutoRenewRequestHelper(
          instance, AppComponentImpl.this.purchaseVerifier());
      return instance;
    }

    /**
     * The same ten calls as injectRestorePurchaseActivity(), plus the sign-in login store and the
     * login helper from trialStore().
     */
    private SignInActivity injectSubscriptionActivity(
        SignInActivity instance) {
      BaseActivityMembersInjector.injectAnalytics(
          instance, AppComponentImpl.this.analyticsHelper());
      BaseActivityMembersInjector.injectBillingManager(
          instance, AppComponentImpl.this.providePurchaseProvider.get());
      BaseActivityMembersInjector.injectProfileFetcher(
          instance, AppComponentImpl.this.profileFetcher());
      BaseActivityMembersInjector.injectSubscriptionManager(
          instance, AppComponentImpl.this.provideSubscriptionManagerProvider.get());
      BaseActivityMembersInjector.injectVpnPreferences(
          instance, AppComponentImpl.this.vpnPreferences());
      BaseActivityMembersInjector.injectConnectionChecker(
          instance, AppComponentImpl.this.vpnMonitorController());
      PurchaseFlowActivityMembersInjector.injectCurrentPurchaseProvider(
          instance, AppComponentImpl.this.providePurchaseControllerProvider.get());
      PurchaseFlowActivityMembersInjector.injectBillingChecker(
          instance, AppComponentImpl.this.billingChecker());
      PurchaseFlowActivityMembersInjector.injectLoginWithReceiptHelper(
          instance, AppComponentImpl.this.billingFlowController());
      PurchaseFlowActivityMembersInjector.injectAutoRenewRequestHelper(
          instance, AppComponentImpl.this.purchaseVerifier());
      SignInActivityMembersInjector.injectLoginStore(
          instance, AppComponentImpl.this.loginStore());
      SignInActivityMembersInjector.injectLoginHelper(
          instance, AppComponentImpl.this.trialStore());
      return instance;
    }

    /**
     * The feedback builder and the screenshot encoder are memoized; the login store is fresh.
     */
    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      FeedbackFragmentInjector.injectLoginStore(
          instance, AppComponentImpl.this.loginStore());
      FeedbackFragmentInjector.injectFeedbackBuilder(
          instance, AppComponentImpl.this.provideSupportIntentFactoryProvider.get());
      FeedbackFragmentInjector.injectScreenshotEncoder(
          instance, AppComponentImpl.this.provideScreenshotEncoderProvider.get());
      return instance;
    }

    /**
     * Holds one memoized ViewHook per subcomponent, built from the ServiceProviderModule given at
     * creation.
     */
    private final class HomeActivitySubcomponentImpl implements HomeActivityInjector {
      private Provider<ViewHook> viewHookProvider;

      /**
       * Captures the outer application context provider, which initialize() has assigned before
       * any subcomponent can exist.
       */
      private void setup(final ServiceProviderModule serviceProviderModule) {
        this.viewHookProvider =
            DoubleCheck.provider(
                ViewHookFactory.create(
                    serviceProviderModule,
                    AppComponentImpl.this.provideApplicationContextProvider));
      }

      /**
       * Runs the twelve sign-in calls, then the home members. The purchase controller is handed to
       * two members, and both get the same memoized object. billingFlowController(),
       * billingChecker() and purchaseVerifier() are called again for each member, so those members
       * come from separate factory calls.
       */
      private HomeActivity injectHomeActivity(HomeActivity instance) {
        BaseActivityMembersInjector.injectAnalytics(
            instance, AppComponentImpl.this.analyticsHelper());
        BaseActivityMembersInjector.injectBillingManager(
            instance, AppComponentImpl.this.providePurchaseProvider.get());
        BaseActivityMembersInjector.injectProfileFetcher(
            instance, AppComponentImpl.this.profileFetcher());
        BaseActivityMembersInjector.injectSubscriptionManager(
            instance, AppComponentImpl.this.provideSubscriptionManagerProvider.get());
        BaseActivityMembersInjector.injectVpnPreferences(
            instance, AppComponentImpl.this.vpnPreferences());
        BaseActivityMembersInjector.injectConnectionChecker(
            instance, AppComponentImpl.this.vpnMonitorController());
        PurchaseFlowActivityMembersInjector.injectCurrentPurchaseProvider(
            instance, AppComponentImpl.this.providePurchaseControllerProvider.get());
        PurchaseFlowActivityMembersInjector.injectBillingChecker(
            instance, AppComponentImpl.this.billingChecker());
        PurchaseFlowActivityMembersInjector.injectLoginWithReceiptHelper(
            instance, AppComponentImpl.this.billingFlowController());
        PurchaseFlowActivityMembersInjector.injectAutoRenewRequestHelper(
            instance, AppComponentImpl.this.purchaseVerifier());
        SignInActivityMembersInjector.injectLoginStore(
            instance, AppComponentImpl.this.loginStore());
        SignInActivityMembersInjector.injectLoginHelper(
            instance, AppComponentImpl.this.trialStore());
        HomeActivityMembersInjector.injectShareLauncher(
            instance, AppComponentImpl.this.rateRepository());
        HomeActivityMembersInjector.injectRatingHelper(
            instance, ReviewIntentFactoryFactory.provideReviewIntentFactory(AppComponentImpl.this.reviewModule));
        HomeActivityMembersInjector.injectSupportIntentFactory(
            instance, AppComponentImpl.this.provideSupportIntentFactoryProvider.get());
        HomeActivityMembersInjector.injectServerSettings(
            instance, AppComponentImpl.this.appSettings());
        HomeActivityMembersInjector.injectConnectionStateHelper(
            instance, AppComponentImpl.this.purchaseVerifier());
        HomeActivityMembersInjector.injectPremiumDialogs(
            instance, AppComponentImpl.this.billingChecker());
        HomeActivityMembersInjector.injectConnectionTooltipHelper(
            instance, viewHookProvider.get());
        HomeActivityMembersInjector.injectPurchaseManager(
            instance, AppComponentImpl.this.providePurchaseControllerProvider.get());
        HomeActivityMembersInjector.injectLoginWithReceiptHelper(
            instance, AppComponentImpl.this.billingFlowController());
        HomeActivityMembersInjector.injectPremiumDialogHelper(
            instance, AppComponentImpl.this.rateConditionChecker());
        HomeActivityMembersInjector.injectSubscriptionManager2(
            instance, AppComponentImpl.this.billingChecker());
        HomeActivityMembersInjector.injectConnectionAnimator(
            instance, ActivityComponentImpl.this.purchaseStore());
        return instance;
      }

      /**
       * setup() runs inside the constructor, so viewHookProvider is set before any inject call.
       */
      private HomeActivitySubcomponentImpl(final ServiceProviderModule serviceProviderModule) {
        setup(serviceProviderModule);
      }

      @Override
      public HomeActivity inject(HomeActivity homeActivity) {
        // Returns the same object it was given, with its members filled in.
        injectHomeActivity(homeActivity);
        return homeActivity;
      }
    }

    /**
     * This subcomponent is bound to one ChooserModule. Its ServerProvider binding is created
     * per subcomponent instance in setup().
     */
    private final class ChooserSubcomponentImpl implements ChooserSubcomponent {
      /**
       * One memoized provider per subcomponent, so every PrepareServersPresenter injected through
       * this subcomponent shares one ServerProvider.
       */
      private Provider<ServerProvider> provideFactoryProvider;

      /**
       * The factory receives the outer application context provider, not provideContextProvider.
       */
      private void setup(final ChooserModule chooserModule) {
        this.provideFactoryProvider =
            DoubleCheck.provider(
                ServerProviderFactory.create(
                    chooserModule, AppComponentImpl.this.provideApplicationContextProvider));
      }

      /**
       * The six base calls plus a fresh purchase verifier and fresh app settings.
       */
      private ChooserLocationActivity injectChooserActivity(ChooserLocationActivity instance) {
        BaseActivityMembersInjector.injectAnalytics(
            instance, AppComponentImpl.this.analyticsHelper());
        BaseActivityMembersInjector.injectBillingManager(
            instance, AppComponentImpl.this.providePurchaseProvider.get());
        BaseActivityMembersInjector.injectProfileFetcher(
            instance, AppComponentImpl.this.profileFetcher());
        BaseActivityMembersInjector.injectSubscriptionManager(
            instance, AppComponentImpl.this.provideSubscriptionManagerProvider.get());
        BaseActivityMembersInjector.injectVpnPreferences(
            instance, AppComponentImpl.this.vpnPreferences());
        BaseActivityMembersInjector.injectConnectionChecker(
            instance, AppComponentImpl.this.vpnMonitorController());
        ChooserLocationActivityMembersInjector.injectPurchaseVerifier(
            instance, AppComponentImpl.this.purchaseVerifier());
        ChooserLocationActivityMembersInjector.injectServerSettings(
            instance, AppComponentImpl.this.appSettings());
        return instance;
      }

      /**
       * setup() runs inside the constructor, so the provider field is set before any inject call.
       */
      private ChooserSubcomponentImpl(final ChooserModule chooserModule) {
        setup(chooserModule);
      }

      @Override
      public ChooserLocationActivity inject(ChooserLocationActivity chooserActivity) {
        // Returns the same activity it was given.
        injectChooserActivity(chooserActivity);
        return chooserActivity;
      }

      @Override
      public void inject(ChooserOptimalServerPresenter chooserOptimalServerPresenter) {
        injectChooserOptimalServerPresenter(chooserOptimalServerPresenter);
      }

      @Override
      public void inject(PrepareServersPresenter prepareServersPresenter) {
        injectPrepareServersPresenter(prepareServersPresenter);
      }

      /**
       * Only fresh app settings are injected.
       */
      private ChooserOptimalServerPresenter injectChooserOptimalServerPresenter(
          ChooserOptimalServerPresenter instance) {
        ChooserOptimalServerMembersInjector.injectServerSettings(
            instance, AppComponentImpl.this.appSettings());
        return instance;
      }

      /**
       * The server provider comes from the holder passed to chooserSubcomponent().
       * ServerProviderFactory throws if the holder returns null.
       */
      private PrepareServersPresenter injectPrepareServersPresenter(
          PrepareServersPresenter instance) {
        PrepareServersMembersInjector.injectServerProvider(
            instance, provideFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Only appModule has a setter, so every other module field stays null until build() replaces it
   * with a default instance.
   */
  public static final class AppComponentBuilder {
    private PluginRegistry pluginRegistry;

    private AppContextHelper appModule;

    private DeviceInfoModule deviceInfoModule;

    private ApiModule apiModule;

    private NetworkHelperModule networkModule;

    private NetworkModule vpnshieldNetworkModule;

    private AnalyticsModule analyticsModule;

    private AccountModule accountModule;

    private ConfigModule configModule;

    private UpdateModule updateModule;

    private ComponentProvider cacheModule;

    private ShareIntentModule rateModule;

    private ReviewModule reviewModule;

    private ShareLauncherModule logModule;

    private PrefsModule prefsModule;

    private ServiceFactory vpnModule;

    /**
     * A null argument throws NullPointerException immediately. A second call replaces the first
     * value, and the builder is returned for chaining.
     */
    public AppComponentBuilder appModule(AppContextHelper appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private AppComponentBuilder() {}

    /**
     * Each call makes a new component. Defaults created on a first call stay in the fields, so a
     * second build() on the same builder gives a new component that shares those module instances.
     */
    public AppComponent build() {
      if (pluginRegistry == null) {
        pluginRegistry = new PluginRegistry();
      }
      // Throws IllegalStateException naming AppContextHelper when appModule was never set. The
      // pluginRegistry default above is already assigned by then.
      Preconditions.checkBuilderRequirement(appModule, AppContextHelper.class);
      if (deviceInfoModule == null) {
        deviceInfoModule = new DeviceInfoModule();
      }
      if (apiModule == null) {
        apiModule = new ApiModule();
      }
      if (networkModule == null) {
        networkModule = new NetworkHelperModule();
      }
      if (vpnshieldNetworkModule == null) {
        vpnshieldNetworkModule = new NetworkModule();
      }
      if (analyticsModule == null) {
        analyticsModule = new AnalyticsModule();
      }
      if (accountModule == null) {
        accountModule = new AccountModule();
      }
      if (configModule == null) {
        configModule = new ConfigModule();
      }
      if (updateModule == null) {
        updateModule = new UpdateModule();
      }
      if (cacheModule == null) {
        cacheModule = new ComponentProvider();
      }
      if (rateModule == null) {
        rateModule = new ShareIntentModule();
      }
      if (reviewModule == null) {
        reviewModule = new ReviewModule();
      }
      if (logModule == null) {
        logModule = new ShareLauncherModule();
      }
      if (prefsModule == null) {
        prefsModule = new PrefsModule();
      }
      if (vpnModule == null) {
        vpnModule = new ServiceFactory();
      }
      // Every argument is non-null at this point: appModule was checked and each other field was
      // defaulted.
      return new AppComponentImpl(
          pluginRegistry,
          appModule,
          deviceInfoModule,
          apiModule,
          networkModule,
          vpnshieldNetworkModule,
          analyticsModule,
          accountModule,
          configModule,
          updateModule,
          cacheModule,
          rateModule,
          reviewModule,
          logModule,
          prefsModule,
          vpnModule);
    }
  }
}
