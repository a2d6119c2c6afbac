/*
 * Shows the app's open-source library list by putting an aboutlibraries fragment into the base
 * activity's container, with back navigation. The list is styled dark and headed by the app icon,
 * version and name.
 */
package com.lorreto.fithub.ui.settings;

import android.os.Bundle;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsFragment;

public class OpenSourceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app name comes from resources, so the header matches the app label shown elsewhere.
        LibsFragment fragment = new LibsBuilder()
                .withAboutIconShown(true)
                .withAboutVersionShown(true)
                .withActivityStyle(Libs.ActivityStyle.DARK)
                .withAboutAppName(getString(R.string.app_name))
                .fragment();

        enableBackNav();
        // The fragment is fully built before it is added, so it shows its final settings on its
        // first display.
        addFragmentToContainer(fragment, null);
    }
}
