/*
 * Base type that shows an item as its title, followed by the description from its info object in
 * parentheses when that description is not empty.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class DescribedItem {
    @NotNull
    private String title;

    @NotNull
    private Describable2 info;

    @Override
    @NotNull
    public String toString() {
        String description = this.describe();
        return description.length() > 0 ? this.title + " (" + description + ")" : this.title;
    }

    @NotNull
    public String describe() {
        return this.getInfo().getDescription();
    }

    @NotNull
    public Describable2 getInfo() {
        return this.info;
    }
}
