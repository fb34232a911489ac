package unnamed;

/**
 * 选择动作的监听器
 */
public interface SelectionListener extends BaseSelectionListener, ItemSelectionListener {
    /**
     * 选择子项值改变
     */
    void onItemValueChanged(SelectableItem selectableItem, boolean isChecked, float distance, int fromStatus, int toStatus, int status);

    /**
     * 选择组值改变
     */
    void onGroupValueChanged(DataSource dataSource, boolean isChecked, float distance, int type, int itemLength, int status);

    /**
     * 组的选择项范围变动
     */
    void onGroupRangeChanged(DataSource dataSource, int positionStart, int itemCount);

    /**
     * 组的选择范围重置
     */
    void onGroupRangeSet(DataSource dataSource, int positionStart, int itemCount);

    /**
     * 子项可选择范围变动
     */
    void onItemRangeChanged(SelectableItem selectableItem, int positionStart, int itemCount);

    /**
     * 子项可选择范围重置
     */
    void onItemRangeSet(SelectableItem selectableItem, int positionStart, int itemCount);

    /**
     * 组的状态改变回调
     */
    void onGroupToggled(DataSource dataSource, boolean status);

    /**
     * Notifies about item toggled
     */
    void onItemToggled(SelectableItem selectableItem, boolean status);

}
