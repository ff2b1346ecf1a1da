package com.dalrario.kwik.settings.test;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalrario.kwik.settings.R;

import app.page.ThemedPageActivity;
import app.settings.debug.DebugSettingsFragment;

/**
 * The hidden test settings page (five taps on the About Us logo): it shows DebugSettingsFragment,
 * whose switches and fields are kept in the "test_config" preferences that TestConfig reads.
 */
public class TestConfigActivity extends ThemedPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new DebugSettingsFragment())
                    .commit();
        }
    }

    @Override
    @NonNull
    public String getPageName() {
        return "TEST_CONFIG";
    }
}
