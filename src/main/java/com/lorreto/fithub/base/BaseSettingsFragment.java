package com.lorreto.fithub.base;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

/**
 * A preference screen whose bound preferences show their value as summary.
 */
public abstract class BaseSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Shows the new value, a list preference's entry for it, and keeps it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        showSummary(preference, value);
        return true;
    }

    /**
     * Listens to the preference and shows its stored value now, without calling
     * onPreferenceChange.
     */
    protected void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(this);
        Object value = PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                .getAll().get(preference.getKey());
        showSummary(preference, value == null ? "" : value);
    }

    private void showSummary(Preference preference, Object value) {
        String text = value.toString();
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(text);
            preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
        } else {
            preference.setSummary(text);
        }
    }
}
