/*
 * Creates Session values whose id is the prefix followed by a random UUID.
 */
package unnamed;

import java.util.UUID;

/**
 * 生成会话
 */
public final class EventFactory {
    private EventFactory() {
    }

    /** 会话：开始时间与唯一标识 */
    public static Session createSession(long startTime, String prefix) {
        // For example, prefix "s_" gives "s_" plus the 36-character UUID string. startTime is
        // stored unchanged.
        return new Session(prefix + UUID.randomUUID(), startTime);
    }

    public static final class Session {
        public final String id;
        public final long startTime;

        Session(String id, long startTime) {
            this.id = id;
            this.startTime = startTime;
        }
    }
}
