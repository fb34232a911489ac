package unnamed;

import androidx.annotation.NonNull;

/** What an ad request is for: the position (or pool) id it loads. */
public class AdInfo3 {

    private final String positionId;

    public AdInfo3(@NonNull String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
