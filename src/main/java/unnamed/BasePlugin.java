/*
 * Base for SDK plugins that keeps one Application and answers the AppContext calls with it.
 * attachApplication and setApplication both overwrite the same field, getContext returns that same
 * object, and all three getters give null until a setter has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * SDK 插件基类：持有应用
 */
public abstract class BasePlugin implements AppContext {
    private Application application;

    public void attachApplication(Application application) {
        this.application = application;
    }

    @Override
    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return application;
    }
}
