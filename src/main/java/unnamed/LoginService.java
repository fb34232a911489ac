/*
 * Declares login actions around the WeChat OpenSDK: acting for an AccountListener, launching with
 * a state code, receiving BaseResp results, taking typed ServerConfig results and opening pages by
 * URL.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface LoginService extends AppContext {
	void handleAction(AccountListener listener);
	
	void launchWithCode(Context context, int wxStateCode, AccountListener listener);
	
	void onWxResponse(int errorCode, BaseResp response);
	
	void onTypedResult(int codeType, ServerConfig result);
	
	void openPage(Context context, String url, ActionCallback action);
}
