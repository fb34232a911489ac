// Stand-in for the JPush Android SDK (not served): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra=" + extra + "}";
    }
}
