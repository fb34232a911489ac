/*
 * Base for pager adapters with open hooks that do nothing. Subclasses override only the hooks they
 * need, and no call order is enforced here.
 */
package unnamed

import android.view.ViewGroup

abstract class PagerAdapterBase {
    open fun onStart() {

    }

    open fun onNameChanged(name: String) {
    }

    open fun onStop() {

    }

    /**
     * Container may be omitted and then is null.
     */
    open fun startUpdate(container: ViewGroup? = null) {

    }

    open fun onPause() {

    }

    open fun onCreate() {

    }

    open fun onDestroy() {

    }

    open fun onInit() {

    }

    open fun onBind(data: AdError2) {

    }

    open fun onRefresh() {

    }

    open fun onReset() {
    }
}
