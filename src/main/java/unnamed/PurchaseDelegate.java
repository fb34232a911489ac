package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/**
 * 内购功能实现，所有调用都转交给 {@link BuyManager}。
 */

public final class PurchaseDelegate extends BaseService
        implements InnerBuyService {

    private BuyManager delegate;

    @Override
    public void setUserToken(String userToken) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.setUserToken(userToken);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public String getUserId() {
        long currentTimeMillis = System.currentTimeMillis();
        String userId = delegate.getUserId();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
        return userId;
    }

    @Override
    public void purchase(FunctionInnerBuy.Commodity commodity, SuccessCallback2<FunctionInnerBuy.PurchaseResult> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.purchase(commodity, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void purchase(Activity context, int requestCode, FunctionInnerBuy.Commodity commodity, SuccessCallback2<FunctionInnerBuy.PurchaseResult> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.purchaseInActivity(context, requestCode, commodity, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void restorePurchase(FunctionInnerBuy.Commodity commodity, SuccessCallback2<FunctionInnerBuy.PurchaseResult> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.restorePurchase(commodity, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryProducts(SuccessCallback2<FunctionInnerBuy.ProductsResult> success) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryProducts(success);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryCommodity(String commodityName, SuccessCallback2<String> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryCommodity(commodityName, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryByType(@FunctionInnerBuy.CommodityType String commodityType, SuccessCallback2<JSONArray> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryByType(commodityType, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryRecords(SuccessCallback2<JSONArray> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryRecords(success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryBalance(SuccessCallback2<JSONArray> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryBalance(success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, SuccessCallback2<FunctionInnerBuy.OrderStatus> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryOrderStatus(orderId, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void init(Application context) {
        long currentTimeMillis = System.currentTimeMillis();
        super.init(context);
        delegate = new BuyManager(context);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }
}
