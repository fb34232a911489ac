package unnamed;

import android.content.Context;

public class EncryptedConfigStore extends BaseRequest {

    public EncryptedConfigStore(Context context) {
        super(context);
    }

    @Override
    public String decrypt(String serviceNo) {
        return UserAgentProvider.buildSign(resolveKey(), getDefaultKey(), serviceNo);
    }
    private String resolveKey() {
        return ServiceLocator.get(ConfigProvider.class).getState() == 0 ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
    }

    @Override
    public String getDefaultKey() {
        return StringDecoder.decrypt("");
    }
}
