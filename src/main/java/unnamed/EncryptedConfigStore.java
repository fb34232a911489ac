/*
 * Produces a signed value for a service number by passing RequestParams.buildSign a key chosen by
 * the ConfigProvider status, the default key and the number.
 */
package unnamed;

import android.content.Context;

public class EncryptedConfigStore extends BaseRequest2 {

    public EncryptedConfigStore(Context context) {
        super(context);
    }

    public String decrypt(String serviceNo) {
        return RequestParams.buildSign(resolveKey(), getDefaultKey(), serviceNo);
    }
    private String resolveKey() {
        // Status 0 selects the first decoded key; any other status selects the second.
        return ServiceLocator.get(ConfigProvider.class).getStatus() == 0 ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
    }

    public String getDefaultKey() {
        return StringDecoder.decrypt("");
    }
}
