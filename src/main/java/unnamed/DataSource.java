package unnamed;

/** A source of data that ProviderFactory makes; SelectionListener reports its group selection on it. */
public interface DataSource {
}
