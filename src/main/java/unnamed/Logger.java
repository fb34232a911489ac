/*
 * Static diagnostic logging for the ad SDK. Each method first checks AppCore.isLogEnabled() and
 * returns at once when it is off. Otherwise it joins CipherUtil.decrypt pieces with its arguments
 * and passes the text to Logger2.logInfo or Logger2.logWarn. The one piece of shared state is the
 * loggedIds set, which logRequest uses so that each ad position is reported only once. logAdConfig
 * also schedules two delayed checks through TaskExecutor2, and these fire 5 and 60 seconds later.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class Logger {
    /**
     * Position ids that logRequest has already reported. The set stays null until the first
     * enabled logRequest call, and nothing in this class removes entries, so a position is logged
     * at most once for the life of the static field.
     */
    public static HashSet<String> loggedIds;

    public static void logMessage(String message) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + message + CipherUtil.decrypt(""));
    }

    public static void logBlank() {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
    }

    public static void logRequest(AdSlotManager request) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        // The set is created before the null check on request, so even a null request leaves it
        // initialised.
        if (loggedIds == null) {
            loggedIds = new HashSet<>();
        }
        if (request == null) {
            return;
        }
        // A repeat position returns here. For example, a second call with the same getAdPosition()
        // value logs nothing.
        if (loggedIds.contains(request.getAdPosition())) {
            return;
        }
        loggedIds.add(request.getAdPosition());
        // When the registry has no version info for the position, the name falls back to
        // request.getSourceName().
        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(request.getAdPosition());
        Logger2.logInfo(CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                        + request.getAdPosition()
                        + CipherUtil.decrypt("")
                        + (versionInfo != null ? versionInfo.getName() : request.getSourceName()));
    }

    public static void logStep(String step) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + step + CipherUtil.decrypt(""));
    }

    /**
     * A null error adds nothing after the code, so only the code part is logged.
     */
    public static void logError(String code, AdError2 error) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        Logger2.logInfo(CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                        + code
                        + CipherUtil.decrypt("")
                        + (error != null ? (CipherUtil.decrypt("") + error.getCode() + CipherUtil.decrypt("") + error.getMessage()) : ""));
    }

    /**
     * isWarning takes priority over isInfo, and when both are false the line is still logged as a
     * warning. Only isWarning=false with isInfo=true goes to logInfo.
     */
    public static void logResult(int code, String message, boolean isWarning, boolean isInfo) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        String codeStatus = "";
        // Only codes 5, 6, 7, 10, 10029 and 10030 get a status suffix, and any other code keeps
        // the empty string. For example, logResult(42, m, false, true) logs at info level with no
        // suffix.
        if (code == 5) {
            codeStatus = CipherUtil.decrypt("");
        } else if (code == 6) {
            codeStatus = CipherUtil.decrypt("");
        } else if (code == 7) {
            codeStatus = CipherUtil.decrypt("");
        } else if (code == 10) {
            codeStatus = CipherUtil.decrypt("");
        } else if (code == 10029) {
            codeStatus = CipherUtil.decrypt("");
        } else if (code == 10030) {
            codeStatus = CipherUtil.decrypt("");
        }
        if (isWarning) {
            Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt("") + code + codeStatus + CipherUtil.decrypt("") + message + CipherUtil.decrypt(""));
        } else if (isInfo) {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + code + codeStatus + CipherUtil.decrypt("") + message + CipherUtil.decrypt(""));
        } else {
            Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt("") + code + codeStatus + CipherUtil.decrypt("") + message + CipherUtil.decrypt(""));
        }
    }

    public static void logStatus(int code, String message) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        String extra = "";
        // For 183002 the middle of the extra text depends on whether the current app config's net
        // mode is 1. For 183004 the extra text is fixed, and other codes get none.
        if (code == 183002) {
            extra = CipherUtil.decrypt("")
                    + CipherUtil.decrypt(AppCore.getAppConfig().getNetMode() == 1 ? "" : "")
                    + CipherUtil.decrypt("");
        } else if (code == 183004) {
            extra = CipherUtil.decrypt("");
        }
        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + code + CipherUtil.decrypt("") + message + extra);
    }

    public static void logPosition(String positionId, String message) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        String finalMessage = CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("");
        // The stgId part is added only when AdConfigCache holds a config for this position id.
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId);
        if (config != null) {
            finalMessage += CipherUtil.decrypt("") + config.getStgId();
        }
        finalMessage += CipherUtil.decrypt("") + message;
        // The checks run in order and the first match wins, so at most one suffix is appended.
        // message must be non-null because contains is called on it.
        if (message.contains(CipherUtil.decrypt(""))) {
            finalMessage = finalMessage + CipherUtil.decrypt("");
        } else if (message.contains(CipherUtil.decrypt(""))
                || message.contains(CipherUtil.decrypt(""))
                || message.contains(CipherUtil.decrypt(""))) {
            finalMessage = finalMessage + CipherUtil.decrypt("");
        } else if (message.contains(CipherUtil.decrypt("")) || message.contains(CipherUtil.decrypt(""))) {
            finalMessage = finalMessage + CipherUtil.decrypt("");
        } else if (message.contains(CipherUtil.decrypt(""))) {
            finalMessage = finalMessage + CipherUtil.decrypt("");
        }
        Logger2.logInfo(CipherUtil.decrypt(""), finalMessage);
    }

    public static void logAdConfig(AdConfig config) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        if (config == null) {
            return;
        }
        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        String baseConfig = CipherUtil.decrypt("") +
                CipherUtil.decrypt(config.getNetMode() == 1 ? "" : "") +
                CipherUtil.decrypt(config.isDebug() ? "" : "");
        // The setup is logged at info level only when net mode is 1 and debug is off. Any other
        // combination is logged as a warning with extra text appended.
        if (config.getNetMode() == 1 && !config.isDebug()) {
            Logger2.logInfo(CipherUtil.decrypt(""), baseConfig);
        } else {
            Logger2.logWarn(CipherUtil.decrypt(""), baseConfig + CipherUtil.decrypt(""));
        }
        String channel = AppCore.getChannel();
        // The constant is compared against the channel with equals, so a null channel does not
        // throw here.
        Logger2.logInfo(CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
                        + config.getTitleOrDefault()
                        + CipherUtil.decrypt("")
                        + channel
                        + (CipherUtil.decrypt("").equals(channel) ? "" : CipherUtil.decrypt("")));
        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + CipherUtil.decrypt(config.isShowCloseFlag() ? "" : ""));
        // gaid must be non-null, because equals is called on it. A mismatch with the id from
        // IdProvider is logged as a warning that shows both values.
        String gaid = AppCore.getAdvertisingId(AppCore.getApplication());
        String androidId = IdProvider.getIdFromLegacy(AppCore.getApplication(), null);
        if (!gaid.equals(androidId)) {
            Logger2.logWarn(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                            + gaid
                            + CipherUtil.decrypt("")
                            + androidId
                            + CipherUtil.decrypt(""));
        } else {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + gaid);
        }
        // Each parameter is followed by the separator, so the joined text ends with a trailing
        // separator. When the array is null or empty, nothing is logged.
        if (AppCore.getAppConfig().getStrings() != null && AppCore.getAppConfig().getStrings().length > 0) {
            StringBuilder params = new StringBuilder();
            for (String param : AppCore.getAppConfig().getStrings()) {
                params.append(param).append(CipherUtil.decrypt(""));
            }
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + params.toString());
        }
        // The check runs 5000 ms later and does not look at isLogEnabled again. It warns if
        // agreement 0 has not been accepted by then.
        TaskExecutor2.postDelayed(() -> {
            if (!AgreementManager.isAgreed(0)) {
                Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }
        }, 5000L);
        // The check runs 60000 ms later and warns if AdPreloader is still not requesting at that
        // point.
        TaskExecutor2.postDelayed(() -> {
            if (!AdPreloader.getInstance().isRequesting()) {
                Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }
        }, 60000L);
    }

    public static void logVersion(boolean isLocal) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        // A local result logs the registry's current value at info level, and any other result
        // logs a fixed warning.
        if (isLocal) {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + AppCore.getRegistry().getValue());
        } else {
            Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }
    }

    public static void logConfigResponse(ConfigResponse response, String message) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither case logs the message
        // line.
        if (!TextUtils.isEmpty(message)) {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + message);
        }
        // The response fields are read directly. A null response skips this line, while a non-null
        // message line above may still have been logged.
        if (response != null) {
            Logger2.logInfo(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                            + response.name
                            + CipherUtil.decrypt("")
                            + response.statusCode
                            + CipherUtil.decrypt("")
                            + response.label
                            + CipherUtil.decrypt("")
                            + response.linkUrl);
        }
    }

    public static void logFlag(String flag, boolean isEnabled) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        // An enabled flag is logged at info level and a disabled one as a warning, with the flag
        // name wrapped in the same way in both cases.
        if (isEnabled) {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + flag + CipherUtil.decrypt(""));
        } else {
            Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt("") + flag + CipherUtil.decrypt(""));
        }
    }

    public static void logNetwork(boolean isAvailable) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        // When isAvailable is true, the || short-circuits and NetworkMonitor is not queried.
        // Otherwise the monitor's current connection state decides between info and warning.
        if (isAvailable || NetworkMonitor.getInstance().isConnected()) {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        } else {
            Logger2.logWarn(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }
    }

    public static void logLoader(String message, AdLoader loader) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        String loaderDetails = CipherUtil.decrypt("") + message + CipherUtil.decrypt("");
        // configId is appended only when both the loader and its config are non-null. Otherwise
        // only the wrapped message is logged.
        if (loader != null && loader.getConfig() != null) {
            loaderDetails += CipherUtil.decrypt("") + loader.getConfig().configId;
        }
        Logger2.logInfo(CipherUtil.decrypt(""), loaderDetails);
    }
}
