/*
 * Implementations must give the unlock mode and the id; the name is optional.
 */
package unnamed;

/**
 * 可下单（解锁制作）的素材：解锁方式（1 会员，0 广告，其他免费）、素材号与名称
 */
public interface OrderInfo {
    int getExecVipFeatures();

    String getExecId();

    default String getExtName() {
        return "";
    }
}
