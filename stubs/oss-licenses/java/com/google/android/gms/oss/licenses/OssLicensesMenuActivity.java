// Stand-in for Google Play services OSS licenses (com.google.android.gms:play-services-oss-licenses), a library that can't be had.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the open-source licences the app ships. The list is made by the library's Gradle
 * plugin, which this build has not, so the screen shows only its title.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
    }
}
