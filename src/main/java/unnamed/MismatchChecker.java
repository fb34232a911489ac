package unnamed;

public final class MismatchChecker {

    public static final boolean isMismatched(ElementHolder holder) {
            return checkMismatch(holder);
        }

     // True only for a paired element whose two halves report different states
     private static final boolean checkMismatch(ElementHolder holder) {
            final HeldElement element = holder.getElement();
            return (element instanceof PairedElement && ((PairedElement)element).getFirst().getState() != ((PairedElement)element).getSecond().getState());
        }
}
