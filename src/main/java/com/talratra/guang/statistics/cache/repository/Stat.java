/*
 * Maps one cached statistics event to a row of the Room table table_stat_event.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一条缓存的统计事件
 */
@Entity(tableName = "table_stat_event")
public class Stat {
    /**
     * Left at 0 on a new object, the id is assigned by Room on insert because autoGenerate is set.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /**
     * Both flags default to false on a new object.
     */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @NonNull
    @Override
    public String toString() {
        // Shows only the session id and event name, so content and the flags never appear in logs.
        return "Stat{" + sessionId + ", " + eventName + "}";
    }
}
