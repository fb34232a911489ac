package unnamed;

/** One of the two bases that SelectionListener joins (the other is ItemSelectionListener). */
public interface BaseSelectionListener {
}
