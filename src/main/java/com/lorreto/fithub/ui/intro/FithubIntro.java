package com.lorreto.fithub.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.paolorotolo.appintro.AppIntro2;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity;
import com.lorreto.fithub.ui.onboarding.FirstSyncActivity;
import com.lorreto.fithub.ui.onboarding.OnboardingActivity;

/**
 * The launcher: the welcome and sign-in slides. Someone who has already signed in goes on to the
 * first setup step not yet finished, or home once the first sync is done.
 */
public class FithubIntro extends AppIntro2 {

    IntroSignInFragment mSignInFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = nextStep();
        if (next != null) {
            startActivity(new Intent(this, next));
            finish();
        }
    }

    private Class<?> nextStep() {
        PrefManager prefs = PrefManager.with(this);
        if (!prefs.getBoolean("signed_in", false)) return null;
        if (!prefs.getBoolean("devices_linked", false)) return LinkDevicesActivity.class;
        if (!prefs.getBoolean("onboard_finished", false)) return OnboardingActivity.class;
        if (!prefs.getBoolean("first_sync", false)) return FirstSyncActivity.class;
        return HomeActivity.class;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        mSignInFragment = new IntroSignInFragment();
        addSlide(new IntroWelcome());
        addSlide(mSignInFragment);
    }

    /**
     * The sign-in slide asks for the accounts permission through this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSignInFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Results of screens started by this activity, such as the Facebook login, go to the sign-in
     * slide; results of screens the slide started itself reach it directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            mSignInFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
