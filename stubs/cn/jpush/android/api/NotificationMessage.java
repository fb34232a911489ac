// Stand-in for the JPush Android SDK (not served): a notification message (the receiver reads none of its fields).
package cn.jpush.android.api;

public class NotificationMessage {
}
