package unnamed;

import android.os.Bundle;

/** The reward details a network hands with its reward callback (RewardVideoAdapter2's onRewardArrived): read from its Bundle. */
public class RewardInfo {

    private final Bundle bundle;

    public RewardInfo(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getRewardName() {
        return bundle.getString(CipherUtil.decrypt(""));
    }

    public int getRewardAmount() {
        return bundle.getInt(CipherUtil.decrypt(""));
    }

    public String getTransId() {
        return bundle.getString(CipherUtil.decrypt(""));
    }

    public int getErrorCode() {
        return bundle.getInt(CipherUtil.decrypt(""));
    }

    public String getErrorMessage() {
        return bundle.getString(CipherUtil.decrypt(""));
    }
}
