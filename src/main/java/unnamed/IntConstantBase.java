package unnamed;

/** A constant that holds one int value (TypeConstants). */
public class IntConstantBase {

    protected final int value;

    public IntConstantBase(int value) {
        this.value = value;
    }
}
