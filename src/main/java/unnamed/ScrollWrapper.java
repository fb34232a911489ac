package unnamed;

/** What CoordinatorScrollHelper is handed: the refresh layout whose own nested scrolling it turns off. */
public interface ScrollWrapper {
    ScrollLayout getScrollView();

    interface ScrollLayout {
        void setEnableNestedScroll(boolean enabled);
    }
}
