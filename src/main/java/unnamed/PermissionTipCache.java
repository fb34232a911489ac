package unnamed;

/**
 * The permission tip of the request under way: PermissionManager puts it before it asks and clears it on the answer.
 */
public class PermissionTipCache {
    private String tip;

    public void put(String tip) {
        this.tip = tip;
    }

    public void clear() {
        tip = null;
    }
}
