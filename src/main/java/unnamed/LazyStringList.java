package unnamed;

import java.util.List;

/**
 * 延迟字符串列表接口
 * 用于高效处理字符串数据的场景
 */
public interface LazyStringList extends StringListBase {

    // 获取指定索引的ByteString
    ByteString2 getByteString(int index);

    // 添加ByteString元素
    void addByteString(ByteString2 value);

    // 获取底层元素列表
    List<?> getUnderlyingElements();

    // 获取不可修改的视图
    LazyStringList getUnmodifiableView();
}
