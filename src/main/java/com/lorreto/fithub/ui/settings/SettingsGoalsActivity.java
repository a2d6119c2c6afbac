/*
 * Opens the goals settings screen: it sets the goals title, enables back navigation and places a
 * fresh goals fragment in the container.
 */
package com.lorreto.fithub.ui.settings;

import android.os.Bundle;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;

public class SettingsGoalsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_goals);
        enableBackNav();
        addFragmentToContainer(SettingsGoalsFragment.newInstance(), null);
    }
}
