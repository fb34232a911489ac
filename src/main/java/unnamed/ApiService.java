package unnamed;

public interface ApiService extends MessageOrBuilder {
}
