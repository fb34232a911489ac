package unnamed;

/** A load chain node that was skipped (AdLoadController reports no level for it). No node of this kind is created in the project, so the check never holds. */
public interface SkippedAdNode {
}
