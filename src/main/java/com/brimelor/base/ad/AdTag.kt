/*
 * Gives each ad placement one fixed record: the slot code requested from the ad mediation, a short
 * label saying where it appears, and the kind of ad. Callers pick an entry and read its fields, so
 * no raw code strings need to travel through the app.
 */
package com.brimelor.base.ad

/**
 * The app's ad slots: [adCode] is the slot id asked of the ad mediation, [adDes] says where it shows,
 * [adType] its kind (11xxx splash, 22xxx interstitial, 33xxx native, 44xxx rewarded, 55xxx full-screen video).
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    /**
     * Three splash slots differ only by start context: first run, later starts and return from
     * background.
     */
    AD_11001("11001", "splash, first run", AdType.SPLASH),
    AD_11002("11002", "splash, later starts", AdType.SPLASH),
    AD_11003("11003", "splash, back to foreground", AdType.SPLASH),
    /**
     * The code starts with 2 but the kind is MOTIVATIONAL, so always read the kind from adType
     * rather than from the code's leading digits.
     */
    AD_20001("20001", "ad task, default", AdType.MOTIVATIONAL),
    /**
     * Interstitial codes are not contiguous (there is no 22006), so refer to entries by constant,
     * never by computing a code.
     */
    AD_22001("22001", "interstitial, home", AdType.INSERT),
    AD_22002("22002", "interstitial, home return", AdType.INSERT),
    AD_22003("22003", "interstitial, main pop", AdType.INSERT),
    AD_22004("22004", "interstitial, image select", AdType.INSERT),
    AD_22005("22005", "interstitial, tab switch", AdType.INSERT),
    AD_22007("22007", "interstitial, effects detail", AdType.INSERT),
    AD_22008("22008", "interstitial, effects result", AdType.INSERT),
    AD_22009("22009", "interstitial, timer", AdType.INSERT),
    AD_22010("22010", "interstitial, timer second", AdType.INSERT),
    AD_33001("33001", "native, exit dialog", AdType.NATIVE),
    AD_33002("33002", "native, effect list", AdType.NATIVE),
    AD_33003("33003", "native, effect list second", AdType.NATIVE),
    AD_33004("33004", "native, save success", AdType.NATIVE),
    AD_33005("33005", "native, function save success", AdType.NATIVE),
    AD_44001("44001", "rewarded, new user gift", AdType.MOTIVATIONAL),
    AD_44002("44002", "rewarded, image select", AdType.MOTIVATIONAL),
    AD_44003("44003", "rewarded, video face swap unlock", AdType.MOTIVATIONAL),
    AD_44004("44004", "rewarded, function unlock", AdType.MOTIVATIONAL),
    AD_44005("44005", "rewarded, effects unlock", AdType.MOTIVATIONAL),
    AD_44009("44009", "rewarded, transition page", AdType.MOTIVATIONAL),
    AD_44010("44010", "rewarded, first make success", AdType.MOTIVATIONAL),
    AD_44011("44011", "rewarded, image face swap unlock", AdType.MOTIVATIONAL),
    AD_44012("44012", "rewarded, main pop", AdType.MOTIVATIONAL),
    AD_44015("44015", "rewarded, new user gift second", AdType.MOTIVATIONAL),
    AD_44016("44016", "rewarded, close vip dialog", AdType.MOTIVATIONAL),
    AD_55001("55001", "full-screen video, making", AdType.FULL),
    /**
     * This is a splash slot whose code lies outside the 11xxx range; as with 20001, adType alone
     * decides its kind.
     */
    AD_99991("99991", "splash, verified signed-in user", AdType.SPLASH)
}
