package unnamed;

/** A click on an app-download ad: the app's package, when it was clicked and the ad's record, kept until the app is installed. */
public class InstallEvent {

    public final RecordSnapshot payload;
    private final String packageName;
    private final long time;

    public InstallEvent(String packageName, long time, RecordSnapshot payload) {
        this.packageName = packageName;
        this.time = time;
        this.payload = payload;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }
}
