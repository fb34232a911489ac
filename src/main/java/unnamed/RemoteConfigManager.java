package unnamed;

/** Whether the user's account is known to the SDK (UserManager sets it when the user info loads or fails). */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private volatile boolean active;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
