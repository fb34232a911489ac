package unnamed;

/** The bid list's load strategy (AdLoadHelper): when the load time is up the dispatcher shows the highest price. */
public class WaterfallStrategy extends DefaultStrategy {

    public WaterfallStrategy(AbstractAdDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void decide() {
        dispatcher.postShowTask();
    }
}
