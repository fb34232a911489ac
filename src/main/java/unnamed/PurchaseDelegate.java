/*
 * An InnerBuyService that forwards each call unchanged to one BuyManager and adds only an
 * elapsed-time check around it. init must run before any other method, because that is where the
 * BuyManager is created. Several calls reach BuyManager methods with different names.
 * restorePurchase goes to exchange, queryProducts to queryMember, queryCommodity to bindInvite and
 * queryBalance to queryProducts. All results and errors travel back through the caller's own
 * callbacks, which are passed through untouched.
 */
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

    /**
     * Null until init runs. Every other method dereferences it, so calling any of them first
     * throws NullPointerException.
     */
    private BuyManager delegate;

    /**
     * The token goes to BuyManager.setUserId. getUserId below reads BuyManager.getUserId from the
     * same instance.
     */
    @Override
    public void setUserToken(String userToken) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.setUserId(userToken);
        long l = System.currentTimeMillis() - currentTimeMillis;
        // The elapsed milliseconds are printed only above the fixed threshold constant, and the
        // measurement never alters the call or its result.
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

    /**
     * This overload takes no Activity and reaches BuyManager.purchase. The Activity overload below
     * reaches BuyManager.buy instead.
     */
    @Override
    public void purchase(FunctionInnerBuy.ProductParams commodity, SuccessCallback2<FunctionInnerBuy.PayResult> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.purchase(commodity, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    /**
     * The Activity and requestCode are handed to BuyManager.buy as given, with no checks here.
     */
    @Override
    public void purchase(Activity context, int requestCode, FunctionInnerBuy.ProductParams commodity, SuccessCallback2<FunctionInnerBuy.PayResult> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.buy(context, requestCode, commodity, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    /**
     * A restore is forwarded to BuyManager.exchange with the same product and callbacks.
     */
    @Override
    public void restorePurchase(FunctionInnerBuy.ProductParams commodity, SuccessCallback2<FunctionInnerBuy.PayResult> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.exchange(commodity, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    /**
     * Forwards to BuyManager.queryMember, which delivers MemberInfo. This method takes no error
     * callback, so none is passed on.
     */
    @Override
    public void queryProducts(SuccessCallback2<FunctionInnerBuy.MemberInfo> success) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryMember(success);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    /**
     * The commodity name goes to BuyManager.bindInvite, and the success value is a String.
     */
    @Override
    public void queryCommodity(String commodityName, SuccessCallback2<String> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.bindInvite(commodityName, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void queryByType(@FunctionInnerBuy.CommodityType String commodityType, SuccessCallback2<JSONArray> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryRecords(commodityType, success, failed);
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

    /**
     * Balance queries go to BuyManager.queryProducts and yield a JSONArray.
     */
    @Override
    public void queryBalance(SuccessCallback2<JSONArray> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryProducts(success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    /**
     * The orderId is passed through as given, and the status arrives as an OrderStatus.
     */
    @Override
    public void queryOrderStatus(String orderId, SuccessCallback2<FunctionInnerBuy.OrderStatus> success, ErrorCallback failed) {
        long currentTimeMillis = System.currentTimeMillis();
        delegate.queryOrder(orderId, success, failed);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591888272L) {
            System.out.println(l + "ms)");
        }
    }

    /**
     * super.init runs before the BuyManager is built, so base setup is complete first. Calling
     * init again replaces the delegate with a fresh BuyManager and drops the old instance.
     */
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
