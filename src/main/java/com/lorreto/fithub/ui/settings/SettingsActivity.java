/*
 * Opens a screen with the settings title and back navigation, and fills its container with a new
 * settings fragment.
 */
package com.lorreto.fithub.ui.settings;

import android.os.Bundle;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        enableBackNav();
        addFragmentToContainer(SettingsFragment.newInstance(), null);
    }
}
