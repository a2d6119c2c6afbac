/*
 * Drawer screen that sets its title from the achievements string and places a new
 * AchievementsFragment in its container on creation.
 */
package com.lorreto.fithub.ui.achievements;

import android.os.Bundle;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseDrawerActivity;

public class AchievementsActivity extends BaseDrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.achievements));

        addFragmentToContainer(new AchievementsFragment(), null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
