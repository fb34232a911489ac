package unnamed;

/** A chain that keeps the bid settings of its whole source: AdLoaderGroup.dispatchBidResults hands them up to it. */
public abstract class AdSlotBase extends AdLoaderGroup {
    public AdPlatformRegistry.PlatformInfo sourceStats;

    public AdSlotBase(ClientConfig info) {
        super(info);
    }
}
