package unnamed;

/** The auto strategy's load strategy (AdLoadHelper): when the load time is up the dispatcher shows the highest price. */
public class BiddingStrategy extends DefaultStrategy {

    public BiddingStrategy(AbstractAdDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void decide() {
        dispatcher.postShowTask();
    }
}
