// Stand-in for the GDT (Tencent) ad SDK class of this name: an error's code and message, as the listeners' failure
// callbacks get them.
package com.qq.e.comm.util;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) { this.code = code; this.msg = msg; }
    public int getErrorCode() { return code; }
    public String getErrorMsg() { return msg; }
}
