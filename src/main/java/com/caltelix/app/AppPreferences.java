/*
 * Shows the app's settings screen from the preferences resource and turns its About entry into a
 * button. The entry's summary shows MainActivity.appVersion, and tapping it opens a small dialog
 * with the same version text.
 */
package com.caltelix.app;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;

public class AppPreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // The resource must hold a preference with key About, since a null result would make the
        // next line throw.
        Preference button = findPreference("About");
        button.setTitle("About");
        button.setSummary(""+MainActivity.appVersion);
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Show the about dialog with the app version
                Dialog dialog = new Dialog(AppPreferences.this);
                // Window features must be requested before content is set, so this call has to
                // come before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.avenues_about);
                dialog.setTitle("About Us");
                TextView tvver = (TextView) dialog.findViewById(R.id.tvVersion);
                tvver.setText(MainActivity.appVersion);
                dialog.show();
                // Returning true marks the click as handled.
                return true;
            }
        });


    }
}
