/*
 * Declares the in-app purchase service: ordering, paying, exchanging, order and member queries,
 * product and record lists, and invite binding, each answering through success and error
 * callbacks. Implementations keep the current user id behind getUserId and setUserId. The nested
 * classes carry the product to order, the pay result and member data between caller and
 * implementation.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ErrorCallback;
import unnamed.SuccessCallback2;

/**
 * 内购功能：下单支付、会员、订单与商品查询
 */
public interface FunctionInnerBuy {

    String getUserId();

    void setUserId(String userId);

    /** 同步用户 token：作为下单用户 id，回调 token */
    default void syncToken(String token, SuccessCallback2<String> successCallback, ErrorCallback errorCallback) {
        // The id is stored before the callback runs, so a success handler that calls getUserId
        // already sees the new value.
        setUserId(token);
        // The default answers at once on the calling thread and never calls errorCallback.
        successCallback.onSuccess(token);
    }

    void purchase(ProductParams params, SuccessCallback2<PayResult> successCallback, ErrorCallback errorCallback);

    void buy(Activity activity, int payType, ProductParams params, SuccessCallback2<PayResult> successCallback, ErrorCallback errorCallback);

    void exchange(ProductParams params, SuccessCallback2<PayResult> successCallback, ErrorCallback errorCallback);

    void queryOrder(String orderNo, SuccessCallback2<OrderStatus> successCallback, ErrorCallback errorCallback);

    void bindInvite(String inviteCode, SuccessCallback2<String> successCallback, ErrorCallback errorCallback);

    /**
     * Takes no error callback, unlike the other queries, so this signature offers no way to report
     * a failure.
     */
    void queryMember(SuccessCallback2<MemberInfo> successCallback);

    void queryProducts(SuccessCallback2<JSONArray> successCallback, ErrorCallback errorCallback);

    void queryRecords(SuccessCallback2<JSONArray> successCallback, ErrorCallback errorCallback);

    /**
     * Same as the overload above but narrowed by a course id.
     */
    void queryRecords(String courseId, SuccessCallback2<JSONArray> successCallback, ErrorCallback errorCallback);

    /** 商品类型 */
    @Retention(RetentionPolicy.SOURCE)
    @interface CommodityType {
    }

    /** 下单商品 */
    class ProductParams {
        private String productId;
        /**
         * Has a getter but no setter here, as does productName, so neither can be set through this
         * class's methods.
         */
        private int type;
        private String productName;
        /**
         * Starts at 1, so an order whose count was never set is for one item; setCount stores zero
         * or negative values without a check.
         */
        private int count = 1;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getType() {
            return type;
        }

        public String getProductName() {
            return productName;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** 支付结果：订单号或支付参数 */
    class PayResult {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** 会员信息 */
    class MemberInfo {
        private long expireTime;
        private String inviteCode;

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }

    /** 订单状态 */
    class OrderStatus {
    }
}
