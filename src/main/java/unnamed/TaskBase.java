package unnamed;

/**
 * 基本接口
 */

public interface TaskBase extends RequestNode {
}
