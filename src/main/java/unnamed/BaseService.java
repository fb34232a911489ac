/*
 * Base for SDK services: init stores the application for subclasses, and the field stays null
 * until init runs.
 */
package unnamed;

import android.app.Application;

/**
 * SDK 服务基类
 */
public abstract class BaseService {
    protected Application application;

    public void init(Application context) {
        this.application = context;
    }
}
