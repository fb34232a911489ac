package unnamed;

/** The base that TransformAlias extends. */
public interface BaseTransform {
}
