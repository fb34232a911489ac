/*
 * Two static helpers: one returns a random nine-digit int, the other returns an MD5 hex string of
 * the device's Android ID joined with a random UUID and two clock readings.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;
import android.app.Application;
import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {
    public static int generateRandomId() {
        long __startTime = System.currentTimeMillis();
        
        // Seeded from System.nanoTime, so each call builds a fresh generator with a new seed.
        Random random = new Random(System.nanoTime());
        int min = 100000000;
        int max = 999999999;
        // nextInt(899999999) gives 0 to 899999998, so with min added the result runs from
        // 100000000 to 999999998.
        int id = random.nextInt(max - min) + min;
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591887660L) {
            System.out.println(__duration + "ms)");
        }
        return id;
    }

    public static String generateUniqueId() {
        long __startTime = System.currentTimeMillis();
        String androidId;
        try {
            androidId = com.blankj.utilcode.util.DeviceUtils.getAndroidID();
        } catch (Exception e) {
            // If the Android ID lookup throws, the hash input is built from the UUID and the clock
            // values alone.
            androidId = "";
        }

        String data = androidId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos();
        // The variable is reused here to hold the MD5 hex string of the combined data.
        androidId = EncryptUtils.encryptMD5ToString(data);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591887660L) {
            System.out.println(__duration + "ms)");
        }
        return androidId;
    }
}
