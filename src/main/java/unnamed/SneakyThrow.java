package unnamed;

public class SneakyThrow {

  public static <R> R sneakyThrow(Throwable ex) {
    return throwUnchecked(ex);
  }

  // Rethrows any throwable without declaring it as checked
  @SuppressWarnings("unchecked")
  private static <R, T extends Throwable> R throwUnchecked(Throwable ex) throws T {
    throw (T) ex;
  }
}
