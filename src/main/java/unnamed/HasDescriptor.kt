package unnamed

public interface HasDescriptor {
    public val descriptor: SerialDescriptor
}
