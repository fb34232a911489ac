package unnamed;

/** One of the two bases that SelectionListener joins (the other is BaseSelectionListener). */
public interface ItemSelectionListener {
}
