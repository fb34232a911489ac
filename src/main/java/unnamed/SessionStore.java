/*
 * Stores the current session's id and its formatted start time as strings in the sdk_session
 * preferences through PrefsStore.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 当前会话：标识与开始日期
 */
public class SessionStore {
    private static final String PREFS = "sdk_session";
    private static final String KEY_ID = "session_id";
    private static final String KEY_DATE = "session_date";
    private final PrefsStore prefs = new PrefsStore(Utils.getApp(), PREFS);

    public String getSessionId() {
        return prefs.getString(KEY_ID);
    }

    public void saveSession(EventFactory.Session session) {
        prefs.putString(KEY_ID, session.id);
        // The start time is formatted with the device's default locale, so the stored text depends
        // on that locale, and only the text is kept, not the raw time.
        prefs.putString(KEY_DATE, new SimpleDateFormat(CipherUtil.decrypt(""), Locale.getDefault()).format(session.startTime));
    }

    /** 会话开始的日期；没有会话时为空 */
    public String getDateString() {
        return prefs.getString(KEY_DATE);
    }
}
