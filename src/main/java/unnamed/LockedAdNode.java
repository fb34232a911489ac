package unnamed;

/** A load chain node that stays locked (AdLoadController reads it as a finished level). No node of this kind is created in the project, so the check never holds. */
public interface LockedAdNode {
}
