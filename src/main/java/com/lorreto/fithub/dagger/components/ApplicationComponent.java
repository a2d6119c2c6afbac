/*
 * Declares the app's root Dagger component, which is built from the application, HTTP client and
 * database modules. It lists each class that can ask the component to fill its injected fields.
 * Callers get an instance through the builder, then call the matching inject overload from their
 * own setup code, passing themselves. The component carries both the custom app scope and the
 * standard singleton scope, so bindings marked with either scope can be cached once per component
 * instance. Each overload returns nothing: it sets fields on the object passed in rather than
 * creating a new one.
 */
package com.lorreto.fithub.dagger.components;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.base.BaseActivity;
import com.lorreto.fithub.base.BaseDrawerActivity;
import com.lorreto.fithub.base.BaseFragment;
import com.lorreto.fithub.dagger.AppScope;
import com.lorreto.fithub.dagger.modules.ApplicationModule;
import com.lorreto.fithub.dagger.modules.DbModule;
import com.lorreto.fithub.dagger.modules.HttpClientModule;
import com.lorreto.fithub.fcm.FHFirebaseInstanceIdService;
import com.lorreto.fithub.services.LocationManager;
import com.lorreto.fithub.syncing.FithubDashclockExtension;
import com.lorreto.fithub.syncing.GoogleFitSyncManager;
import com.lorreto.fithub.syncing.SyncManager;
import com.lorreto.fithub.ui.home.DashboardFragment;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.home.SingleDayFragment;
import com.lorreto.fithub.ui.intro.IntroSignInFragment;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.leaderboard.UserListFragment;
import com.lorreto.fithub.ui.linking.BaseLinkActivity;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity;
import com.lorreto.fithub.ui.onboarding.OnboardLocation;
import com.lorreto.fithub.ui.onboarding.OnboardingActivity;
import com.lorreto.fithub.ui.profile.UserProfileActivity;
import com.lorreto.fithub.ui.profile.UserStatsFragment;
import com.lorreto.fithub.ui.settings.SettingsFragment;
import com.lorreto.fithub.ui.settings.SettingsGoalsFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The main Dagger component of the app
 *
 */

@AppScope
@Component(
        modules = {
                ApplicationModule.class,
                HttpClientModule.class,
                DbModule.class
        }
)

@Singleton
public interface ApplicationComponent {

    void inject(IntroSignInFragment fragment);

    void inject(SettingsGoalsFragment fragment);

    void inject(LocationManager locationManager);

    void inject(OnboardingActivity activity);

    void inject(OnboardLocation onboardLocation);

    // Dagger picks the overload by the argument's static type and fills only the fields declared
    // on that type and its supertypes. A subclass instance passed here therefore keeps its own
    // injected fields empty, so a subclass that needs them must go through its own overload.
    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseDrawerActivity activity);

    void inject(BaseLinkActivity linkActivity);

    void inject(HomeActivity activity);

    void inject(LeaderboardActivity fragment);

    void inject(UserProfileActivity activity);

    void inject(LinkDevicesActivity activity);

    void inject(SyncManager syncManager);

    void inject(GoogleFitSyncManager syncManager);

    void inject(DashboardFragment fragment);

    void inject(FHFirebaseInstanceIdService service);

    void inject(SingleDayFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(UserStatsFragment fragment);

    void inject(UserListFragment fragment);

    void inject(FithubDashclockExtension dashclockExtension);

    // The application object is listed like the screens and services, so it receives its injected
    // fields only when code passes it here after the component has been built.
    void inject(FitnessApp fitnessApp);
}
