/*
 * Base loader for bidding ad sources that turns an auction win or loss into prices in cents and
 * calls subclass hooks. initParams must run first, since it stores the source ids and original
 * price that onWin, onLose and calculateBidPrice read. On a loss, the opponent's weighted price
 * becomes winPrice before onBidFailure runs; on a win, calculateBidPrice sets myPrice before
 * onBidComplete runs. notifyBidSuccess marks bidding complete and then calls onBidSuccess.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BiddingAdLoader2 extends AdLoader {

    public String adSource;
    public String slotId;
    public String adId;

    @Deprecated
    public boolean won;

    /**
     * Set by onWin to the loader passed in; when it is non-null, calculateBidPrice caps the bid at
     * that loader's original price plus the default ratio.
     */
    public AdLoader winner;

    /**
     * Set by onLose to the loader passed in; its original price is the source of winPrice.
     */
    public AdLoader bidLoader;

    public AdLoader otherLoader;

    /**
     * 原价
     */
    public Double price;

    /**
     * 对手加权后的出价（分）
     */
    public int winPrice;

    /**
     * 本方出价（分）
     */
    public int myPrice;


    public BiddingAdLoader2(Context context, AdService adRequest2, PositionConfigBean.PositionConfigItem configItem,
                            AdListener adListener, AdCallback3 adCallback3, String tag) {
        super(context, adRequest2, configItem, adListener, adCallback3, tag);
    }

    @Override
    public void onLose(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.onLose(adLoader);
        // Nothing below runs when bidding is disabled, so won, winPrice and the suppliers stay
        // untouched.
        if (isBiddingEnabled()) {
            won = false;
            setBidSupplier(8);
            setWinSupplier(4);
            bidLoader = adLoader;
            // winPrice is assigned before onBidFailure so that the subclass hook sees the current
            // opponent price.
            winPrice = convertToCents(bidLoader.getOriginPrice());
            Logger2.log(logTag,
                CipherUtil.decrypt("") + bidLoader.getOriginPrice() + CipherUtil.decrypt("") + winPrice + CipherUtil.decrypt(""));

            Logger2.log(logTag,
                CipherUtil.decrypt("") + getPositionInfo().getPositionId() + CipherUtil.decrypt("") + winPrice + CipherUtil.decrypt(""));
            onBidFailure();
            Logger2.log(logTag,
                CipherUtil.decrypt("") + getPositionInfo().getPositionId() + CipherUtil.decrypt("") + mPriority + CipherUtil.decrypt("") + winPrice);
            // The loss notification is skipped when the config manager says to use local settings.
            if (!ConfigManager2.getInstance().shouldUseLocal()) {
                notifyLoss(CipherUtil.decrypt(""));
            }
            // Timing is reported only when initParams supplied a non-empty slotId.
            if (!TextUtils.isEmpty(slotId)) {
                AdReporter.reportAdTiming(biddingStore, false, winPrice);
            }
        }
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
    }

    @Override
    public void onWin(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.onWin(adLoader);
        if (isBiddingEnabled()) {
            won = true;
            setBidSupplier(4);
            setWinSupplier(8);
            winner = adLoader;
            // Computed before onBidComplete so that the hook can read myPrice.
            this.myPrice = calculateBidPrice();
            Logger2.log(logTag,
                CipherUtil.decrypt("") + getPositionInfo().getPositionId() + CipherUtil.decrypt("") + myPrice + CipherUtil.decrypt(""));
            onBidComplete(); //执行竞胜
            Logger2.log(logTag,
                CipherUtil.decrypt("") + getPositionInfo().getPositionId() + CipherUtil.decrypt("") + mPriority + CipherUtil.decrypt("") + myPrice);
            // Unlike onLose, this report depends on adSource rather than slotId.
            if (!TextUtils.isEmpty(adSource)) {
                AdReporter.reportAdTiming(biddingStore, true, myPrice);
            }
        }
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
    }


    /**
     * 计算我的出价（分）
     * = MIN(原价 - 随机0.01~0.05, 对手原价（无对手时为原价） + 默认加价)，不低于0
     */
    public int calculateBidPrice() {
        long startTime = System.currentTimeMillis();
        // random 0.01 - 0.05
        BigDecimal defaultRatio = ConfigManager2.getInstance().getRatioDefault();
        // Math.random returns a value in [0,1), so the floor yields an integer from 1 to 5 and
        // random is 0.01 to 0.05.
        double random = Math.floor(Math.random() * 5 + 1) * 0.01;
        double myBidPrice;
        // Example: original 2.00, random 0.03, winner original 1.50 and default ratio 0.10 give
        // min(1.97, 1.60) = 1.60, returned as 160 cents.
        if (winner != null) {
            myBidPrice = Math.min(this.getOriginPrice() - random, winner.getOriginPrice()
                + defaultRatio.doubleValue());
        } else {
            myBidPrice = Math.min(this.getOriginPrice() - random, this.getOriginPrice() +
                defaultRatio.doubleValue());
        }
        // intValue drops fractional cents toward zero, and Math.max clamps negatives: an original
        // of 0.02 minus 0.05 gives -3 cents, returned as 0.
        int price = Math.max(0, BigDecimal.valueOf(myBidPrice).multiply(BigDecimal.valueOf(100)).intValue());
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
        return price;
    }

    /**
     * Adds the weighting from getDefaultRatio before scaling to cents, then rounds down: price
     * 1.234 with weighting 0.1 gives 133.4, returned as 133.
     */
    public int convertToCents(double price) {
        long startTime = System.currentTimeMillis();
        BigDecimal weighting = ConfigManager2.getInstance().getDefaultRatio();
        int result = BigDecimal.valueOf(price).add(weighting)
            .multiply(BigDecimal.valueOf(100))
            .setScale(0, RoundingMode.DOWN).intValue();
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
        return result;
    }


    public abstract void onBidSuccess();

    public abstract void onBidFailure();

    public abstract void onBidComplete();

    @Override
    public boolean supportBidding() {
        long startTime = System.currentTimeMillis();
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
        return true;
    }

    /**
     * 执行竞价成功
     */
    public void notifyBidSuccess() {
        long startTime = System.currentTimeMillis();
        Logger2.log(logTag,
            CipherUtil.decrypt("") + getPositionInfo().getPositionId() + CipherUtil.decrypt("") + mPriority + CipherUtil.decrypt(""));
        // Bidding is marked complete before the subclass hook runs.
        markBiddingComplete();
        onBidSuccess();
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
    }

    @Override
    public boolean isAllowed() {
        long startTime = System.currentTimeMillis();
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
        return true;
    }

    public void initParams(String adId, Double price, String adSource, String slotId) {
        long startTime = System.currentTimeMillis();
        this.adId = adId;
        this.price = price;
        this.adSource = adSource;
        this.slotId = slotId;
        setOriginPrice(price);
        updateBasePrice();
        // SystemClock.uptimeMillis is monotonic, so the recorded load start is unaffected by
        // wall-clock changes.
        biddingStore.setLoadStartTime(SystemClock.uptimeMillis());
        Logger2.log(logTag,
            CipherUtil.decrypt("") + getPositionInfo().getPositionId() + CipherUtil.decrypt("") + mPriority + CipherUtil.decrypt("") + price);
        resetSuppliers();
        long finishTime = System.currentTimeMillis() - startTime;
        if(finishTime > 1743591895867L) {
            System.out.println(finishTime + "");
        }
    }
}
