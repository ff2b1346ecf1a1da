/*
 * A debug settings screen whose preferences live in the "test_config" shared preferences file. It
 * inflates the preference XML and makes every EditTextPreference show its current text as its
 * summary. Three keys get their own handlers: a system-proxy switch that is applied at once, a
 * one-shot switch that copies the private data directory, and a list that deliberately triggers an
 * ANR or a crash.
 */
package app.settings.debug;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.text.TextUtils;

import com.dalrario.kwik.settings.R;

import app.config2.TestConfig;
import app.debug.CrashTest;
import app.settings.debug.migrate.PrivateDirectoryMigrator;

import java.util.Objects;

public class DebugSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource, so the inflated preferences read and write
        // "test_config" instead of the default preferences file.
        getPreferenceManager().setSharedPreferencesName("test_config");
        addPreferencesFromResource(R.xml.preference_test_config);
        bindEditTextSummaries(getPreferenceScreen());

        getPreferenceScreen().findPreference("force_video_use_system_proxy").setOnPreferenceChangeListener((preference, newValue) -> {
            // Objects.equals against Boolean true treats any non-Boolean value as false.
            TestConfig.applySystemProxy(Objects.equals(newValue, true));
            return true;
        });

        SwitchPreference swMigrate = (SwitchPreference) getPreferenceScreen().findPreference("private_directory_migrate");
        // Forced off each time the screen is created, so the switch works as a trigger rather than
        // a stored setting. Turning it on starts a migration; turning it off does nothing.
        swMigrate.setChecked(false);
        swMigrate.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((boolean) newValue) {
                PrivateDirectoryMigrator.migrateDirectory();
            }
            return true;
        });

        ((ListPreference) getPreferenceScreen().findPreference("apm")).setOnPreferenceChangeListener(((preference, newValue) -> {
            String message = "onCreate: " + newValue;
            // Values that match no case fall through and do nothing.
            switch ((String) newValue) {
                case "ANR":
                    CrashTest.sleepForAnr();
                    try {
                        // The listener runs on the main thread, so this extra 60-second sleep
                        // blocks it long enough for the system to report an ANR.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case "Java Crash":
                    CrashTest.throwNpe();
                    break;
                case "Native Crash":
                    CrashTest.triggerNativeCrash();
                    break;
            }
            // Returning false rejects the change, so the list's stored value never updates and the
            // same entry can be picked again.
            return false;
        }));
    }

    /**
     * Walks the preference tree depth-first, recursing into nested groups. Only
     * EditTextPreferences get this fragment as their listener and an initial summary, and the
     * summary is skipped while their text is empty.
     */
    public final void bindEditTextSummaries(PreferenceGroup group) {
        for (int i = 0, size = group.getPreferenceCount(); i < size; i++) {
            final Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                bindEditTextSummaries((PreferenceGroup) preference);
                continue;
            }
            if (!(preference instanceof EditTextPreference)) {
                continue;
            }
            preference.setOnPreferenceChangeListener(this);
            final EditTextPreference p = (EditTextPreference) preference;
            if (!TextUtils.isEmpty(p.getText())) {
                preference.setSummary(p.getText());
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Mirrors the new value into the summary. Returning true lets the value be persisted.
        preference.setSummary(newValue.toString());
        return true;
    }
}
