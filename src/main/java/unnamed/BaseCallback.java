package unnamed;

public interface BaseCallback extends MessageOrBuilder {
}
