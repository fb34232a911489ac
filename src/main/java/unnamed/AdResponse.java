/*
 * Holds the report fields of one request, each private and exposed only through a getter. Nothing
 * in this class assigns a field, so each getter returns its type's default (null or 0) unless a
 * subclass overrides it, as AdLoadRecord does. The getters take no arguments, except getAdMetaG,
 * which looks a value up by limit type. The type of a field, number or text, is passed through as
 * stored, with no conversion between getters.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The outcome of one ad request that AdReporter sends (what was filled, where, when). */
public class AdResponse {
    private String adCategory;
    private long adCreateTime;
    private String adCreative;
    private String adId;
    private String adKind;
    private String adMetaA;
    private String adMetaB;
    private String adMetaC;
    private String adMetaD;
    private int adMetaE;
    private int adMetaF;
    /**
     * Values keyed by limit type. The map may be null, and then every lookup through getAdMetaG
     * returns null.
     */
    private Map<Integer, String> adMetaG;
    private String adMetaH;
    private String adMetaI;
    private int adMetaJ;
    private String adMetaK;
    private String adMetaL;
    private String adMetaM;
    private String adMetaN;
    private String adName;
    private String adOrder;
    private String adPlatform;
    private String adPosition;
    private String adRequestId;
    private String adSlotName;
    private String adSource;
    private String adTag;
    private String adTime;
    private String adTitle;
    private String adTitleAlt;
    private int adType;
    private int earnTime;
    private String exposureDuration;
    private String sceneCode;

    public String getAdCategory() { return adCategory; }
    public long getAdCreateTime() { return adCreateTime; }
    public String getAdCreative() { return adCreative; }
    public String getAdId() { return adId; }
    public String getAdKind() { return adKind; }
    public String getAdMetaA() { return adMetaA; }
    public String getAdMetaB() { return adMetaB; }
    public String getAdMetaC() { return adMetaC; }
    public String getAdMetaD() { return adMetaD; }
    public int getAdMetaE() { return adMetaE; }
    public int getAdMetaF() { return adMetaF; }
    /** The value kept for a limit type. */
    public String getAdMetaG(int type) { return adMetaG == null ? null : adMetaG.get(type); }
    public String getAdMetaH() { return adMetaH; }
    public String getAdMetaI() { return adMetaI; }
    public int getAdMetaJ() { return adMetaJ; }
    public String getAdMetaK() { return adMetaK; }
    public String getAdMetaL() { return adMetaL; }
    public String getAdMetaM() { return adMetaM; }
    public String getAdMetaN() { return adMetaN; }
    public String getAdName() { return adName; }
    public String getAdOrder() { return adOrder; }
    public String getAdPlatform() { return adPlatform; }
    public String getAdPosition() { return adPosition; }
    public String getAdRequestId() { return adRequestId; }
    public String getAdSlotName() { return adSlotName; }
    public String getAdSource() { return adSource; }
    public String getAdTag() { return adTag; }
    public String getAdTime() { return adTime; }
    public String getAdTitle() { return adTitle; }
    public String getAdTitleAlt() { return adTitleAlt; }
    public int getAdType() { return adType; }
    public int getEarnTime() { return earnTime; }
    public String getExposureDuration() { return exposureDuration; }
    public String getSceneCode() { return sceneCode; }
}
