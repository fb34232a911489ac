/*
 * Plain mutable bean, filled field by field through setters, that carries an int code, a title, a
 * nested Credentials and three strings. Nothing is checked, so every reference field stays null
 * and the primitives stay zero or false until set.
 */
package unnamed;

/**
 * 第三方（微信）登录结果：port 为结果码，name 为 access token，token 为 unionId，host 为 openId
 */
public class ServerConfig {
    private int port;
    private String title;
    /**
     * Stays null until setOptions is called, so callers reading getOptions must handle null.
     */
    private Credentials options;
    private String name;
    private String token;
    private String host;
    /**
     * Stays false until setEnabled(true).
     */
    private boolean enabled;

    public void setPort(int port) {
        this.port = port;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Credentials getOptions() {
        return options;
    }

    public void setOptions(Credentials options) {
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 用户资料：version 为性别，url 为头像，host 为昵称
     */
    public static class Credentials {
        /**
         * Like the outer class, Credentials starts with zero and null values until its setters
         * run.
         */
        private int version;
        private String url;
        /**
         * Read and written as host, and kept apart from the outer class's host field.
         */
        private String host;

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }
}
