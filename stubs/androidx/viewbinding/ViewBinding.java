// Stand-in for androidx.viewbinding.ViewBinding (the Android Gradle plugin's view binding; not served):
// the one method the hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
