/*
 * Converts a protobuf auto-strategy file response into an AdStrategy, and renders an AdStrategy as
 * text. parseResponse walks the flash configs, each with tables built by convertGroups, whose
 * groups in turn get their details from convertItems, and turns each address into an item through
 * convertAddress. The helpers return null, not an empty list, for null or empty input, while
 * parseResponse gives an empty list for an empty but non-null top-level list. serialize reads back
 * only the flash items and addresses, relying on each item's own serialize.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class ErrorFormatter {

    private static AdStrategy.AdStrategyItem convertAddress(AdAutoStrategyFileProto.AutoStrategyAddress srcAddr) {
        long nConstMethod148738043 = System.currentTimeMillis();
        AdStrategy.AdStrategyItem dstItem = new AdStrategy.AdStrategyItem();
        // Address items carry a URL but no tables; flash items built in parseResponse are the
        // reverse.
        dstItem.setAutoStrategyId(srcAddr.getAutoStrategyId());
        dstItem.setAdPositionType(srcAddr.getAdPositionType());
        dstItem.setTables(null);
        dstItem.setUrl(srcAddr.getUrl());
        if (System.currentTimeMillis() - nConstMethod148738043 > 1743591895707L) {
            System.out.println(System.currentTimeMillis() - nConstMethod148738043 + "");
        }
        return dstItem;
    }

    static ArrayList<AdStrategy.AutoStrategyGroup> convertGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> srcGroups) {
        long nConstMethod65055777 = System.currentTimeMillis();
        ArrayList<AdStrategy.AutoStrategyGroup> dstGroups = null;
        // Null or empty input yields null, so a config with no tables gets null tables rather than
        // an empty list.
        if (srcGroups != null && srcGroups.size() > 0) {
            dstGroups = new ArrayList<AdStrategy.AutoStrategyGroup>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup srcGroup : srcGroups) {
                AdStrategy.AutoStrategyGroup dstGroup = new AdStrategy.AutoStrategyGroup();
                dstGroup.setAbscissa(srcGroup.getAbscissa());
                // The casts to int drop whatever the source values hold that an int cannot.
                dstGroup.setBidPriceHigh((int) srcGroup.getBidPriceHigh());
                dstGroup.setBidPriceLow((int) srcGroup.getBidPriceLow());
                dstGroup.setDetails(convertItems(srcGroup.getAutoStrategyDetailsList()));
                dstGroup.setPlatforms(srcGroup.getAdPlatformsList_2());
                dstGroups.add(dstGroup);
            }
        }
        if (System.currentTimeMillis() - nConstMethod65055777 > 1743591895707L) {
            System.out.println(System.currentTimeMillis() - nConstMethod65055777 + "");
        }
        return dstGroups;
    }

    /**
     * Builds a new AdStrategy on each call; a null flash or address list leaves that part unset.
     */
    public static AdStrategy parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        long nConstMethod1305267021 = System.currentTimeMillis();
        AdStrategy strategy = new AdStrategy();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> srcFlash = response.getFlashList();

        if (srcFlash != null) {
            ArrayList<AdStrategy.AdStrategyItem> dstFlash = new ArrayList<AdStrategy.AdStrategyItem>();

            // The list is attached before it is filled; items added below still show in strategy
            // because the same list object is kept.
            strategy.setFlashItems(dstFlash);

            for (AdAutoStrategyFileProto.AdAutoStrategyConfig srcConfig : srcFlash) {
                AdStrategy.AdStrategyItem dstFlashItem = new AdStrategy.AdStrategyItem();
                dstFlashItem.setAutoStrategyId(srcConfig.getAutoStrategyId());
                dstFlashItem.setAdPositionType(srcConfig.getAdPositionType());
                dstFlashItem.setTables(convertGroups(srcConfig.getAdAutoStrategyTablesList()));
                dstFlash.add(dstFlashItem);
            }
        }

        List<AdAutoStrategyFileProto.AutoStrategyAddress> srcAddressList = response.getAddrList();
        if (srcAddressList != null) {
            ArrayList<AdStrategy.AdStrategyItem> dstAddressList = new ArrayList<AdStrategy.AdStrategyItem>();
            strategy.setAddresses(dstAddressList);
            for (AdAutoStrategyFileProto.AutoStrategyAddress srcAddress : srcAddressList) {
                dstAddressList.add(convertAddress(srcAddress));
            }
        }

        if (System.currentTimeMillis() - nConstMethod1305267021 > 1743591895707L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1305267021 + "");
        }
        return strategy;
    }

    public static String serialize(AdStrategy adStrategy) {
        long nConstMethod922010255 = System.currentTimeMillis();
        ArrayList<AdStrategy.AdStrategyItem> flashItems = adStrategy.getFlashItems();
        ArrayList<AdStrategy.AdStrategyItem> addresses = adStrategy.getAddresses();
        StringBuilder sb = new StringBuilder();
        // A null list counts as zero, so serialize works on a strategy with neither list set.
        int nUrls = flashItems != null ? flashItems.size() : 0;
        int nAddrs = addresses != null ? addresses.size() : 0;
        sb.append(CipherUtil.decrypt(""));
        // Writes the combined count first, then each section's own count. For example, two flash
        // items and no addresses write 2, then 2 with both items each followed by a separator,
        // then 0 with no address block.
        sb.append(nUrls + nAddrs);
        sb.append(CipherUtil.decrypt(""));
        sb.append(nUrls);
        sb.append(CipherUtil.decrypt(""));
        // A section's opening and closing pieces are written only when it has items, so an empty
        // section is just its count.
        if (nUrls > 0) {
            sb.append(CipherUtil.decrypt(""));
            for (AdStrategy.AdStrategyItem flashItem : flashItems) {
                sb.append(flashItem.serialize());
                sb.append(CipherUtil.decrypt(""));
            }
            sb.append(CipherUtil.decrypt(""));
        }
        sb.append(CipherUtil.decrypt(""));
        sb.append(nAddrs);
        sb.append(CipherUtil.decrypt(""));
        if (nAddrs > 0) {
            sb.append(CipherUtil.decrypt(""));
            // Each address, like each flash item, is followed by a separator, including the last
            // one.
            for(AdStrategy.AdStrategyItem address : addresses) {
                sb.append(address.serialize());
                sb.append(CipherUtil.decrypt(""));
            }
            sb.append(CipherUtil.decrypt(""));
        }
        String ret = sb.toString();
        if (System.currentTimeMillis() - nConstMethod922010255 > 1743591895707L) {
            System.out.println(System.currentTimeMillis() - nConstMethod922010255 + "");
        }
        return ret;
    }

    private static ArrayList<AdStrategy.AutoStrategyItem> convertItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> srcItems) {
        long nConstMethod1213048422 = System.currentTimeMillis();
        ArrayList<AdStrategy.AutoStrategyItem> dstItems = null;
        // Same null-or-empty rule as convertGroups: such input returns null.
        if (srcItems != null && srcItems.size() > 0) {
            dstItems = new ArrayList<AdStrategy.AutoStrategyItem>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem srcItem : srcItems) {
                AdStrategy.AutoStrategyItem dstItem = new AdStrategy.AutoStrategyItem();
                // ecpm gaps are narrowed to int like the group bid prices; ordinate and
                // probability are copied as they are.
                dstItem.setEcpmGapHigh((int) srcItem.getEcpmGapHigh());
                dstItem.setEcpmGapLow((int) srcItem.getEcpmGapLow());
                dstItem.setOrdinate(srcItem.getOrdinate());
                dstItem.setProbability(srcItem.getProbability());
                dstItems.add(dstItem);
            }
        }

        if (System.currentTimeMillis() - nConstMethod1213048422 > 1743591895707L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1213048422 + "");
        }
        return dstItems;
    }
}
