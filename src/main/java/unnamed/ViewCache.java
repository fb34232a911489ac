/*
 * Caches views under string aliases through weak references, so a cached view can still be garbage
 * collected; getView then returns null for it. After clear, the table is dropped, and later gets
 * return null while later puts do nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * View弱引用缓存类
 */
public class ViewCache {
    /**
     * View弱引用缓存表
     */
    private Map<String, WeakReference<? extends View>> viewRefs = new HashMap<>();

    /**
     * 获取View实例
     *
     * @param alias 别名
     * @return View实例，如果原实例已被回收，返回null
     */
    @SuppressWarnings("unchecked")
    public View getView(String alias) {
        // A null table means clear has already run.
        if (viewRefs == null) {
            return null;
        }
        WeakReference<? extends View> viewRef = viewRefs.get(alias);
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * 存入View实例
     *
     * @param <T>
     * @param alias 别名
     * @param view  实例
     */
    public <T extends View> void putView(String alias, T view) {
        if (viewRefs == null) {
            return;
        }
        // The cast is unchecked, so the stored reference's type argument is not verified at
        // runtime.
        WeakReference<T> viewRef = (WeakReference<T>) viewRefs.get(alias);
        // A new reference is stored when the alias is missing, its view was collected, or a
        // different view is passed; putting the same live view again keeps the existing reference.
        if (viewRef == null || viewRef.get() == null || viewRef.get() != view) {
            viewRef = new WeakReference<>(view);
            viewRefs.put(alias, viewRef);
        }
    }

    /**
     * Destroy
     *
     */
    public void clear() {
        if (viewRefs == null || viewRefs.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, WeakReference<? extends View>>> entries = viewRefs.entrySet();
        for (Map.Entry<String, WeakReference<? extends View>> entry : entries) {
            WeakReference<? extends View> value = entry.getValue();
            if (value != null) {
                value.clear();
            }
        }
        viewRefs.clear();
        // Nulling the table makes every later call return early, so a cleared cache cannot be
        // filled again.
        viewRefs = null;
    }
}
