package unnamed;

import org.json.JSONObject;

/** The backend's answer to an ad-token request, as AdTokenManager hands it on. */
public final class NetworkService {

    private NetworkService() {
    }

    public interface ResultCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
