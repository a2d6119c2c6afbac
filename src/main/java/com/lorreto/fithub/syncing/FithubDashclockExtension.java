/*
 * DashClock extension that shows the current user's step count today and its percent of the step
 * goal. That user is the one stored under the "username" preference. Each update injects the
 * database and loads that user from the local table. It then publishes a status line whose click
 * opens HomeActivity.
 */
package com.lorreto.fithub.syncing;

import android.content.Intent;
import android.database.Cursor;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.squareup.sqlbrite.BriteDatabase;

import javax.inject.Inject;

public class FithubDashclockExtension extends DashClockExtension {

    @Inject BriteDatabase db;

    @Override protected void onInitialize(boolean isReconnect) {
        super.onInitialize(isReconnect);
        // Also asks DashClock to refresh when the screen turns on.
        setUpdateWhenScreenOn(true);
    }

    @Override protected void onUpdateData(int i) {

        // Injection happens on every update, not once at initialization.
        FitnessApp.ins().appComponent().inject(this);

        String currentUsername = PrefManager.with(getBaseContext()).getString("username", "");

        // Query the user from the local database
        Cursor c = db.query(LocalUserManager.QUERY_WITH_USERNAME, currentUsername);

        // The cursor is closed on both branches; with no matching row nothing is published.
        if(c != null && c.moveToFirst()) {
            User u = User.fromCursor(c);
            c.close();

            // The goal is parsed as a float and truncated, so "7500.9" gives 7500. A non-numeric
            // value throws NumberFormatException.
            int goal = (int)Float.parseFloat(FitnessApp.ins().prefManager().getString("steps_goal", "8000"));
            int todaySteps = u.getTodaySteps();

            // Avoid dividing by a zero goal
            if(goal == 0) {
                // Returning here leaves the previously published data shown.
                return;
            }

            // Float division is needed, since integer division would give 0 below the goal. For
            // example, 6000/8000 gives 0.75, which becomes 75, and values above 100 are possible.
            int percentageDiff = (int)(((float) todaySteps/goal) * 100);

            publishUpdate(new ExtensionData()
                .visible(true)
                .status(todaySteps + " steps (" + percentageDiff + "% goal)")
                .icon(R.drawable.ic_steps_24)
                .clickIntent(new Intent(this, HomeActivity.class)));
        } else if(c != null) {
            c.close();
        }
    }
}
