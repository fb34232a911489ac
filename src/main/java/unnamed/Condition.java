/*
 * Three boolean checks (enabled, visible, loaded), with FalseCondition as a shared singleton that
 * answers false to each. HOLDER exposes the ConditionHolder singleton, which has no state or
 * methods.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Condition {
    boolean isEnabled();

    boolean isVisible();
    @NotNull
    ConditionHolder HOLDER = ConditionHolder.INSTANCE;

    boolean isLoaded();

    /**
     * Use INSTANCE; the private constructor allows no other copies.
     */
    final class FalseCondition implements Condition {
        @NotNull
        public static final FalseCondition INSTANCE = new FalseCondition();

        private FalseCondition() {}

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isLoaded() {
            return false;
        }
    }

    final class ConditionHolder {
        public static final ConditionHolder INSTANCE = new ConditionHolder();

        private ConditionHolder() {}
    }
}
