/*
 * Maps an ad network's integer ad-type codes to AdSourceType kinds, and resolves the kind for a
 * loader or for a service and config item pair. The static initializer builds the whole table
 * once, at class load. Each block creates an inner map of codes to kinds and stores it under a
 * network name. Both resolveSourceType overloads look up the network first, then the ad type. Any
 * miss along the way yields AdSourceType.OTHER, so callers never receive null.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeMapping {

    /**
     * The outer key is a network name, matched against getSdkName(). The inner key is the integer
     * ad type taken from a position config item. The table is public and mutable, and both resolve
     * methods read from it.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeTable;

    static {
        sourceTypeTable = new HashMap<>();
        Map<Integer, AdSourceType> firstPlatformTypes = new HashMap<>();
        // The inner map is registered before it is filled. Because the outer map holds that same
        // reference, the puts that follow are seen through sourceTypeTable. Keys must differ
        // between blocks, since HashMap.put with an equal key replaces the map stored earlier.
        sourceTypeTable.put(CipherUtil.decrypt(""), firstPlatformTypes);
        // Several codes can share one kind; here 3, 5 and 7 all map to FEED. A code that is not
        // listed, such as 4, finds no entry and resolves to OTHER.
        firstPlatformTypes.put(3, AdSourceType.FEED);
        firstPlatformTypes.put(5, AdSourceType.FEED);
        firstPlatformTypes.put(6, AdSourceType.REWARD_VIDEO);
        firstPlatformTypes.put(7, AdSourceType.FEED);
        firstPlatformTypes.put(8, AdSourceType.SPLASH);
        firstPlatformTypes.put(9, AdSourceType.INTERACTION);
        firstPlatformTypes.put(10, AdSourceType.BANNER);
        firstPlatformTypes.put(11, AdSourceType.INTERACTION);
        firstPlatformTypes.put(12, AdSourceType.FULL_VIDEO);


        Map<Integer, AdSourceType> secondPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), secondPlatformTypes);
        secondPlatformTypes.put(1, AdSourceType.INTERACTION);
        secondPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        secondPlatformTypes.put(4, AdSourceType.FEED);
        secondPlatformTypes.put(5, AdSourceType.FULL_VIDEO);
        secondPlatformTypes.put(6, AdSourceType.INTERACTION);
        secondPlatformTypes.put(7, AdSourceType.SPLASH);
        secondPlatformTypes.put(8, AdSourceType.FEED);
        secondPlatformTypes.put(12, AdSourceType.INTERACTION);
        secondPlatformTypes.put(15, AdSourceType.INTERACTION);
        secondPlatformTypes.put(16, AdSourceType.FEED);
        secondPlatformTypes.put(17, AdSourceType.FEED);
        secondPlatformTypes.put(20, AdSourceType.BANNER);
        secondPlatformTypes.put(21, AdSourceType.BANNER);
        secondPlatformTypes.put(23, AdSourceType.BANNER);

        // Insertion order does not matter in a HashMap, so putting 9 before 4 changes no lookup.
        Map<Integer, AdSourceType> thirdPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), thirdPlatformTypes);
        thirdPlatformTypes.put(2, AdSourceType.SPLASH);
        thirdPlatformTypes.put(3, AdSourceType.FEED);
        thirdPlatformTypes.put(9, AdSourceType.FEED);
        thirdPlatformTypes.put(4, AdSourceType.FEED);
        thirdPlatformTypes.put(5, AdSourceType.FEED);
        thirdPlatformTypes.put(6, AdSourceType.REWARD_VIDEO);
        thirdPlatformTypes.put(7, AdSourceType.BANNER);
        thirdPlatformTypes.put(8, AdSourceType.INTERACTION);
        thirdPlatformTypes.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), fourthPlatformTypes);
        fourthPlatformTypes.put(1, AdSourceType.REWARD_VIDEO);
        fourthPlatformTypes.put(2, AdSourceType.FEED);
        fourthPlatformTypes.put(3, AdSourceType.INTERACTION);
        fourthPlatformTypes.put(4, AdSourceType.BANNER);
        fourthPlatformTypes.put(5, AdSourceType.FULL_VIDEO);
        fourthPlatformTypes.put(6, AdSourceType.SPLASH);
        fourthPlatformTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fifthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), fifthPlatformTypes);
        fifthPlatformTypes.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), sixthPlatformTypes);
        sixthPlatformTypes.put(1, AdSourceType.FEED);
        sixthPlatformTypes.put(2, AdSourceType.INTERACTION);
        sixthPlatformTypes.put(3, AdSourceType.FEED);
        sixthPlatformTypes.put(4, AdSourceType.SPLASH);
        sixthPlatformTypes.put(5, AdSourceType.REWARD_VIDEO);
        sixthPlatformTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> seventhPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), seventhPlatformTypes);
        seventhPlatformTypes.put(1, AdSourceType.REWARD_VIDEO);
        seventhPlatformTypes.put(2, AdSourceType.FULL_VIDEO);
        seventhPlatformTypes.put(3, AdSourceType.FEED);
        seventhPlatformTypes.put(4, AdSourceType.FEED);
        seventhPlatformTypes.put(5, AdSourceType.FEED);
        // Code 6 maps to OTHER explicitly, which gives the same result as leaving it out.
        seventhPlatformTypes.put(6, AdSourceType.OTHER);
        seventhPlatformTypes.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> eighthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), eighthPlatformTypes);
        eighthPlatformTypes.put(1, AdSourceType.REWARD_VIDEO);
        eighthPlatformTypes.put(2, AdSourceType.INTERACTION);
        eighthPlatformTypes.put(3, AdSourceType.FEED);
        eighthPlatformTypes.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> ninthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), ninthPlatformTypes);
        ninthPlatformTypes.put(1, AdSourceType.SPLASH);
        ninthPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        ninthPlatformTypes.put(3, AdSourceType.FULL_VIDEO);
        ninthPlatformTypes.put(5, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> tenthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), tenthPlatformTypes);
        tenthPlatformTypes.put(1, AdSourceType.SPLASH);
        tenthPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        tenthPlatformTypes.put(3, AdSourceType.FULL_VIDEO);
        tenthPlatformTypes.put(4, AdSourceType.INTERACTION);
        tenthPlatformTypes.put(5, AdSourceType.BANNER);
        tenthPlatformTypes.put(6, AdSourceType.FEED);
        tenthPlatformTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> eleventhPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), eleventhPlatformTypes);
        eleventhPlatformTypes.put(1, AdSourceType.SPLASH);
        eleventhPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        eleventhPlatformTypes.put(4, AdSourceType.INTERACTION);
        eleventhPlatformTypes.put(5, AdSourceType.BANNER);
        eleventhPlatformTypes.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> twelfthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), twelfthPlatformTypes);
        // Hex literals are plain ints here; 0x6 is the same key as 6 in the other blocks.
        twelfthPlatformTypes.put(0x6, AdSourceType.REWARD_VIDEO);
        twelfthPlatformTypes.put(0x4, AdSourceType.FULL_VIDEO);
        twelfthPlatformTypes.put(0x3, AdSourceType.INTERACTION);
        twelfthPlatformTypes.put(0x5, AdSourceType.SPLASH);
        twelfthPlatformTypes.put(0x1, AdSourceType.FEED);
        twelfthPlatformTypes.put(0x8, AdSourceType.FEED);

        Map<Integer, AdSourceType> thirteenthPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), thirteenthPlatformTypes);
        thirteenthPlatformTypes.put(0x1, AdSourceType.SPLASH);
        thirteenthPlatformTypes.put(0x2, AdSourceType.REWARD_VIDEO);
        thirteenthPlatformTypes.put(0x3, AdSourceType.INTERACTION);

        // This network is registered with no codes. A lookup finds its map but never a kind, so
        // every ad type under it resolves to OTHER.
        Map<Integer, AdSourceType> emptyPlatformTypes = new HashMap<>();
        sourceTypeTable.put(CipherUtil.decrypt(""), emptyPlatformTypes);

    }

    /**
     * Resolves the kind from a loader's response and item. A null response or an EmptyAdResponse
     * skips the lookup entirely. Otherwise the response's SDK name selects the inner map and the
     * item's ad type selects the kind. Example: if the SDK name matches the second block, ad type
     * 2 gives REWARD_VIDEO, while ad type 3 is absent and gives OTHER.
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {

        AdSourceType adSourceType = null;
        if (adLoader.getResponse() != null && !(adLoader.getResponse() instanceof EmptyAdResponse)) {
            Map<Integer, AdSourceType> typeMap = sourceTypeTable.get(adLoader.getResponse().getSdkName());
            if (typeMap != null) {
                // The item is read only once a real response and a known network have been found,
                // and it must be non-null at this point.
                adSourceType = typeMap.get(adLoader.getItem().getAdType());
            }
        }
        // This single fallback covers all three misses: no response, an unknown network, or an
        // unknown code.
        if (adSourceType == null) {
            adSourceType = AdSourceType.OTHER;
        }

        return adSourceType;
    }

    /** The kind of ad a network's ad type stands for, before its loader is made (the per-network factories); OTHER if none. */
    public static AdSourceType resolveSourceType(AdService service, PositionConfigBean.PositionConfigItem item) {
        // A null service or item makes the lookup result null, so the method returns OTHER instead
        // of throwing.
        Map<Integer, AdSourceType> types = service != null && item != null ? sourceTypeTable.get(service.getSdkName()) : null;
        AdSourceType kind = types != null ? types.get(item.getAdType()) : null;
        return kind != null ? kind : AdSourceType.OTHER;
    }
}
