/*
 * Abstract adapter base that looks up the Analytics service from ServiceLocator on every call.
 */
package unnamed;

public abstract class ServiceBase implements AdAdapter {
    public Analytics getService() {
        return ServiceLocator.get(Analytics.class);
    }
}
