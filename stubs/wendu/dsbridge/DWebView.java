// Replacement for DSBridge's DWebView (wendu.dsbridge, not served): only its FileChooser callbacks, which a
// WebChromeClient implements for pages that pick files (nothing here makes a DWebView).
package wendu.dsbridge;

import android.net.Uri;
import android.webkit.ValueCallback;

public class DWebView {

    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }
}
