/*
 * Static helpers over Android's PackageManager and Intent system. They look up labels, icons,
 * versions and install time for packages, and they build and start intents to launch apps, open
 * market pages and URLs, show settings and install APKs. They also work out the current process
 * name. Most lookups catch exceptions and return a neutral value (null, the empty string, 0 or
 * false) instead of throwing, so callers must check the result. Several intent paths go through
 * startActivitySafely, and the only shared state is the cached first install time.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class keeps no instance state; the one static field is written
 * only by getFirstInstallTime.
 */
public class AppHelper {

    // Cached first install time of this app, 0 until looked up
    private static long sFirstInstallTime;

    // Invokes a hidden static no-arg method via reflection and returns its result if it is a String
    public static String getStringFromReflection() {
        String result = null;
        try {
            // Passing false to Class.forName loads the class without running its static
            // initializer. Both the class name and the method name come from CipherUtil.decrypt,
            // and any Throwable, such as a missing class or method, leaves the result null.
            Class<?> aClass = Class.forName(CipherUtil.decrypt(""), false, Application.class.getClassLoader());
            Method declaredMethod = aClass.getDeclaredMethod(CipherUtil.decrypt(""));
            declaredMethod.setAccessible(true);
            // The receiver is null because the target is called as a static method; a return value
            // that is not a String is discarded and null is returned.
            Object invoke = declaredMethod.invoke(null);

            if (invoke instanceof String) {
                result = (String) invoke;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Returns null when either argument is null, when the component is not found, or when loading
     * the drawable runs out of memory; the OutOfMemoryError is swallowed without a stack trace.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName ComponetName) {
        Drawable drawable = null;
        if (context != null && ComponetName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                drawable = packageManager.getActivityIcon(ComponetName);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
        }

        return drawable;
    }

    /**
     * An unknown package or a null context is caught and yields the empty string, so an empty
     * result cannot tell a missing app from an empty label.
     */
    public static String getAppLabelByPackage(Context context, String packageName) {
        String label = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            label = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;

    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for no extra details because only the presence of a PackageInfo
            // matters; any lookup failure leaves it null, so the method returns false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception ignore) {

        }

        return packageInfo != null;
    }

    /**
     * Works like getActivityIcon2 but for a whole package: null inputs, unknown packages and
     * out-of-memory while decoding all produce null.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        Drawable mDefaultIcon = null;
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                mDefaultIcon = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
        }

        return mDefaultIcon;
    }

    /**
     * Unlike getPackageIcon, nothing is caught here, so exceptions from loadIcon reach the caller;
     * only null arguments short-circuit to null.
     */
    public static Drawable loadAppIcon(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return info.loadIcon(packageManager);
    }

    public static String getAppName(Context context) {
        String name = "";
        try {
            // The utilcode AppUtils lookup runs first. If it throws or returns empty, the label
            // comes from this context's own ApplicationInfo, and if that also fails the empty
            // string is returned.
            name = AppUtils.getAppName();
        } catch (Exception ignore) {

        }
        try {
            if (TextUtils.isEmpty(name)) {
                name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignore) {

        }
        return name;
    }

    /**
     * The icon field is 0 when the package declares no icon, as well as when an argument is null
     * or the lookup fails. A nonzero id is meaningful only with that package's resources, not this
     * app's.
     */
    public static int getAppIconResId(final Context context, final String packageName) {
        if (context != null && packageName != null) {
            int id = 0;
            try {
                PackageManager pm = context.getPackageManager();
                id = pm.getApplicationInfo(packageName, 0).icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
            return id;
        } else {
            return 0;
        }
    }

    /**
     * Label loading is not wrapped in a try block here; a null CharSequence is mapped to the empty
     * string.
     */
    public static String getAppLabel(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        CharSequence charSequence = info.loadLabel(packageManager);
        return charSequence == null ? "" : charSequence.toString();
    }

    public static boolean launchApp(final Context context,
                                    final String launchAppPackageName) {
        boolean launched = false;
        try {
            // getLaunchIntentForPackage gives no intent for an unknown package or one with no
            // launcher entry. Any exception from the lookup or the start is caught and reported as
            // false.
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(launchAppPackageName);
            context.startActivity(launchIntent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }


    /**
     * The URI is a CipherUtil.decrypt prefix joined to this app's package name, and the action is
     * a second decrypted string. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
     * context. resolveActivity is checked before each start, so when neither URI form resolves,
     * nothing is started and the caller gets no signal.
     */
    public static void openAppMarket(final Context context) {
        Uri uri = Uri.parse(CipherUtil.decrypt("") + context.getPackageName());
        Intent goToMarket = new Intent(CipherUtil.decrypt(""));
        goToMarket.setData(uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, goToMarket);
        } else {
            // Fall back to a second URI form if nothing handles the first one
            goToMarket.setData(Uri.parse(CipherUtil.decrypt("") + context.getPackageName()));
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, goToMarket);
            }
        }
    }

    public static void openMarketForPackage(final Context context, final String packageName) {
        // Follows the same resolve-then-start sequence as openAppMarket, but appends the given
        // packageName instead of this app's own.
        Uri uri = Uri.parse(CipherUtil.decrypt("") + packageName);
        Intent goToMarket = new Intent(CipherUtil.decrypt(""));
        goToMarket.setData(uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, goToMarket);
        } else {
            // Fall back to a second URI form if nothing handles the first one
            goToMarket.setData(Uri.parse(CipherUtil.decrypt("") + packageName));
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, goToMarket);
            }
        }
    }

    /**
     * Starts from the application context, which is not an Activity; this works because
     * buildInstallIntent always sets FLAG_ACTIVITY_NEW_TASK. Returns false if the start throws,
     * for example when no activity handles the intent.
     */
    public static boolean installApk(Context context, File file) {
        Intent buildInstallIntent = buildInstallIntent(context, file);
        return startActivitySafely(context.getApplicationContext(), buildInstallIntent);
    }

    /**
     * The market, install and settings paths all start through here. Any exception, such as
     * ActivityNotFoundException, is printed and turned into false rather than propagated.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo pinfo = null;
        String oldApkVersionName = "";
        try {
            // A missing package leaves the empty string in place; a package that declares no
            // versionName can still give null.
            pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            oldApkVersionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldApkVersionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            // A missing package or a failed lookup yields 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static List<String> getUserPackageNames(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null only for a null context; otherwise the list may be empty and holds package
        // names in the order the PackageManager returns them.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            // Masking with FLAG_SYSTEM (bit 0x1) keeps only packages without the system bit. For
            // example, flags 0x81 masked give 0x1, so that package is skipped, while flags 0x80
            // give 0 and the package is kept.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(packageInfo.packageName);
            }
        }

        return packageNames;
    }

    public static boolean openUrl(Context context, String url) {
        if (url == null) {
            return false;
        }
        boolean result = false;
        // The parsed URI goes into an intent with a decrypted action and is started in a new task;
        // any failure to start gives false.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(CipherUtil.decrypt(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static boolean canResolveDefaultIntent(Context context) {
        Uri uri = Uri.parse(CipherUtil.decrypt(""));
        Intent Mintent = new Intent(CipherUtil.decrypt(""), uri);
        // Checks without starting anything whether some activity resolves an intent built from a
        // fixed decrypted URI and action.
        return Mintent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean canResolveComponent(Context context, ComponentName componentName) {
        if (context != null && componentName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // An explicit component is queried here, so a non-empty result means that exact
                // component resolves. Null arguments or an exception give false.
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public static String getProcessName(Context context) {
        // Sources are tried in order: Application.getProcessName on API 28 and later, then the
        // first line of a proc file built from this pid, then the ActivityManager's
        // running-process list, and reflection last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) return name;
        }
        // Read the process name from the proc file system
        try {
            final String procCmdLine = CipherUtil.decrypt("") + android.os.Process.myPid() + CipherUtil.decrypt("");
            BufferedReader reader = new BufferedReader(new FileReader(new File(procCmdLine)));
            // If readLine throws or trim is applied to a missing line, control goes to the catch,
            // so an unreadable file falls through to the next source.
            String name = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(name)) return name;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(CipherUtil.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
            // When the running list exists but has no entry for this pid, null is returned here
            // and the reflection step is never reached; reflection runs only when the list itself
            // is null.
            return null;
        }

        return getStringFromReflection();
    }

    public static void requestPermission(Context context) {
        // When the decrypted permission is already granted, an activity is started in a new task
        // without a safety wrapper. Otherwise a runtime request with code 1001 is made, but only
        // from an Activity, so a non-Activity context does nothing. The answer arrives in that
        // Activity's onRequestPermissionsResult under 1001.
        if (ContextCompat.checkSelfPermission(context, CipherUtil.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(CipherUtil.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{CipherUtil.decrypt("")}, 1001);
            }

        }
    }

    public static Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent(CipherUtil.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        // When the context is null, or the file is missing or is a directory, the intent is
        // returned with no data or type set.
        if (context != null && file.exists() && file.isFile()) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // From Android N on, file URIs must go through a FileProvider
            if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + CipherUtil.decrypt(""), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, CipherUtil.decrypt(""));
        }
        return intent;
    }

    public static long getFirstInstallTime(Context context) {
        // The value 0 doubles as "not yet loaded", so after a failed lookup every later call
        // queries the PackageManager again.
        if (sFirstInstallTime != 0) {
            return sFirstInstallTime;
        }

        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            // Logs both the first install time and the last update time, in milliseconds since the
            // epoch as PackageInfo reports them.
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + firstInstallTime + CipherUtil.decrypt("") + packageInfo.lastUpdateTime);
            sFirstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sFirstInstallTime;
    }

    public static void startDefaultActivity(Context context) {
        Intent intent = new Intent(CipherUtil.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike startSettingsActivity, this start is not wrapped, so an action that nothing
        // handles throws to the caller.
        context.startActivity(intent);
    }

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent(CipherUtil.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();
        // The external storage state is compared case-insensitively with a decrypted state string;
        // only on a match is the storage root path returned, otherwise null.
        if (state.equalsIgnoreCase(CipherUtil.decrypt(""))) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }

    public static Intent getLaunchIntent(String packageName, Context context) {
        Intent launchIntent = null;
        // Returns null when either argument is null or the package has no launch intent. The
        // arguments come in the reverse order from launchApp.
        if (packageName != null && context != null) {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        return launchIntent;
    }
}
