package unnamed;

import java.util.Comparator;

/** Orders a position's cached loaders best first (LoaderSelector.getAdList). */
public class LoaderItemComparator implements Comparator<LoaderItem> {

    @Override
    public int compare(LoaderItem first, LoaderItem second) {
        return first.compareTo(second);
    }
}
