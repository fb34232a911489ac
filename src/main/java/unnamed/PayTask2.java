/*
 * Holds one purchase's state while it runs. The activity, product and pay type are fixed in the
 * constructor; the order info, order number, source page, scene id, callback, view helper and
 * retry flag are set afterwards through setters and read back by the pay flow.
 */
package unnamed;

import android.app.Activity;

import com.brimelor.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.vip.PayViewHelper;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

/**
 * 一次购买：商品、支付方式、所为解锁的素材、来源页面与结果回调
 */
public class PayTask2 {
    private final Activity activity;
    private final VipProductBean product;
    private final PayType payType;
    private OrderInfo orderInfo;
    /**
     * orderNo and source start as empty strings, so their getters give non-null text until a
     * setter passes null.
     */
    private String orderNo = "";
    private String source = "";
    private int payStatus;
    /**
     * sceneId is a plain Object, so callers must cast it back to whatever they stored.
     */
    private Object sceneId;
    private PayListener payCallback;
    private PayViewHelper payViewHelper;
    /** 首次失败时弹出失败框供重试，重试时不再弹出 */
    private boolean needCheck = true;

    public PayTask2(Activity activity, VipProductBean product, PayType payType) {
        this.activity = activity;
        this.product = product;
        this.payType = payType;
    }

    public Activity getActivity() {
        return activity;
    }

    public VipProductBean getProduct() {
        return product;
    }

    public PayType getPayType() {
        return payType;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Stores the item being unlocked; getOrderInfo gives null until this runs.
     */
    public void setExtra(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSource() {
        return source;
    }

    /**
     * The page name is kept in source and read back through getSource.
     */
    public void setPage(String page) {
        this.source = page;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public Object getSceneId() {
        return sceneId;
    }

    public void setSceneId(Object sceneId) {
        this.sceneId = sceneId;
    }

    public PayListener getPayCallback() {
        return payCallback;
    }

    public void setPayListener(PayListener listener) {
        this.payCallback = listener;
    }

    public PayViewHelper getPayViewHelper() {
        return payViewHelper;
    }

    public void setViewHelper(PayViewHelper helper) {
        this.payViewHelper = helper;
    }

    public boolean getNeedCheck() {
        return needCheck;
    }

    public void setChecking(boolean needCheck) {
        this.needCheck = needCheck;
    }
}
