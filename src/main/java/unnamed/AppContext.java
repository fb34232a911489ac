/*
 * Stores an Android Application for later retrieval and exposes a Context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface AppContext {
    void setApplication(Application application);

    Application getApplication();

    Context getContext();
}
