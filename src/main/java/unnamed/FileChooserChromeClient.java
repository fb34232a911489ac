/*
 * Relays WebView file-chooser requests to a FileChooserCallback supplied at construction, timing
 * each hand-off. The two openFileChooser overloads required by DWebView.FileChooser forward to
 * openFileChooser2. onShowFileChooser forwards to showFileChooser. The listener then owns the
 * ValueCallback and must answer it.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserChromeClient extends WebChromeClient implements DWebView.FileChooser {
    private FileChooserCallback listener;

    public FileChooserChromeClient(FileChooserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        long start = System.currentTimeMillis();
        // The raw ValueCallback is passed unchecked to the typed openFileChooser2.
        listener.openFileChooser2(valueCallback, acceptType);
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1743591896094L) {
            System.out.println(costTime + "ms)");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        long start = System.currentTimeMillis();
        // The capture argument is dropped; only the callback and the accept type reach the
        // listener.
        listener.openFileChooser2(uploadMsg, acceptType);
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1743591896095L) {
            System.out.println(costTime + "ms)");
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     FileChooserParams fileChooserParams) {
        long start = System.currentTimeMillis();
        listener.showFileChooser(valueCallback);
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1743591896095L) {
            System.out.println(costTime + "ms)");
        }
        // Returning true tells WebView the chooser is handled, so the listener's showFileChooser
        // must eventually call valueCallback.
        return true;
    }

    public interface FileChooserCallback {
        void showFileChooser(ValueCallback<Uri[]> valueCallback);

        void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType);
    }

}
