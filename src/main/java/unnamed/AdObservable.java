package unnamed;

import java.util.Observable;

/** Hands a waterfall's load records to the dispatchers observing it: each notice counts as a change. */
public class AdObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
