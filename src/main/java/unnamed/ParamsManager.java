package unnamed;

/** The ad loaders' access to the app's SDK settings ({@link AppCore#getAppConfig()}). */
public final class ParamsManager {

    private ParamsManager() {
    }

    public static AdConfig getAppConfig() {
        return AppCore.getAppConfig();
    }

    public static boolean isLogEnabled() {
        AdConfig config = getAppConfig();
        return config != null && config.isLogEnabled();
    }
}
