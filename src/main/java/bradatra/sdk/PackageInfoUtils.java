/*
 * Builds the user agent string from the app's label, its package version info and device build
 * values. buildUserAgent calls getPackageInfo and getApplicationName and joins their results with
 * fixed SDK and OS segments, so a failed package lookup only drops the version segment instead of
 * failing the whole string.
 */
package bradatra.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.Normalizer;

public abstract class PackageInfoUtils {
    /**
     * Builds "name/versionName/versionCode;Bradatra-SDK/3.4.5;os=Android/<release>;device=<model>",
     * for example "Cafe/2.1/42;Bradatra-SDK/3.4.5;os=Android/13;device=<model>".
     */
    public static String buildUserAgent(Context context) {
        String userAgentString;
        PackageInfo appPackageInfo;
        String appName;
        appPackageInfo = getPackageInfo(context);
        appName = getApplicationName(context);
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append(appName);
        // Without package info the version segment is left out, and the name is followed directly
        // by ";Bradatra-SDK/".
        if (appPackageInfo != null) {
            sb.append("/");
            sb.append(appPackageInfo.versionName);
            sb.append("/");
            // noinspection deprecation
            sb.append(appPackageInfo.versionCode);
        }
        sb.append(";Bradatra-SDK/");
        // The SDK version is a fixed literal, independent of the host app's own version.
        sb.append("3.4.5");
        sb.append(";os=Android/");
        sb.append(Build.VERSION.RELEASE);
        sb.append(";device=");
        sb.append(Build.MODEL);
        userAgentString = sb.toString();
        return userAgentString;
    }

    /**
     * Decomposes the app label to NFD so accented letters split into a base letter plus combining
     * marks, then strips every non-ASCII char; for example Café becomes Cafe, while a label
     * written wholly in a non-Latin script becomes empty.
     */
    private static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager;
        CharSequence applicationLabel;
        String s;
        String appName;
        Normalizer.Form nfdForm;
        applicationInfo = context.getApplicationInfo();
        packageManager = context.getPackageManager();
        applicationLabel = applicationInfo.loadLabel(packageManager);
        s = applicationLabel.toString();
        nfdForm = Normalizer.Form.NFD;
        appName = Normalizer.normalize(s, nfdForm);
        appName = appName.replaceAll("[^\\p{ASCII}]", "");
        return appName;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager;
        String packageName;
        PackageInfo packageInfo;
        PackageManager.NameNotFoundException e;
        packageManager = context.getPackageManager();
        packageName = context.getPackageName();
        try {
            // Flag 0 asks for the basic fields only, which already include versionName and
            // versionCode.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e3) {
            // A missing package is printed and turned into a null return, which buildUserAgent
            // handles by leaving out the version part.
            e = e3;
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo;
    }
}
