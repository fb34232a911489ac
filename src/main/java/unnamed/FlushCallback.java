package unnamed;

/**
 * 统计缓存开始发送：2 数量已满，3 强制发送
 */
public interface FlushCallback {
    void onFlush(int reason);
}
