/*
 * Holds a code and message for an API failure. fromError turns a VolleyError into one.
 */
package unnamed;

import com.android.volley.VolleyError;

/**
 * 接口错误：错误码与描述
 */
public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiError fromError(VolleyError error) {
        // The code is -1 when there is no error or no network response. A reply with status 404
        // gives code 404 plus Volley's message.
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new ApiError(code, error != null ? error.getMessage() : null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
