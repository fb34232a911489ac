package unnamed;

/**
 * The waterfall's load strategy (AdLoadHelper): once the load time is up, or every loader has failed, the dispatcher
 * goes on with what has loaded, in chain order. {@link BiddingStrategy} and {@link WaterfallStrategy} let it pick by price.
 */
public class DefaultStrategy implements TaskController {

    protected final AbstractAdDispatcher dispatcher;
    private boolean stopped;
    private boolean paused;

    public DefaultStrategy(AbstractAdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The dispatcher shows the first loader that is ready. */
    protected void decide() {
        dispatcher.tryShowCurrent();
    }

    @Override
    public Runnable createTask() {
        return () -> {
            if (!stopped && !paused) {
                decide();
            }
        };
    }

    @Override
    public boolean isReady() {
        return !stopped;
    }

    @Override
    public void start() {
        stopped = false;
        paused = false;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void onAllFailed() {
        if (!stopped) {
            decide();
        }
    }
}
