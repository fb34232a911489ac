/*
 * Wraps a fixed AdConfig3 and treats it as valid only when the config and its settings are
 * non-null and settings.type equals 1.
 */
package unnamed;

public class ConfigHolder {

    private final AdConfig3 config;

    public ConfigHolder(AdConfig3 config) {
        this.config = config;
    }

    public AdConfig3 getConfig() {
        long start = System.currentTimeMillis();
        try {
            return config;
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591896052L) System.out.println(c+"ms)");
        }
    }

    public boolean isConfigValid() {
        long start = System.currentTimeMillis();
        try {
            // The order of the checks matters. Each null check guards the next field access, so a
            // null config or null settings returns false instead of throwing.
            return getConfig() != null && getConfig().settings != null && getConfig().settings.type == 1;
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591896052L) System.out.println(c+"ms)");
        }
    }
}
