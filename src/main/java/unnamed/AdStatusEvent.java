package unnamed;

/** Posted on the EventBus when the server's ad switch turns ads on or off. */
public class AdStatusEvent {

    public final boolean open;

    public AdStatusEvent(boolean open) {
        this.open = open;
    }
}
