package unnamed;

import android.os.SystemClock;

/** The bid a preloaded copy of a position starts from (AdPreloader): source, position, loader, price and when it was asked. */
public class AdRequestInfo {

    private String sourceId;
    private String positionId;
    private String loaderName;
    private Double ecpm;
    private long requestTime;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setLoaderName(String loaderName) {
        this.loaderName = loaderName;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public String getKey() {
        return sourceId;
    }

    public String getAdSlotName() {
        return positionId;
    }

    public String getName() {
        return loaderName;
    }

    /** The request's time on the elapsed-realtime clock, the base the load's expiry is measured from. */
    public long getElapsedBase() {
        return requestTime;
    }

    public long getDelay() {
        return SystemClock.elapsedRealtime() - requestTime;
    }
}
