/*
 * Classifies the device ROM and parses system version numbers. getRomType runs its checks in a
 * fixed order, a shell command's first output line, then the major version parsed from
 * Build.DISPLAY, then the SDK level, keeps the first type that matches and caches it in a static
 * field for later calls. Brand and manufacturer are lower-cased and searched for keywords on their
 * own path, isRomBrandMatched, which getRomType does not use.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ROM类型检测与系统版本解析工具类
 */
public class RomDetector {

    /**
     * Returned by getBrand and getManufacturer when the build value is empty or reading it throws.
     */
    private static final String DEFAULT_VALUE = CipherUtil.decrypt("");
    private static final String[] KEYWORDS = new String[]{CipherUtil.decrypt("")};
    /**
     * Stays null until the first getRomType call; after that the stored type is returned without
     * running any check again.
     */
    private static Integer cachedRomType = null;

    /**
     * 字符串符合版本格式时解析为整数，否则返回0
     */
    public static int parseMajorVersion(String versionStr) {
        // matches requires the whole string to fit the pattern, so a partial match yields 0.
        Pattern p = Pattern.compile(CipherUtil.decrypt(""));
        Matcher m = p.matcher(versionStr);
        if (m.matches()) {
            return TimeConverter.parseInt(versionStr);
        }
        return 0;
    }

    /**
     * 判断并返回当前设备ROM类型，结果会被缓存
     */
    public static int getRomType() {
        if (cachedRomType != null) {
            return cachedRomType;
        }
        // Order decides the result: when the command output parses to 4 or more, MIUI is returned
        // even if the display version would also qualify.
        if (isMiuiRom()) {
            cachedRomType = RomType.MIUI;
            return RomType.MIUI;
        }
        if (isRomVersionAtLeast4()) {
            cachedRomType = RomType.EMUI;
            return RomType.EMUI;
        }
        // SDK level 21 corresponds to Android 5.0.
        if (isAndroid5OrLater()) {
            cachedRomType = RomType.ANDROID_5;
            return RomType.ANDROID_5;
        }
        cachedRomType = RomType.OTHER;
        return RomType.OTHER;
    }

    // 执行shell命令并返回输出结果的第一行
    private static String readCommandOutput() {
        BufferedReader reader = null;
        try {
            // The command takes no argument, so isMiuiRom and getEmuiVersion both run the same
            // command and read the same first line.
            Process process = Runtime.getRuntime().exec(CipherUtil.decrypt(""));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String result = reader.readLine();
            // Setting reader to null after closing stops the finally block from closing it a
            // second time.
            reader.close();
            reader = null;
            return result;
        } catch (IOException e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when exec or readLine throws IOException, which is swallowed, so callers see
        // null just as for empty output.
        return null;
    }

    // 获取厂商信息
    private static String getManufacturer() {
        try {
            String value = Build.MANUFACTURER;
            // Lower-casing means containsAny compares against one letter case only.
            return !TextUtils.isEmpty(value) ? value.toLowerCase() : DEFAULT_VALUE;
        } catch (Throwable th) {
            return DEFAULT_VALUE;
        }
    }

    /**
     * 将命令输出解析为版本号，失败时返回0
     */
    public static int getEmuiVersion() {
        String version = readCommandOutput();
        if (!TextUtils.isEmpty(version)) {
            try {
                // Output that is not a number is printed as a stack trace and gives 0.
                return TimeConverter.parseInt(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static boolean isRomVersionAtLeast4() {
        int version = getDisplayVersion();
        return version >= 4;
    }

    /**
     * 判断品牌或厂商是否包含关键字
     */
    public static boolean isRomBrandMatched() {
        // True when any keyword appears in either the brand or the manufacturer.
        return containsAny(getBrand(), getManufacturer(), KEYWORDS);
    }

    // 获取品牌信息
    private static String getBrand() {
        try {
            String value = Build.BRAND;
            return !TextUtils.isEmpty(value) ? value.toLowerCase() : DEFAULT_VALUE;
        } catch (Throwable th) {
            return DEFAULT_VALUE;
        }
    }

    // 判断任意一个关键字是否出现在两个字符串之一中
    private static boolean containsAny(String str1, String str2, String... keywords) {
        for (String keyword : keywords) {
            if (str1.contains(keyword) || str2.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAndroid5OrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 命令输出解析出的版本号大于等于4时返回true
     */
    private static boolean isMiuiRom() {
        String version = readCommandOutput();
        if (!TextUtils.isEmpty(version)) {
            try {
                // For example, an output line of "5" returns true and "3" returns false;
                // unparseable output returns false.
                return TimeConverter.parseInt(version) >= 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 解析Build.DISPLAY中的主版本号
     */
    public static int getDisplayVersion() {
        String display = Build.DISPLAY;
        // Parsing happens only when the display string contains the marker; otherwise 0 is
        // returned.
        if (!TextUtils.isEmpty(display) && display.contains(CipherUtil.decrypt(""))) {
            display = display.replaceAll(CipherUtil.decrypt(""), "")
                    .replaceAll(CipherUtil.decrypt(""), "")
                    .replaceAll(" ", "");
            // Only the first remaining character is kept, so for example a stripped value of
            // "4.0.3" becomes "4" and parses to 4 when it fits the version pattern.
            display = display.substring(0, 1);
            return parseMajorVersion(display);
        }
        return 0;
    }

    // ROM类型常量定义
    public static class RomType {
        /**
         * The values follow getRomType's check order, with OTHER as the fallback.
         */
        public static final int MIUI = 1;
        public static final int EMUI = 2;
        public static final int ANDROID_5 = 3; // Android 5.0及以上
        public static final int OTHER = 4;
    }
}
