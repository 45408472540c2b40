/*
 * Opens Settings from MainActivity's toolbar menu and builds AppPreferences from the intent that
 * was started. It then checks that the About preference's summary and the dialog its click opens
 * both show the installed package's versionName.
 */
package com.caltelix.misc;

import android.preference.Preference;
import android.widget.TextView;

import com.caltelix.AppTestCase;
import com.caltelix.app.AppPreferences;
import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        MainActivity main = startApp();
        MainMenu.select(main, "Settings");
        AppPreferences settings = Robolectric.buildActivity(AppPreferences.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Read from the package manager, so the check does not rest on a fixed version string.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;

        Preference about = settings.findPreference("About");
        assertEquals(version, about.getSummary());
        about.getOnPreferenceClickListener().onPreferenceClick(about);
        assertEquals(version, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvVersion)).getText().toString());
    }
}
