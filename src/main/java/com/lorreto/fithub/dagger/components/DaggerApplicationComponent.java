/*
 * Implements the application component by wiring module factory methods into a graph of providers
 * once, during construction, and giving each injection target a prebuilt members injector. Builder
 * collects the three modules, supplying defaults for the HTTP client and database modules and
 * requiring the application module. build() then passes the builder to the private constructor,
 * whose initialize step reads the modules and creates every provider and injector in dependency
 * order. All providers except the API provider are wrapped so that their value is created on first
 * use and then shared for the component's lifetime. Each inject overload delegates to a field set
 * up during construction, so inject calls create no new wiring.
 */
package com.lorreto.fithub.dagger.components;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.FitnessApp_MembersInjector;
import com.lorreto.fithub.base.BaseActivity;
import com.lorreto.fithub.base.BaseActivity_MembersInjector;
import com.lorreto.fithub.base.BaseDrawerActivity;
import com.lorreto.fithub.base.BaseDrawerActivity_MembersInjector;
import com.lorreto.fithub.base.BaseFragment;
import com.lorreto.fithub.base.BaseFragment_MembersInjector;
import com.lorreto.fithub.dagger.modules.ApplicationModule;
import com.lorreto.fithub.dagger.modules.ApplicationModule_ProvidesApplicationFactory;
import com.lorreto.fithub.dagger.modules.DbModule;
import com.lorreto.fithub.dagger.modules.DbModule_ProvideDatabaseFactory;
import com.lorreto.fithub.dagger.modules.DbModule_ProvideOpenHelperFactory;
import com.lorreto.fithub.dagger.modules.DbModule_ProvideSqlBriteFactory;
import com.lorreto.fithub.dagger.modules.HttpClientModule;
import com.lorreto.fithub.dagger.modules.HttpClientModule_ProvideFithubApiFactory;
import com.lorreto.fithub.dagger.modules.HttpClientModule_ProvideFithubRestAdapterFactory;
import com.lorreto.fithub.dagger.modules.HttpClientModule_ProvideMoshiConverterFactoryFactory;
import com.lorreto.fithub.dagger.modules.HttpClientModule_ProvideOkHttpClientFactory;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.fcm.FHFirebaseInstanceIdService;
import com.lorreto.fithub.fcm.FHFirebaseInstanceIdService_MembersInjector;
import com.lorreto.fithub.services.LocationManager;
import com.lorreto.fithub.services.LocationManager_MembersInjector;
import com.lorreto.fithub.syncing.FithubDashclockExtension;
import com.lorreto.fithub.syncing.FithubDashclockExtension_MembersInjector;
import com.lorreto.fithub.syncing.GoogleFitSyncManager;
import com.lorreto.fithub.syncing.GoogleFitSyncManager_MembersInjector;
import com.lorreto.fithub.syncing.SyncManager;
import com.lorreto.fithub.syncing.SyncManager_MembersInjector;
import com.lorreto.fithub.ui.home.DashboardFragment;
import com.lorreto.fithub.ui.home.DashboardFragment_MembersInjector;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.home.HomeActivity_MembersInjector;
import com.lorreto.fithub.ui.home.SingleDayFragment;
import com.lorreto.fithub.ui.home.SingleDayFragment_MembersInjector;
import com.lorreto.fithub.ui.intro.IntroSignInFragment;
import com.lorreto.fithub.ui.intro.IntroSignInFragment_MembersInjector;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity_MembersInjector;
import com.lorreto.fithub.ui.leaderboard.UserListFragment;
import com.lorreto.fithub.ui.leaderboard.UserListFragment_MembersInjector;
import com.lorreto.fithub.ui.linking.BaseLinkActivity;
import com.lorreto.fithub.ui.linking.BaseLinkActivity_MembersInjector;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity_MembersInjector;
import com.lorreto.fithub.ui.onboarding.OnboardLocation;
import com.lorreto.fithub.ui.onboarding.OnboardLocation_MembersInjector;
import com.lorreto.fithub.ui.onboarding.OnboardingActivity;
import com.lorreto.fithub.ui.onboarding.OnboardingActivity_MembersInjector;
import com.lorreto.fithub.ui.profile.UserProfileActivity;
import com.lorreto.fithub.ui.profile.UserProfileActivity_MembersInjector;
import com.lorreto.fithub.ui.profile.UserStatsFragment;
import com.lorreto.fithub.ui.profile.UserStatsFragment_MembersInjector;
import com.lorreto.fithub.ui.settings.SettingsFragment;
import com.lorreto.fithub.ui.settings.SettingsFragment_MembersInjector;
import com.lorreto.fithub.ui.settings.SettingsGoalsFragment;
import com.lorreto.fithub.ui.settings.SettingsGoalsFragment_MembersInjector;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Shared per component: because of the wrapping in initialize, the first get() builds the
   * database and later calls return that same instance, so every screen and sync class injected
   * here sees one BriteDatabase.
   */
  private Provider<BriteDatabase> provideDatabaseProvider;

  /**
   * Supplies the SQLite open helper, built from the application. It only feeds the database
   * provider and is not handed to any injector directly.
   */
  private Provider<SQLiteOpenHelper> provideOpenHelperProvider;

  /**
   * Cached SqlBrite instance, used only as another input to the database provider.
   */
  private Provider<SqlBrite> provideSqlBriteProvider;

  /**
   * Each members injector is created once in initialize and then reused. It holds the providers it
   * needs rather than resolved values, so a target's fields are resolved at the moment it is
   * injected.
   */
  private MembersInjector<IntroSignInFragment> introSignInFragmentMembersInjector;

  private MembersInjector<SettingsGoalsFragment> settingsGoalsFragmentMembersInjector;

  /**
   * Unlike the other providers, this one is not wrapped in DoubleCheck, so its result is not
   * memoized here and each get() goes through the factory. The Retrofit it builds from is cached,
   * though.
   */
  private Provider<FithubApi> provideFithubApiProvider;

  private MembersInjector<LocationManager> locationManagerMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<OnboardLocation> onboardLocationMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDrawerActivity> baseDrawerActivityMembersInjector;

  private MembersInjector<BaseLinkActivity> baseLinkActivityMembersInjector;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<LeaderboardActivity> leaderboardActivityMembersInjector;

  private MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;

  private MembersInjector<LinkDevicesActivity> linkDevicesActivityMembersInjector;

  private MembersInjector<SyncManager> syncManagerMembersInjector;

  private MembersInjector<GoogleFitSyncManager> googleFitSyncManagerMembersInjector;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private MembersInjector<FHFirebaseInstanceIdService> fHFirebaseInstanceIdServiceMembersInjector;

  private MembersInjector<SingleDayFragment> singleDayFragmentMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<UserStatsFragment> userStatsFragmentMembersInjector;

  private MembersInjector<UserListFragment> userListFragmentMembersInjector;

  private MembersInjector<FithubDashclockExtension> fithubDashclockExtensionMembersInjector;

  private MembersInjector<FitnessApp> fitnessAppMembersInjector;

  /**
   * Memoized Moshi converter factory, used only by the rest adapter provider.
   */
  private Provider<MoshiConverterFactory> provideMoshiConverterFactoryProvider;

  /**
   * Memoized application instance, needed by both the OkHttp client provider and the open helper
   * provider.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * One OkHttpClient per component, built with access to the application.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * One Retrofit per component, combining the converter factory and the HTTP client; every
   * FithubApi handed out is derived from it.
   */
  private Provider<Retrofit> provideFithubRestAdapterProvider;

  /**
   * Reachable only through Builder.build(), which has already filled in or rejected any missing
   * modules. The assertion runs only when assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starting point for creating the component; each call returns a new, empty builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters. Each factory captures the Provider references passed
   * to create at that moment, so a provider must be assigned before any factory that depends on
   * it, or the dependent would capture null. For example, the OkHttp client provider needs
   * providesApplicationProvider, which is assigned just before it.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps a factory so that the first get() calls it under a lock and later
    // calls return the same cached object. This makes the value a per-component singleton.
    this.provideMoshiConverterFactoryProvider =
        DoubleCheck.provider(
            HttpClientModule_ProvideMoshiConverterFactoryFactory.create(
                builder.httpClientModule));

    this.providesApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            HttpClientModule_ProvideOkHttpClientFactory.create(
                builder.httpClientModule, providesApplicationProvider));

    // Depends on the two providers created just above. Both are cached, so the Retrofit built on
    // first use reuses the same converter and client.
    this.provideFithubRestAdapterProvider =
        DoubleCheck.provider(
            HttpClientModule_ProvideFithubRestAdapterFactory.create(
                builder.httpClientModule,
                provideMoshiConverterFactoryProvider,
                provideOkHttpClientProvider));

    this.provideFithubApiProvider =
        HttpClientModule_ProvideFithubApiFactory.create(
            builder.httpClientModule, provideFithubRestAdapterProvider);

    this.provideSqlBriteProvider =
        DoubleCheck.provider(DbModule_ProvideSqlBriteFactory.create(builder.dbModule));

    this.provideOpenHelperProvider =
        DoubleCheck.provider(
            DbModule_ProvideOpenHelperFactory.create(builder.dbModule, providesApplicationProvider));

    // Trace of the first injection that needs the database: get() on this wrapped provider calls
    // the factory, which pulls SqlBrite and the open helper, and the open helper in turn pulls the
    // application. The result is cached, so a screen injected later gets the same BriteDatabase
    // without calling those factories again.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DbModule_ProvideDatabaseFactory.create(
                builder.dbModule, provideSqlBriteProvider, provideOpenHelperProvider));

    // Injectors are created only after all the providers they reference. The argument order
    // matches each injector's own create parameters, which is why the database and API providers
    // appear in different orders for different targets.
    this.introSignInFragmentMembersInjector =
        IntroSignInFragment_MembersInjector.create(provideFithubApiProvider, provideDatabaseProvider);

    this.settingsGoalsFragmentMembersInjector =
        SettingsGoalsFragment_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    // LocationManager is given only the API provider, so only API-backed fields can be filled on
    // it.
    this.locationManagerMembersInjector =
        LocationManager_MembersInjector.create(provideFithubApiProvider);

    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            provideDatabaseProvider, provideFithubApiProvider);

    this.onboardLocationMembersInjector =
        OnboardLocation_MembersInjector.create(provideDatabaseProvider);

    // Each base class gets its own injector, holding only the database provider. It fills
    // base-declared fields when a caller passes an object through the base-typed overload.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(provideDatabaseProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(provideDatabaseProvider);

    this.baseDrawerActivityMembersInjector =
        BaseDrawerActivity_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.baseLinkActivityMembersInjector =
        BaseLinkActivity_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.leaderboardActivityMembersInjector =
        LeaderboardActivity_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.userProfileActivityMembersInjector =
        UserProfileActivity_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.linkDevicesActivityMembersInjector =
        LinkDevicesActivity_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.syncManagerMembersInjector =
        SyncManager_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.googleFitSyncManagerMembersInjector =
        GoogleFitSyncManager_MembersInjector.create(
            provideDatabaseProvider, provideFithubApiProvider);

    this.dashboardFragmentMembersInjector =
        DashboardFragment_MembersInjector.create(provideDatabaseProvider);

    this.fHFirebaseInstanceIdServiceMembersInjector =
        FHFirebaseInstanceIdService_MembersInjector.create(
            provideDatabaseProvider, provideFithubApiProvider);

    this.singleDayFragmentMembersInjector =
        SingleDayFragment_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.userStatsFragmentMembersInjector =
        UserStatsFragment_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.userListFragmentMembersInjector =
        UserListFragment_MembersInjector.create(provideDatabaseProvider, provideFithubApiProvider);

    this.fithubDashclockExtensionMembersInjector =
        FithubDashclockExtension_MembersInjector.create(provideDatabaseProvider);

    // The application object is given only the API provider.
    this.fitnessAppMembersInjector = FitnessApp_MembersInjector.create(provideFithubApiProvider);
  }

  @Override
  public void inject(IntroSignInFragment fragment) {
    // Each inject overload fills the target's fields from the shared providers. Because the API
    // provider is not memoized, separate calls may give targets distinct FithubApi objects while
    // they all share one database.
    introSignInFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingsGoalsFragment fragment) {
    settingsGoalsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LocationManager locationManager) {
    locationManagerMembersInjector.injectMembers(locationManager);
  }

  @Override
  public void inject(OnboardingActivity activity) {
    onboardingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OnboardLocation onboardLocation) {
    onboardLocationMembersInjector.injectMembers(onboardLocation);
  }

  /**
   * Resolved by static type: a subclass passed here gets only the fields this base injector knows
   * about.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDrawerActivity activity) {
    baseDrawerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseLinkActivity linkActivity) {
    baseLinkActivityMembersInjector.injectMembers(linkActivity);
  }

  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LeaderboardActivity fragment) {
    leaderboardActivityMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserProfileActivity activity) {
    userProfileActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LinkDevicesActivity activity) {
    linkDevicesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SyncManager syncManager) {
    syncManagerMembersInjector.injectMembers(syncManager);
  }

  @Override
  public void inject(GoogleFitSyncManager syncManager) {
    googleFitSyncManagerMembersInjector.injectMembers(syncManager);
  }

  @Override
  public void inject(DashboardFragment fragment) {
    dashboardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FHFirebaseInstanceIdService service) {
    fHFirebaseInstanceIdServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(SingleDayFragment fragment) {
    singleDayFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    settingsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserStatsFragment fragment) {
    userStatsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserListFragment fragment) {
    userListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FithubDashclockExtension dashclockExtension) {
    fithubDashclockExtensionMembersInjector.injectMembers(dashclockExtension);
  }

  @Override
  public void inject(FitnessApp fitnessApp) {
    fitnessAppMembersInjector.injectMembers(fitnessApp);
  }

  /**
   * Collects module instances before construction. Only the application module must be supplied;
   * the other two fall back to no-argument instances.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private HttpClientModule httpClientModule;

    private DbModule dbModule;

    private Builder() {}

    /**
     * Checks run in this order: a missing HTTP client module is replaced, then a missing
     * application module throws IllegalStateException naming that module's class, then a missing
     * database module is replaced. For example, builder().applicationModule(m).build() yields a
     * component that uses m plus new HttpClientModule and DbModule instances, while
     * builder().build() fails. Calling build twice makes two independent components, each with its
     * own cached singletons.
     */
    public ApplicationComponent build() {
      if (httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      // The component reads the builder's modules only during construction, so later setter calls
      // on this builder do not affect the returned component.
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module never
      // reaches build(). If this setter is called twice, the last module wins.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional replacement for the default HTTP client module; the last value set is the one
     * build() uses.
     */
    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }

    /**
     * Optional replacement for the default database module; when it is set, build() skips creating
     * a DbModule.
     */
    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
