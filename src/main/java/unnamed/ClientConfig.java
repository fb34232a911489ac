/*
 * Holds a bundle of configuration values and a nested Stats counter, with Lombok's @Data supplying
 * the accessors, equals and hashCode and toString written by hand. copy() makes a shallow
 * duplicate, so the original and its copy share reference fields such as context, both callbacks
 * and stats.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.Data;

@Data
public class ClientConfig {

    private AdSlotManager info;
    private int level;

    private String name;

    private String title;

    /**
     * Callers must check the result of getCallback for null before calling through it.
     */
    @Nullable
    private AdCallback callback;

    private Context context;
    private AdCallback3 source;

    private String description;
    private int offset;
    private String url;
    private boolean active;
    private String key;
    private int size;
    private boolean enabled;
    private int priority;
    private Stats stats;

    // Copies every field except size.
    public ClientConfig copy() {
        // Because size is never assigned here, the copy keeps the int default of 0.
        ClientConfig copy = new ClientConfig();
        copy.name = this.name;
        copy.title = this.title;
        copy.description = this.description;
        copy.url = this.url;
        copy.key = this.key;
        copy.level = this.level;
        copy.offset = this.offset;
        copy.info = this.info;
        copy.priority = this.priority;
        copy.active = this.active;
        copy.context = this.context;
        copy.source = this.source;
        copy.callback = this.callback;
        copy.enabled = this.enabled;
        // The copy holds the same Stats object, so incrementVersion through either config changes
        // the version both of them see.
        copy.stats = this.stats;
        return copy;
    }

    // Labels between the values are stored encoded.
    @Override
    public String toString() {
        // Each value is read through its getter, and a null field prints as "null" through string
        // concatenation.
        return StringDecoder.decode("")
                + getInfo() + StringDecoder.decode("") + getLevel()
                + StringDecoder.decode("") + getName()
                + StringDecoder.decode("") + getTitle()
                + StringDecoder.decode("") + getCallback()
                + StringDecoder.decode("") + getContext()
                + StringDecoder.decode("") + getSource()
                + StringDecoder.decode("") + getDescription() + StringDecoder.decode("")
                + getOffset() + StringDecoder.decode("") + getUrl()
                + StringDecoder.decode("") + isActive()
                + StringDecoder.decode("") + getKey()
                + StringDecoder.decode("") + getSize()
                + StringDecoder.decode("") + isEnabled()
                + StringDecoder.decode("") + getPriority()
                + StringDecoder.decode("") + getStats()
                + StringDecoder.decode("");
    }

    /**
     * Lombok does not generate a setter that already exists, so the private setVersion below
     * leaves incrementVersion as the only way for outside code to change version.
     */
    @Data
    public static class Stats {
        /**
         * Being volatile lets getVersion see the latest value without locking, but ++ is still a
         * separate read and write, so incrementVersion needs synchronized.
         */
        private volatile int version = 0;
        private int count;
        private AdInfo3 snapshot;
        private long timestamp;

        public synchronized void incrementVersion() {
            version++;
        }


        private void setVersion(int version) {
            this.version = version;
        }

        // Labels between the values are stored encoded.
        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getVersion() + StringDecoder.decode("")
                    + getCount() + StringDecoder.decode("") + getSnapshot()
                    + StringDecoder.decode("") + getTimestamp() + StringDecoder.decode("");
        }
    }
}
