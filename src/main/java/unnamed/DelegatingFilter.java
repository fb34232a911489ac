/*
 * Wraps another Filter and forwards each accept call to it; when no delegate was given, every
 * entry is rejected.
 */
package unnamed;

import org.json.JSONObject;

public class DelegatingFilter implements Filter {
    private final Filter delegate;

    public DelegatingFilter(Filter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(String key, JSONObject value) {
        return delegate != null && delegate.accept(key, value);
    }
}
