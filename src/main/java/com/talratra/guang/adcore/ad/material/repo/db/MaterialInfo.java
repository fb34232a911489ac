package com.talratra.guang.adcore.ad.material.repo.db;

/** One ad material the SDK stored (a row of MaterialDaoImpl's table): which session, source and placement it came from, and when. */
public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
