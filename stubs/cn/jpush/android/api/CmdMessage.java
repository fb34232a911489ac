// Stand-in for the JPush Android SDK (not served): a command result as the receiver gets it.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
