package unnamed;

/** Posted on the EventBus by ActivityLifecycleTracker: 1 when the app comes to the foreground, 2 when it leaves it. */
public class LifecycleEvent {

    public final int state;

    public LifecycleEvent(int state) {
        this.state = state;
    }
}
