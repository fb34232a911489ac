/*
 * Handles the bidding side of an ad loader whose ads come from the Baidu mobile ads SDK. The
 * subclass supplies the SDK ad object through getBiddingAd. This class sends it win or loss
 * notices, built as ordered parameter maps from this loader's bid and the competing loader's bid.
 * On a win, reportPrice decrypts or parses the winning price into the price field, and
 * getPriceState later reads that field when a loss notice is built. It also reads selected SDK
 * object fields by reflection into biddingStore and attaches per-position custom parameters to SDK
 * requests.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Marks that no price string was reported, so parsePrice received null or empty text.
     */
    private static final double NO_PRICE = -1;
    /**
     * The initial value and a separate marker for a price never set by parsePrice.
     * Double.MIN_VALUE is the smallest positive double, so it never equals either negative
     * sentinel.
     */
    private static final double MIN_PRICE = Double.MIN_VALUE;
    /**
     * Marks a price string that could not be parsed as a double.
     */
    private static final double ERROR_PRICE = -2;

    /**
     * 获胜价
     */
    private double price = MIN_PRICE;

    /**
     * Passes every argument straight to AdLoader; this class adds no setup of its own.
     */
    public BiddingAdLoader(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem item,
                           AdListener listener, AdCallback3 container, String positionKey) {
        super(context, adRequest, item, listener, container, positionKey);
    }

    /**
     * Writes the result into the price field as a side effect, not only returning it, so
     * getPriceState sees it later. A non-empty string is read as hundredths: for example "1250"
     * becomes 12.5, an unparsable string gives -2, and null or empty gives -1.
     */
    private double parsePrice(@Nullable String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Double.parseDouble(priceStr);
                price = price / 100;
            } catch (Exception e) {
                price = ERROR_PRICE;
            }
        } else {
            price = NO_PRICE;
        }
        return price;
    }

    /**
     * 记录竞价成功结果
     */
    private void logBiddingSuccess(boolean success, String msg, HashMap paramsHashMap) {
        if (ParamsManager.isLogEnabled()) {
            Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + success + StringDecoder.decode("") + msg);
        }
    }

    /**
     * Maps the loader's position to the numeric source type reported to the SDK.
     */
    private int getSourceType(AdLoader adLoader) {
        int sourceType;
        if (adLoader != null) {
            String positionKey = adLoader.getItem().getPositionId();
            if (StringDecoder.decode("").equals(positionKey)) {
                sourceType = 1;
            } else if (StringDecoder.decode("").equals(positionKey)) {
                sourceType = 2;
            } else if (StringDecoder.decode("").equals(positionKey)) {
                sourceType = 3;
            } else if (StringDecoder.decode("").equals(positionKey)) {
                sourceType = 4;
            } else if (StringDecoder.decode("").equals(positionKey)) {
                sourceType = 5;
            } else if (StringDecoder.decode("").equals(positionKey)) {
                sourceType = 9;
            } else {
                sourceType = 10;
            }
        } else {
            sourceType = 10;
        }
        return sourceType;
    }

    /**
     * 记录竞价失败结果
     */
    private void logBiddingFailure(boolean success, String message, HashMap paramsHashMap) {
        if (ParamsManager.isLogEnabled()) {
            Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + success + StringDecoder.decode("") + message);
        }
    }

    /**
     * 解密字符串
     *
     * @param encryptedData 要解密的字符串
     * @return 解密后的明文字符串
     */
    private String decryptPayload(String encryptedData) {
        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        }
        String secretKey;
        if (ParamsManager.getAppConfig() != null) {
            secretKey = ParamsManager.getAppConfig().getAppKey();
        } else {
            secretKey = null;
        }
        if (TextUtils.isEmpty(secretKey)) {
            return null;
        }
        if (secretKey == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ParamsManager.isLogEnabled()) {
                Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + encryptedData);
            }
            try {
                // The payload is URL-safe Base64, and its first 16 decoded bytes are the IV. Input
                // that decodes to fewer than 16 bytes makes copyOfRange pad with zeros or fail,
                // and the catch below then returns null.
                byte[] allAesByte = java.util.Base64.getUrlDecoder().decode(encryptedData);
                byte[] iv = Arrays.copyOfRange(allAesByte, 0, 16);
                byte[] cipherTextWithTag = Arrays.copyOfRange(allAesByte, 16, allAesByte.length);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
                Cipher rsaEncode = Cipher.getInstance(StringDecoder.decode(""));
                rsaEncode.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] result = rsaEncode.doFinal(cipherTextWithTag);
                return new String(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 构建上报竞价信息
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader adLoader) {
        LinkedHashMap<String, Object> paramsHashMapSuccess = new LinkedHashMap<>();
        // 竞得价格
        paramsHashMapSuccess.put(StringDecoder.decode(""), getBidPercent(adLoader));
        paramsHashMapSuccess.put(StringDecoder.decode(""), getSourceType(adLoader));
        paramsHashMapSuccess.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000L));
        // The last entry is 3 when the competing loader is bidding, 1 when it is not, and 4 when
        // no competing loader is given.
        if (adLoader != null) {
            paramsHashMapSuccess.put(StringDecoder.decode(""), adLoader.isBidding() ? 3 : 1);
        } else {
            paramsHashMapSuccess.put(StringDecoder.decode(""), 4);
        }
        return paramsHashMapSuccess;
    }

    /**
     * Calls super first, so the base class is notified even when no SDK ad object exists yet and
     * the method returns early.
     */
    @Override
    public void sendBiddingSuccess(AdLoader adLoader) {
        super.sendBiddingSuccess(adLoader);
        Object o = getBiddingAd();
        if (o == null) {
            return;
        }
        LinkedHashMap<String, Object> paramsHashMapSuccess = buildSuccessParams(adLoader);

        if (ParamsManager.isLogEnabled()) {
            Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + paramsHashMapSuccess.toString());
        }

        if (paramsHashMapSuccess.get(StringDecoder.decode("")) != null) {
            String.valueOf(paramsHashMapSuccess.get(StringDecoder.decode("")));
        }

        // The lambda matches the SDK's BiddingListener signature and routes results to
        // logBiddingSuccess.
        BiddingListener cd = (success, message, paramsHashMap) -> logBiddingSuccess(success, message, paramsHashMap);

        try {
            // Each supported SDK ad type exposes its own biddingSuccess, so the call is dispatched
            // by runtime type. Any other type is only logged as an error, and exceptions from the
            // SDK are swallowed so a notice never breaks the caller.
            if (o instanceof SplashAd) {
                ((SplashAd) o).biddingSuccess(paramsHashMapSuccess, cd);
            } else if (o instanceof NativeResponse) {
                ((NativeResponse) o).biddingSuccess(paramsHashMapSuccess, cd);
            } else if (o instanceof ExpressResponse) {
                ((ExpressResponse) o).biddingSuccess(paramsHashMapSuccess, cd);
            } else if (o instanceof RewardVideoAd) {
                ((RewardVideoAd) o).biddingSuccess(paramsHashMapSuccess, cd);
            } else if (o instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) o).biddingSuccess(paramsHashMapSuccess, cd);
            } else if (o instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) o).biddingSuccess(paramsHashMapSuccess, cd);
            } else {
                Logger2.error(logTag, StringDecoder.decode("") + o);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors sendBiddingSuccess but builds its map with buildFailParams and calls each SDK type's
     * biddingFail.
     */
    @Override
    public void sendBiddingFail(AdLoader adLoader) {
        super.sendBiddingFail(adLoader);
        Object o = getBiddingAd();
        if (o == null) {
            return;
        }
        LinkedHashMap<String, Object> paramsHashMap = buildFailParams(adLoader);

        if (ParamsManager.isLogEnabled()) {
            Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + paramsHashMap.toString());
        }

        if (paramsHashMap.get(StringDecoder.decode("")) != null) {
            String.valueOf(paramsHashMap.get(StringDecoder.decode("")));
        }

        BiddingListener cd = (success, message, paramsHashMap1) -> logBiddingFailure(success, message, paramsHashMap1);

        try {
            if (o instanceof SplashAd) {
                ((SplashAd) o).biddingFail(paramsHashMap, cd);
            } else if (o instanceof NativeResponse) {
                ((NativeResponse) o).biddingFail(paramsHashMap, cd);
            } else if (o instanceof ExpressResponse) {
                ((ExpressResponse) o).biddingFail(paramsHashMap, cd);
            } else if (o instanceof RewardVideoAd) {
                ((RewardVideoAd) o).biddingFail(paramsHashMap, cd);
            } else if (o instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) o).biddingFail(paramsHashMap, cd);
            } else if (o instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) o).biddingFail(paramsHashMap, cd);
            } else {
                Logger2.error(logTag, StringDecoder.decode("") + o);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 比价状态
     */
    public final String getPriceState() {
        String winState;
        if (price == NO_PRICE) {
            winState = StringDecoder.decode("");
        } else if (price == MIN_PRICE) {
            winState = hasWon() ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            winState = StringDecoder.decode("");
        }
        return winState;
    }

    /**
     * Reads configuration fields from the SDK object via reflection and stores them.
     */
    @Override
    public void loadReflectedFields() {
        String pkg = null;
        String appId = null;
        String params = null;
        String className = null;
        String name = null;

        try {
            Object target = getReflectTarget();
            if (target != null) {
                ReflectUtils reflect = ReflectUtils.reflect(target);
                // All six reads happen before any assignment. If any one field is missing, the
                // Throwable is caught and all five values stay null.
                Object refs[] = new Object[]{
                        reflect.field(StringDecoder.decode("")).get(),
                        reflect.field(StringDecoder.decode("")).get(),
                        reflect.field(StringDecoder.decode("")).get(),
                        reflect.field(StringDecoder.decode("")).get(),
                        reflect.field(StringDecoder.decode("")).get(),
                        reflect.field(StringDecoder.decode("")).get(),
                };
                if (refs[0] instanceof String) {
                    params = (String) refs[0];
                }
                if (refs[1] instanceof String) {
                    appId = (String) refs[1];
                }
                if (refs[2] instanceof String) {
                    className = (String) refs[2];
                }
                if (refs[3] instanceof String) {
                    name = (String) refs[3];
                }
                if (refs[4] instanceof String) {
                    pkg = (String) refs[4];
                }
                Logger2.log(logTag, StringDecoder.decode("") + params
                        + StringDecoder.decode("") + appId
                        + StringDecoder.decode("") + className
                        + StringDecoder.decode("") + name
                        + StringDecoder.decode("") + pkg
                        + StringDecoder.decode("") + refs[5]);
            }
        } catch (Throwable th) {
            Logger2.log(logTag, StringDecoder.decode(""));
        }
        // Runs even after a failure or a null target, so the store is then overwritten with nulls.
        // The save order differs from the array order, for example refs[2] goes to saveFirst.
        biddingStore.saveFirst(className);
        biddingStore.saveSecond(pkg);
        biddingStore.saveThird(name);
        biddingStore.saveFourth(appId);
        biddingStore.saveFifth(params);
    }

    /**
     * The default returns null, which makes loadReflectedFields store only nulls; subclasses
     * override it to supply the SDK object to inspect.
     */
    public Object getReflectTarget() throws Throwable {
        return null;
    }

    /**
     * Lists only fields declared on the runtime class itself, not inherited ones, one per line
     * with a two-space indent. A field that cannot be read is printed as null, and a null instance
     * throws NullPointerException.
     */
    public String dumpObjectFields(Object instance) {
        Class clazz = instance.getClass();
        StringBuilder builder = new StringBuilder();
        String line = System.getProperty(StringDecoder.decode(""));
        builder.append(clazz.getName());
        builder.append(StringDecoder.decode(""));
        builder.append(line);
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            builder.append("  ");
            builder.append(field.getName());
            builder.append(StringDecoder.decode(""));

            Object val = null;
            try {
                val = field.get(instance);
            } catch (IllegalAccessException e) {
            }
            builder.append(val);
            builder.append(line);
        }
        builder.append(StringDecoder.decode(""));
        return builder.toString();
    }

    /**
     * Clamps this loader's bid at zero, then caps it at the competitor's bid plus 1.0 and converts
     * to whole hundredths by truncation. For example, own 12.345 against competitor 8.0 gives
     * min(12.345, 9.0) = 9.0, which is 900. With no competitor, 12.345 gives 1234.
     */
    public int getBidPercent(AdLoader adLoader) {
        double providerPrice = Math.max(getBidPrice(), 0D);
        int bidPercent;
        if (adLoader != null) {
            double providerNextPrice = adLoader.getBidPrice();
            // BigDecimal keeps the +1.0 and ×100 steps exact, so 12.345 becomes 1234.5 before
            // intValue, not a binary rounding error.
            double price = Math.min(providerPrice, BigDecimal.valueOf(providerNextPrice).add(BigDecimal.valueOf(1.0)).doubleValue());
            bidPercent = BigDecimal.valueOf(price)
                    .multiply(BigDecimal.valueOf(100.0))
                    .intValue();
            Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("")
                    + logTag + StringDecoder.decode("") + bidPercent + StringDecoder.decode("") + adLoader.getBidPrice());
        } else {
            bidPercent = BigDecimal.valueOf(providerPrice)
                    .multiply(BigDecimal.valueOf(100.0))
                    .intValue();
            Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + bidPercent + StringDecoder.decode(""));
        }
        return bidPercent;
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    /**
     * The competitor's bid goes in as hundredths without the +1.0 cap used on a win, and only when
     * a competitor is given. The two constant 2 entries are always present, and the extra config
     * string is added only when non-null.
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader adLoader) {
        LinkedHashMap<String, Object> paramsHashMap = new LinkedHashMap<>();
        String priceState = getPriceState();
        paramsHashMap.put(StringDecoder.decode(""), priceState);
        if (adLoader != null) {
            double providerPrice = adLoader.getBidPrice();
            paramsHashMap.put(StringDecoder.decode(""), BigDecimal.valueOf(providerPrice).multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        paramsHashMap.put(StringDecoder.decode(""), getSourceType(adLoader));
        paramsHashMap.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000L));
        if (adLoader != null) {
            paramsHashMap.put(StringDecoder.decode(""), adLoader.isBidding() ? 3 : 1);
        } else {
            paramsHashMap.put(StringDecoder.decode(""), 4);
        }
        paramsHashMap.put(StringDecoder.decode(""), 2);
        paramsHashMap.put(StringDecoder.decode(""), 2);
        String extraAdConfig = ExtraAdConfigProvider.getExtraAdConfig(adLoader);
        if (extraAdConfig != null) {
            paramsHashMap.put(StringDecoder.decode(""), extraAdConfig);
        }
        return paramsHashMap;
    }

    // 返回获胜价
    public final void reportPrice(String priceStr, String textprice) {
        if (hasWon()) {
            String ecString = decryptPayload(priceStr);
            double tempPrice = parsePrice(TextUtils.isEmpty(ecString) ? textprice : ecString);
            setPrice(tempPrice);
            if (ParamsManager.isLogEnabled()) {
                Logger2.log(logTag, StringDecoder.decode("") + getItem().getPositionId() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + textprice
                        + StringDecoder.decode("") + priceStr + StringDecoder.decode("") + ecString + StringDecoder.decode("") + tempPrice);
            }
        }
    }

    /**
     * True only when the inherited biddingState equals 5; reportPrice, getPriceState and
     * buildRequestParameters all branch on it.
     */
    public final boolean hasWon() {
        return biddingState == 5;
    }

    /**
     * Listeners implementing AdCallback receive the code and message as an AdError2. Any other
     * listener only gets onAdFailed with no details, and a null listener is skipped.
     */
    public void reportError(int errorCode, String errorMessage) {
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                AdCallback errorAwareListener = (AdCallback) adListener;
                errorAwareListener.onAdError(new AdError2(errorCode, errorMessage));
            } else {
                adListener.onAdFailed();
            }
        }
    }

    /**
     * Custom parameters are looked up per position key and win flag, so the same position can send
     * different values after a win.
     */
    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> params = CustomExtManager.getInstance()
                .getParams(positionKey, hasWon());
        Logger2.debug(logTag, StringDecoder.decode("") + positionKey + StringDecoder.decode("")
                + hasWon() + StringDecoder.decode("") + logTag + StringDecoder.decode("")
                + (params != null ? params.toString() : ""));
        // Exactly four entries are copied as custom extensions; a key missing from the map passes
        // null as its value. The whole map's text is also saved to biddingStore.
        if (params != null) {
            builder.addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
            biddingStore.saveParams(params.toString());
        }
        return builder;
    }

    /**
     * Must return the SDK ad object; the send methods dispatch on its runtime type and do nothing
     * when it is null.
     */
    public abstract Object getBiddingAd();
}
