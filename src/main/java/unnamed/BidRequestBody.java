/*
 * Plain data holder for a bid request body. Public fields and nested static classes mirror the
 * JSON nesting: impressions with a video size, the app, the device with its geo and extra ids, and
 * a top-level ext. The serializer reads these fields by name. Object fields stay null until set,
 * and the int and boolean fields default to 0 and false.
 */
package unnamed;

import java.util.List;

/** GDT's server-to-server bid request as JSON (GdtBidClient's second path): the fields it fills, sent by fastjson. */
public class BidRequestBody {
    public String deviceId;
    public List<Imp> imps;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        public String bidFloorCur;
        public String tagId;
        public Video video;

        public static class Video {
            /**
             * Height and width are ints, so an unset size reads as 0 rather than null.
             */
            public int h;
            public int w;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int h;
        public int w;
        public int connectionType;
        public String imei;
        public String imeiMd5;
        public String token;
        public Geo geo;
        public String make;
        public String model;
        public String language;
        public String osv;
        public String os;
        public String deviceType;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
        /**
         * As a primitive, this is false unless set.
         */
        public boolean wxInstalled;
        public String opensdkVer;
        public String sdkInfo;
    }
}
