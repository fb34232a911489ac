/*
 * Builds one AdService per network name from the class registered for it and caches it. It also
 * builds loaders with the network's registered factory. get creates a service on its first request
 * and reuses it afterwards. createLoader makes a new factory instance on each call and returns
 * null when no factory is registered or creation fails.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad networks' adapters made from their registrations (AdHandlerManager.registerConfig): one AdService per network,
 * and its loaders from the network's factory.
 */
public class HandlerCache {
    private static final Map<String, AdService> services = new ConcurrentHashMap<>();

    public static AdService get(String name) {
        AdService service = services.get(name);
        AdConfigEntry entry = AdHandlerManager.getConfig(name);
        // A service is created only when none is cached and a registration with a service class
        // exists. A failed instantiation is logged and returns null, so a later call tries again.
        if (service == null && entry != null && entry.serviceClass != null) {
            try {
                service = entry.serviceClass.newInstance();
                services.put(name, service);
            } catch (Exception e) {
                Logger2.error(CipherUtil.decrypt(""), name + e);
            }
        }
        return service;
    }

    public static AdLoader createLoader(Context context, AdService service, PositionConfigBean.PositionConfigItem item,
                                        AdListener listener, AdCallback3 callback, String key) {
        AdConfigEntry entry = AdHandlerManager.getConfig(service.getSdkName());
        if (entry == null || entry.factoryClass == null) {
            return null;
        }
        try {
            return entry.factoryClass.newInstance().createLoader(context, service, item, listener, callback, key);
        } catch (Exception e) {
            Logger2.error(CipherUtil.decrypt(""), service.getSdkName() + e);
            return null;
        }
    }
}
