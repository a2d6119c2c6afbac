/*
 * Shows the four goal settings (steps, calories, distance, sleep) from the settings_goals
 * preference XML and sends a changed goal to the server. onCreate injects the database and API,
 * loads the preferences and reads the saved username; onViewCreated looks up the four preferences
 * and binds their summaries. onPreferenceChange turns the entered text into a whole number, writes
 * a summary for the changed key and calls updateUserGoals. updateUserGoals sends the request on an
 * IO thread and, on success, refreshes the app's goal preferences on the main thread.
 */
package com.lorreto.fithub.ui.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseSettingsFragment;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.Goals;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.PrefManager;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SettingsGoalsFragment extends BaseSettingsFragment implements TextView.OnEditorActionListener {

    /**
     * Factory that sets an empty argument bundle; nothing in the fragment reads its arguments.
     */
    public static SettingsGoalsFragment newInstance() {

        Bundle args = new Bundle();

        SettingsGoalsFragment fragment = new SettingsGoalsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Read once in onCreate, with "" when nothing is saved, and sent as the user with every goals
     * update.
     */
    String mUsername;

    @Inject BriteDatabase mBriteDatabase;
    @Inject FithubApi mFithubApi;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the API is used; mFithubApi stays null until this call.
        FitnessApp.ins().appComponent().inject(this);
        addPreferencesFromResource(R.xml.settings_goals);
        mUsername = PrefManager.with(getActivity()).getString("username", "");
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findPreference finds these only because onCreate added the XML first; each cast needs
        // the key to belong to an EditTextPreference.
        final EditTextPreference stepsGoal = (EditTextPreference) findPreference(getString(R.string.steps_goal));
        final EditTextPreference caloriesGoal = (EditTextPreference) findPreference(getString(R.string.calories_goal));
        final EditTextPreference distanceGoal = (EditTextPreference) findPreference(getString(R.string.distance_goal));
        final EditTextPreference sleepGoal = (EditTextPreference) findPreference(getString(R.string.sleep_goal));

        bindPreferenceSummaryToValue(stepsGoal);
        bindPreferenceSummaryToValue(caloriesGoal);
        bindPreferenceSummaryToValue(distanceGoal);
        bindPreferenceSummaryToValue(sleepGoal);

        // The distance summary in onPreferenceChange appends the same label, so the dialog and the
        // summary show the same unit.
        distanceGoal.setDialogTitle("Distance (" + FitnessUtils.getLabelForDistance() + ")");
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public boolean onPreferenceChange(Preference preference, Object value) {
        Goals goals = new Goals();
        // EditTextPreference delivers a String, which is parsed and rounded: "7.6" becomes 8. Text
        // that is not a number is refused, and the goal keeps its value.
        int newVal;
        try {
            newVal = Math.round(Float.parseFloat((String) value));
        } catch (NumberFormatException e) {
            return false;
        }

        // Matches literal keys, so these strings must equal the preference keys for a goal to be
        // set; any other key leaves goals as constructed, changes no summary, and is still sent.
        switch (preference.getKey()) {
            case "steps_goal":
                goals.setStepsGoal(newVal);
                preference.setSummary(String.format(Locale.getDefault(), "%d Steps", newVal));
                break;
            case "calories_goal":
                goals.setCaloriesGoal(newVal);
                preference.setSummary(String.format(Locale.getDefault(), "%d Calories", newVal));
                break;
            case "distance_goal":
                goals.setDistanceGoal(newVal);
                preference.setSummary(String.format(Locale.getDefault(), "%d %s", newVal, FitnessUtils.getLabelForDistance()));
                break;
            case "sleep_goal":
                goals.setSleepGoal(newVal);
                preference.setSummary(String.format(Locale.getDefault(), "%d Hours", newVal));
                break;
        }
        // The request sends the Goals filled in above: the stored goals with the new value.
        updateUserGoals(goals);

        // Returning true lets the preference keep the new text at once, before the request
        // finishes; a failed request is only logged, so the shown value can differ from the
        // server's.
        return true;
    }

    private void updateUserGoals(Goals goals) {
        // The request runs on an IO thread and both callbacks run on the main thread.
        mFithubApi.updateGoals(mUsername, goals)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success the app-wide goals object reloads its preferences.
                    FitnessApp.ins().goals().refreshPreferences();
                    Timber.d("User goals updated: %s", response.getData().toString());
                    }, (Throwable e) -> Timber.e(e, "Error updating user goals: %s", e.getMessage()));
    }

    /**
     * Returning false leaves the editor action unconsumed, so it keeps its default handling.
     */
    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
