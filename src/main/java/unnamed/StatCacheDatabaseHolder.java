/*
 * Lazily builds one Room StatDatabase per holder instance, named from a decoded prefix plus the
 * current process name after two regex replacements. The Context comes from the Analytics service
 * if one is registered, and otherwise from StatCacheManager. getDao goes through the same
 * singleton.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.talratra.guang.statistics.cache.StatCacheManager;
import com.talratra.guang.statistics.cache.repository.StatDatabase;

public class StatCacheDatabaseHolder {
    private final StatDatabase database;
    private static volatile StatCacheDatabaseHolder instance;

    private StatCacheDatabaseHolder() {
        // The service locator is tried first, and StatCacheManager's context is the fallback when
        // it returns null.
        Analytics analytics = (Analytics) ServiceLocator.getService(Analytics.class);
        Context context = null;
        if (analytics != null) {
            context = analytics.getContext();
        } else {
            context = StatCacheManager.getContext();
        }

        String s = AppHelper.getProcessName(context);
        // Falls back to the package name when the process name can't be found.
        if (s == null) {
            s = context.getPackageName();
        }
        s = s.replaceAll(StringDecoder.decrypt(""), StringDecoder.decrypt("")).replaceAll(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        String databaseName = StringDecoder.decrypt("");
        database = Room.databaseBuilder(context, StatDatabase.class, databaseName + s).build();
    }

    /**
     * Double-checked locking on the volatile field, so the database is built once. Callers get the
     * database, not the holder.
     */
    public static StatDatabase getInstance() {
        if (instance == null) {
            synchronized (StatCacheDatabaseHolder.class) {
                if (instance == null) {
                    instance = new StatCacheDatabaseHolder();
                }
            }
        }
        return instance.database;
    }
    /**
     * Each call goes through getInstance and asks the shared database for its DAO.
     */
    public static StatDao getDao() {
        return getInstance().statDao();
    }
}
