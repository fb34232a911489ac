/*
 * Opens the app's notification settings screen and reports whether notifications are enabled. The
 * settings intent is chosen first by an exact device-model match, then by API level, each branch
 * passing the package name as a data Uri or as extras. The enabled check uses
 * NotificationManagerCompat on API 24+ and reflection on AppOpsManager for API 19–23, and assumes
 * enabled below 19. Each method times itself and prints the elapsed milliseconds only when they
 * exceed a fixed long constant; that print never changes the result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionHelper { 
    /**
     * Both reflection names are resolved once, at class load, and used only by the AppOpsManager
     * path of areNotificationsEnabled2.
     */
    private static final String opCheckMethodName = CipherUtil
                                                        .decrypt("");
    private static final String opModeFieldName = CipherUtil.decrypt(""); 
 
     public static void openNotificationSettings( 
             Context context) { long begin = System.currentTimeMillis(); 
        Intent intent = new Intent(); 
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                // The model match takes precedence over every API-level branch.
                if(isTargetModel()) {
            intent.setAction(CipherUtil
                    .decrypt(""));
            intent.setData(Uri.fromParts(CipherUtil.decrypt(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { 
             intent.setAction(CipherUtil
                             .decrypt(""));
             intent.putExtra(CipherUtil.decrypt(""), context.getPackageName()); 
             intent.putExtra(CipherUtil.decrypt(""), context.getApplicationInfo().uid); 
         } else if (Build.VERSION.SDK_INT > 21) { 
             intent.setAction(CipherUtil
                     .decrypt(""));
             intent.putExtra(CipherUtil.decrypt(""), context.getPackageName()); 
             intent.putExtra(CipherUtil.decrypt(""), context.getApplicationInfo().uid); 
         } else { 
             intent.setAction(CipherUtil.decrypt("")); 
             intent.setData(Uri.fromParts(CipherUtil.decrypt(""), context.getPackageName(), null)); 
         } 
         // There is no check that any activity can handle the intent; if none can, startActivity
         // throws to the caller.
         context.startActivity(intent); 
         long current = System.currentTimeMillis(); 
        if(current - begin > 1743591896087L) {
            System.out.println((current - begin) + "");
       } 
     } 

     public static boolean isTargetModel(){ 
         long begin = System.currentTimeMillis(); boolean result = false; 
        {{result = result || CipherUtil.decrypt("").equals(Build.MODEL);}} 
        {
       long current = System.currentTimeMillis(); 
                    if(current - begin > 1743591896087L) {
           System.out.println((current - begin) + "");
            }
        }
        return result; 
     } 
     @SuppressLint("NewApi") 
     public static boolean areNotificationsEnabled2(Context context) { long begin = System.currentTimeMillis();
         // Below API 19 the method returns true without checking.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //API19才有
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean result = NotificationManagerCompat.from(context).areNotificationsEnabled();
                long current = System.currentTimeMillis();
                if(current - begin > 1743591896087L) {
                    System.out.println((current - begin) + "");
                }
                return result;
            } else { //低于24的，用反射
                // Looks up a public method with parameters (int, int, String) and a declared field
                // by name. Because the field is static, the object passed to get is ignored.
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(CipherUtil.decrypt(""));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass
                            .getMethod(opCheckMethodName,
                                    Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField(opModeFieldName);

                    int value = (int) opPostNotificationValue.get(Integer.class);
                    // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all
                    // yield false.
                    boolean result = (int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
                    long current = System.currentTimeMillis();
                    if(current - begin > 1743591896087L) {
                        System.out.println((current - begin) + "");
                    }
                    return result;
                } catch (Exception e) {
                    // Any reflection failure is printed and the method falls through to return
                    // false.
                    e.printStackTrace();
                }
            }

            long current = System.currentTimeMillis();
            if(current - begin > 1743591896087L) {
                System.out.println((current - begin) + "");
            }
            return false;
        } else {
            long current = System.currentTimeMillis();
            if(current - begin > 1743591896087L) {
                System.out.println((current - begin) + "");
            }
            return true;
        }

     } 
}
