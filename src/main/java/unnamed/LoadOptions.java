package unnamed;

/** The options of a load: what ProviderFactory makes a DataSource from and ResultListener gets back. */
public class LoadOptions {
}
