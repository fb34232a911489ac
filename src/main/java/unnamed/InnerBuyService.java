/*
 * Declares the in-app purchase operations: setting the user token, buying or restoring a product,
 * and querying products, commodities, records, balance and order status. Every result comes back
 * through a SuccessCallback2. All operations except queryProducts also take an ErrorCallback.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/**
 * 内购服务（由 {@link PurchaseDelegate} 实现）
 */
public interface InnerBuyService {
    void setUserToken(String userToken);

    String getUserId();

    void purchase(FunctionInnerBuy.ProductParams commodity, SuccessCallback2<FunctionInnerBuy.PayResult> success, ErrorCallback failed);

    /**
     * This variant also takes an Activity and a request code.
     */
    void purchase(Activity context, int requestCode, FunctionInnerBuy.ProductParams commodity, SuccessCallback2<FunctionInnerBuy.PayResult> success, ErrorCallback failed);

    void restorePurchase(FunctionInnerBuy.ProductParams commodity, SuccessCallback2<FunctionInnerBuy.PayResult> success, ErrorCallback failed);

    void queryProducts(SuccessCallback2<FunctionInnerBuy.MemberInfo> success);

    void queryCommodity(String commodityName, SuccessCallback2<String> success, ErrorCallback failed);

    void queryByType(@FunctionInnerBuy.CommodityType String commodityType, SuccessCallback2<JSONArray> success, ErrorCallback failed);

    void queryRecords(SuccessCallback2<JSONArray> success, ErrorCallback failed);

    void queryBalance(SuccessCallback2<JSONArray> success, ErrorCallback failed);

    void queryOrderStatus(String orderId, SuccessCallback2<FunctionInnerBuy.OrderStatus> success, ErrorCallback failed);
}
