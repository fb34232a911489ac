package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Information collection class.
 */
public class DeviceInfoUtils {

    private static boolean permissionChecked;
    private static boolean cachedTablet;
    private static String cachedSecureSettingId;
    private static String cachedOaid;
    private static String cachedProperty;
    private static String cachedImei = null;
    private static String cachedMacAddress = null;
    public static final boolean isApi19OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private static boolean initStarted;
    private static long cachedFirstInstallTime;
    private static double[] cachedLocation;

    @SuppressLint("HardwareIds")
    public static String getImei(final Context context) {
        long t1 = System.currentTimeMillis();
        try {
            if (cachedImei != null) {
                if (!TextUtils.isEmpty(cachedImei)) {
                    Logger2.logDebug(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + cachedImei);
                }
                return cachedImei;
            }
            String returnedImei = null;
            Analytics analytics = ServiceLocator.get(Analytics.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Logger2.logInfo(CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""));
                returnedImei = "";
            } else if (!analytics.isPermissionRestricted() && ContextCompat.checkSelfPermission(context,
                    CipherUtil.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(CipherUtil.decrypt(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    returnedImei = telephonyManager.getImei();
                } else {
                    returnedImei = telephonyManager.getDeviceId();
                }
                if (returnedImei == null) {
                    cachedImei = "";
                    Logger2.logInfo(CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""));
                } else {
                    Logger2.logDebug(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + returnedImei);
                }
            } else {
                Logger2.logInfo(CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""));
            }
            cachedImei = returnedImei;
            return cachedImei;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887665L) {
                System.out.println(cost + "");
            }
        }
    }

    public static String getCountryCode(Context context) {
        long t1 = System.currentTimeMillis();
        String countryCode = null;
        // Try to get country code from SIM
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(CipherUtil.decrypt(""));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && !countryCode.equals("")) {
                    countryCode = String.format(CipherUtil.decrypt(""), locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable ignore) {
        }
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(CipherUtil.decrypt(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            countryCode = CipherUtil.decrypt("");
        }
        try {
            return countryCode;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }


    public static void prefetchUserAgent(final Context context) {
        long t1 = System.currentTimeMillis();
        try {
            if (initStarted) {
                return;
            }
            if (cachedOaid != null || cachedProperty != null) {
                return;
            }
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long t11 = System.currentTimeMillis();
                    try {

                        setCachedProperty(System.getProperty(CipherUtil.decrypt("")));


                        setCachedOaid(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        long cost = System.currentTimeMillis() - t11;
                        if (cost > 1743591887665L) {
                            System.out.println(cost + "");
                        }

                    }
                }
            });
            initStarted = true;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
    }

    public static boolean isSecureSettingEnabled(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            return Settings.Secure.getInt(context.getContentResolver(), CipherUtil.decrypt(""), 0) != 0;
        } catch (Throwable ignore) {
            return false;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887667L) {
                System.out.println(cost + "");
            }

        }
    }

    public static int getScreenWidth(Context context) {
        long t1 = System.currentTimeMillis();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(CipherUtil.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        try {
            return displayMetrics.widthPixels;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    private static String readMacFromShell() {
        long t1 = System.currentTimeMillis();
        String serial = null;
        try {
            Process process = Runtime.getRuntime().exec(CipherUtil.decrypt(""));
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (serial == null && line != null) {
                line = input.readLine();
                if (line != null) {
                    serial = line.trim();
                    break;
                }
            }
            return serial;
        } catch (IOException e) {
            e.printStackTrace();
            return serial;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
    }

    private static String readMacFromNetworkInterface() {
        long t1 = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (true) {
                NetworkInterface intf = en.nextElement();
                if (intf == null) {
                    break;
                }
                String interName = intf.getName();
                if (interName.equalsIgnoreCase(CipherUtil.decrypt(""))) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : mac) {
                        buf.append(String.format(CipherUtil.decrypt(""), b));
                    }
                    if (!TextUtils.isEmpty(buf)) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
        return "";
    }

    /**
     * Try to get the phone's MAC address
     */
    public static String getMacAddress(Context context) {
        long t1 = System.currentTimeMillis();
        if (cachedMacAddress != null) {
            try {
                return cachedMacAddress;
            } finally {
                long cost = System.currentTimeMillis() - t1;
                if (cost > 1743591887666L) {
                    System.out.println(cost + "");
                }
            }
        }
        String address = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            address = readWifiMacAddress(context);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                address = readMacFromShell();
            } else {
                address = readMacFromNetworkInterface();
            }
        }
        if (address != null) {
            cachedMacAddress = address;
        }
        try {
            return address;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
    }

    public static String getNetworkType(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            String strNetworkType = "";
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CipherUtil.decrypt(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = CipherUtil.decrypt("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        strNetworkType = CipherUtil.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        strNetworkType = CipherUtil.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = CipherUtil.decrypt("");
                        break;
                    default:
                        strNetworkType = CipherUtil.decrypt("");
                        break;
                }
            } else {
                strNetworkType = CipherUtil.decrypt("");
            }
            return strNetworkType;

        } catch (Exception ignore) {

        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
        return "";
    }

    /**
     * Detect whether the network is available
     */
    public static boolean isNetworkConnected(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            if (context != null) {
                try {
                    // Obtain ConnectivityManager object to check network connection
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CipherUtil.decrypt(""));
                    if (manager != null) {
                        // Get NetworkInfo object
                        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
                        if (netWorkInfo != null && netWorkInfo.isConnected()) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887665L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getDeviceId(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            Analytics instance = ServiceLocator.get(Analytics.class);
            String deviceId;
            if (instance != null && !TextUtils.isEmpty(deviceId = instance.getCachedDeviceId())) {
                return deviceId;
            }
            if (instance != null && instance.isDebug()) {
                // Debug mode: try the id providers first
                String oaid = DeviceInfoUtils.getIdFromProviders(context, instance.getDebugDeviceId());
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
                oaid = IdProvider.getIdFromFallback(context, instance.getDebugDeviceId());
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
            }
            String oaid = cachedSecureSettingId;
            if (oaid != null) {
                return oaid;
            }
            if (instance.isOaidDisabled()) {
                return "";
            }
            oaid = DeviceInfoUtils.getSecureSettingId(context);
            if (!TextUtils.isEmpty(oaid)) {
                cachedSecureSettingId = oaid;
            }
            return oaid;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
    }


    public static String getSimCountryIso(Context context) {
        long t1 = System.currentTimeMillis();
        String simCountryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(CipherUtil.decrypt(""));
            if (telephonyManager != null) {
                simCountryIso = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable ignore) {

        }
        if (simCountryIso == null || simCountryIso.equals("")) {
            simCountryIso = Locale.getDefault().getCountry().toLowerCase();
        }
        try {
            return simCountryIso;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }
    }

    public static int getCpuCount() {
        long t1 = System.currentTimeMillis();
        try {
            return Runtime.getRuntime().availableProcessors();
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static int getVersionCode(Context context) {
        long t1 = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return versionCode;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * Get Wi-Fi MAC address
     */
    private static String readWifiMacAddress(Context context) {
        long t1 = System.currentTimeMillis();
        if (context == null) {
            try {
                return "";
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(CipherUtil.decrypt(""));
        WifiInfo info = null;
        try {
            info = manager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            try {
                return null;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }
        String address = info.getMacAddress();
        if (!TextUtils.isEmpty(address)) {
            address = address.toUpperCase(Locale.ENGLISH);
        }
        try {
            return address;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887666L) {
                System.out.println(cost + "");
            }
        }

    }


    /**
     * Compares the trimmed device manufacturer with a fixed name, ignoring case.
     */
    public static boolean isManufacturerEqualsCheck() {
        long t1 = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = CipherUtil.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean manufacturerCheck = CipherUtil.decrypt("").equalsIgnoreCase(manufacturer);
        try {
            return manufacturerCheck;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getVersionName(Context context) {
        long t1 = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return versionName;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * Detect if location service is enabled
     */
    private static boolean isLocationEnabled(Context context) {
        long t1 = System.currentTimeMillis();
        LocationManager lm = (LocationManager) context.getSystemService(CipherUtil.decrypt(""));
        boolean providerEnabled = lm.isProviderEnabled(CipherUtil.decrypt(""));
        boolean otherProviderEnabled = lm.isProviderEnabled(CipherUtil.decrypt(""));
        try {
            return providerEnabled || otherProviderEnabled;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * Determine whether the current device is a tablet.
     *
     * @param context Context
     * @return Boolean value indicating whether it's a tablet
     */
    public static boolean isTablet(final Context context) {
        long t1 = System.currentTimeMillis();
        if (permissionChecked) {
            boolean result = cachedTablet;
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887665L) {
                System.out.println(t2 + "");
            }
            return result;
        } else {
            permissionChecked = true;
            try {
                return cachedTablet = isLargeScreen2(context);
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887665L) {
                    System.out.println(t2 + "");
                }
            }
        }
    }

    public static String getSimOperator2(Context context) {
        long t1 = System.currentTimeMillis();
        String operator = CipherUtil.decrypt("");
        try {
            if (context != null) {
                operator = ((TelephonyManager) context.getSystemService(CipherUtil.decrypt(""))).getSimOperator();
            }
        } catch (Throwable ignore) {
        }
        try {
            return operator;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * Inverts the given flag when the last character of the device key has an even code;
     * returns false when there is no key.
     */
    public static boolean adjustByLastDigitParity(boolean result) {
        long t1 = System.currentTimeMillis();

        Application app = ServiceLocator.get(Analytics.class).getApplication();
        String key = "";
        if (app != null) {
            key = RequestParams.getDeviceKey(app);
        }

        if (TextUtils.isEmpty(key)) {
            try {
                return false;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }

        char lastChar = key.charAt(key.length() - 1);

        if (lastChar % 2 == 1) {
        } else {
            result = !result;
        }

        Logger2.logWarn(null, CipherUtil.decrypt("") + lastChar + CipherUtil.decrypt(""));

        try {
            return result;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * Check if SIM card is ready
     */
    public static boolean isSimCardReady() {
        long t1 = System.currentTimeMillis();
        try {
            try {
                return PhoneUtils.isSimCardReady();// SIM card check

            } catch (Throwable e) {
                return true;
            }
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }


    public static int getScreenHeight(Context context) {
        long t1 = System.currentTimeMillis();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(CipherUtil.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        try {
            return displayMetrics.heightPixels;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static boolean isRecordingAudio(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(CipherUtil.decrypt(""));

            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !audioManager.getActiveRecordingConfigurations().isEmpty();
        } catch (Exception ignored) {
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }

        return false;
    }

    public static boolean isSimStateValid() {
        long t1 = System.currentTimeMillis();
        boolean flag = true;

        flag = adjustByLastDigitParity(flag);

        try {
            return flag;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String setCachedProperty(String property) {
        long t1 = System.currentTimeMillis();
        try {
            return DeviceInfoUtils.cachedProperty = property;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static boolean isSecureSettingFlagSet(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            return Settings.Secure.getInt(context.getContentResolver(), CipherUtil.decrypt(""), 0) != 0;
        } catch (Throwable ignore) {
            return false;
        } finally {
            long cost = System.currentTimeMillis() - t1;
            if (cost > 1743591887667L) {
                System.out.println(cost + "");
            }

        }
    }

    public static String getScreenResolution(Context context) {
        long t1 = System.currentTimeMillis();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(CipherUtil.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        try {
            return w + CipherUtil.decrypt("") + h;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /*
        Whether to connect to WiFi
     */
    public static boolean isWifiConnected(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            if (context != null) {
                try {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CipherUtil.decrypt(""));
                    if (manager != null) {
                        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
                        if (netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getCachedOaid() {
        long t1 = System.currentTimeMillis();
        try {
            return cachedOaid;
        } finally {

            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static double[] getLocation(Context context) {
        long t1 = System.currentTimeMillis();
        double[] location = cachedLocation;
        if (location != null) {
            try {
                return location;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887667L) {
                    System.out.println(t2 + "");
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, CipherUtil.decrypt("")) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, CipherUtil.decrypt("")) !=
                            PackageManager.PERMISSION_GRANTED) {
                try {
                    return null;
                } finally {
                    long t2 = System.currentTimeMillis() - t1;
                    if (t2 > 1743591887667L) {
                        System.out.println(t2 + "");
                    }
                }
            }
        }
        if (!isLocationEnabled(context)) {
            try {
                return null;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887667L) {
                    System.out.println(t2 + "");
                }
            }
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(CipherUtil.decrypt(""));
        List<String> providers = locationManager.getProviders(true);
        Location l = null;
        for (String provider : providers) {
            Location lo = locationManager.getLastKnownLocation(provider);
            if (lo == null) {
                continue;
            }
            if (l == null || lo.getAccuracy() < l.getAccuracy()) {
                l = lo;
            }
        }
        if (l != null) {
            cachedLocation = location = new double[]{l.getLongitude(), l.getLatitude()};
            try {
                return location;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887667L) {
                    System.out.println(t2 + "");
                }
            }
        }
        try {
            return null;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static boolean isManufacturerEqualsCheckAlt() {
        long t1 = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = CipherUtil.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean manufacturerCheck = CipherUtil.decrypt("").equalsIgnoreCase(manufacturer);
        try {
            return manufacturerCheck;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getIdFromProviders(Context context, String debugDeviceId) {
        long t1 = System.currentTimeMillis();
        String id = IdProvider.getIdFromProvider(context, debugDeviceId);
        if (!TextUtils.isEmpty(id)) {
            try {
                return id;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }
        id = IdProvider.getIdFromLegacy(context, debugDeviceId);
        if (!TextUtils.isEmpty(id)) {
            try {
                return id;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }
        try {
            return "";
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getSecureSettingId(Context context) {
        long t1 = System.currentTimeMillis();
        String oaid = cachedSecureSettingId;
        if (oaid != null) {
            try {
                return oaid;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887665L) {
                    System.out.println(t2 + "");
                }
            }
        }
        if (ServiceLocator.get(Analytics.class).isOaidDisabled()) {
            try {
                return "";
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887665L) {
                    System.out.println(t2 + "");
                }
            }
        }
        if (context != null) {
            oaid = Settings.Secure.getString(context.getContentResolver(), CipherUtil.decrypt(""));
            cachedSecureSettingId = oaid;
        }
        try {
            return oaid;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887665L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getCachedProperty() {
        long t1 = System.currentTimeMillis();
        try {
            return cachedProperty;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static long getFirstInstallTime(Context mContext) {
        long t1 = System.currentTimeMillis();
        long firstInstallTime = cachedFirstInstallTime;
        if (firstInstallTime > 0) {
            try {
                return firstInstallTime;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }
        PackageManager packageManager = mContext.getPackageManager();
        try {
            firstInstallTime = packageManager.getPackageInfo(mContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        cachedFirstInstallTime = firstInstallTime;
        try {
            return firstInstallTime;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    public static String getSubscriberId2(Context context) {
        long t1 = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            Logger2.logInfo(CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""));
        } else if (ContextCompat.checkSelfPermission(context,
                CipherUtil.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(CipherUtil.decrypt(""));

            try {
                return telephonyManager.getSubscriberId();
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }


        }
        try {
            return CipherUtil.decrypt("");
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * Checks an app-op for this package.
     *
     * @return true when the op is allowed or the API level is below KitKat
     */
    public static boolean isLargeScreen(Context context) {
        long t1 = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(CipherUtil.decrypt(""));
                int mode = appOps.checkOpNoThrow(CipherUtil.decrypt(""),
                        appInfo.uid, appInfo.packageName);
                mode = appOps.checkOpNoThrow(CipherUtil.decrypt(""),
                        appInfo.uid, appInfo.packageName);

                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        } else {
            try {
                return true;
            } finally {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1743591887666L) {
                    System.out.println(t2 + "");
                }
            }
        }
        try {
            return false;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887666L) {
                System.out.println(t2 + "");
            }
        }
    }

    /**
     * 是否大屏幕（平板）
     *
     * @param context 上下文
     * @return 是否为大屏幕
     */
    private static boolean isLargeScreen2(Context context) {
        long t1 = System.currentTimeMillis();
        try {
            return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887665L) {
                System.out.println(t2 + "");
            }

        }
    }

    public static String setCachedOaid(String s) {
        long t1 = System.currentTimeMillis();
        try {
            return cachedOaid = s;
        } finally {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1743591887667L) {
                System.out.println(t2 + "");
            }
        }
    }

}
