package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import org.json.JSONObject;

/** Requests the ad strategy file from the backend and hands it on as an AdStrategy (ErrorFormatter.parseResponse). */
public class StrategyRequester extends BaseRequest2 {
    private static StrategyRequester instance;

    private StrategyRequester(Context context) {
        super(context);
    }

    private final FileDownloader downloader = new FileDownloader(DiskCleaner.getInstance());

    public static synchronized StrategyRequester getInstance() {
        if (instance == null) {
            instance = new StrategyRequester(AppCore.getApplication());
            DiskCleaner.getInstance().setRequester(instance);
        }
        return instance;
    }

    /** Fetches a strategy file (kept under its name) from its address; the callback gets the file's path. */
    public void requestStrategy(String fileName, String url, Callback2<String> callback) {
        downloader.fetch(fileName, url, callback);
    }

    /** A strategy file that can't be read is dropped, so that the next request fetches it again. */
    public void fallback(String fileName, String source) {
        DiskCleaner cleaner = DiskCleaner.getInstance();
        cleaner.deleteFile(cleaner.findReadableFile(fileName));
        Logger2.error(CipherUtil.decrypt(""), fileName + source);
    }

    public void request(Response.Listener<AdStrategy> listener, Response.ErrorListener errorListener) {
        Response.Listener<JSONObject> onReply = response -> listener.onResponse(ErrorFormatter.parseResponse(
                JSON.parseObject(response.toString(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.class)));
        ((Observable2) newRequest().setUrl(buildUrl(CipherUtil.decrypt(""))).setBody(new JSONObject())
                .setOnSuccess(onReply).setErrorListener(errorListener).build()).execute();
    }
}
