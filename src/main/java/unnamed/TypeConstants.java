/*
 * Defines three integer type constants on an int-valued constant subclass.
 */
package unnamed;

public class TypeConstants extends IntConstantBase {
  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int TYPE_3 = 3;

  public TypeConstants(int value) {
    super(value);
  }
}
