package unnamed;

/** An item whose selection SelectionListener reports. */
public interface SelectableItem {
}
