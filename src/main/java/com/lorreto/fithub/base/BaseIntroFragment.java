/*
 * A slide is a support Fragment whose views are bound in onCreateView and unbound in
 * onDestroyView. Bound fields are usable only between those two calls.
 */
package com.lorreto.fithub.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A slide of the intro and onboarding screens: inflates getLayoutRes() and binds its views.
 */
public abstract class BaseIntroFragment extends Fragment {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false: the fragment machinery adds the returned view to the container itself.
        View v = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here rather than in onDestroy drops the views while the fragment itself may
        // live on.
        mUnbinder.unbind();
    }

    protected void alphaAnimation(View v, float from, float to, int duration) {
        // A null view is ignored, so unbound or missing views can be passed in.
        if (v != null) {
            Animation animation = new AlphaAnimation(from, to);
            animation.setDuration(duration);
            v.startAnimation(animation);
        }
    }

    /**
     * Layout inflated for this slide in onCreateView.
     */
    public abstract int getLayoutRes();
}
