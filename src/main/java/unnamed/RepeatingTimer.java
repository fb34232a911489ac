/*
 * Extends BaseTimer so that each completed countdown restarts itself until a repeat budget is
 * spent. Each tick decrements remainingCount, restarts through stop then start, and passes the new
 * count to setRepeatCount, or calls onFinished once the count reaches zero. The running flag,
 * changed inside the synchronized start, stop, cancel and dispose, keeps start from launching a
 * second run while one is active. A count of Integer.MAX_VALUE means repeat forever.
 */
package unnamed;

public class RepeatingTimer extends BaseTimer {
    /**
     * As the repeat count, this value makes tick restart without ever decrementing.
     */
    public static final int REPEAT_FOREVER = Integer.MAX_VALUE;

    /**
     * Runs still to go, counting the current one; set only by the constructor and tick.
     */
    private int remainingCount;
    /**
     * True from a successful start until the next stop, cancel, dispose or onFinished.
     */
    private boolean running = false;

    public RepeatingTimer(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, Integer.MAX_VALUE);
    }

    /**
     * 先停止再重新启动定时器。
     */
    private void restartTimer() {
        long startTime = System.currentTimeMillis();
        // stop clears running first; otherwise the following start would see running true and
        // return without restarting.
        stop();
        start();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public final synchronized BaseTimer start() {
        long startTime = System.currentTimeMillis();
        // A second start while running is a no-op that returns this, so only one run is active at
        // a time.
        if (running) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743591895681L) {
                System.out.println(duration + "ms)");
            }
            return this;
        }
        running = true;
        BaseTimer result = super.start();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public final synchronized void stop() {
        long startTime = System.currentTimeMillis();
        super.stop();
        running = false;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    public void resetTimer() {
        long startTime = System.currentTimeMillis();
        cancel();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    public void startTimer() {
        long startTime = System.currentTimeMillis();
        start();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public final synchronized void dispose() {
        long startTime = System.currentTimeMillis();
        super.dispose();
        running = false;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public void onTick(long deltaTime) {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public final void tick(long deltaTime) {
        long startTime = System.currentTimeMillis();
        // Infinite mode skips the decrement, so the count stays at MAX_VALUE.
        if (remainingCount == Integer.MAX_VALUE) {
            restartTimer();
            setRepeatCount(Integer.MAX_VALUE);
        } else if (--remainingCount > 0) {
            restartTimer();
            setRepeatCount(remainingCount);
        } else {
            setRepeatCount(0);
            onFinished();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Only clears running here; an override can react when the last repeat ends.
     */
    public void onFinished() {
        long startTime = System.currentTimeMillis();
        running = false;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Empty hook that tick calls with the remaining count, 0 on the final tick.
     */
    public void setRepeatCount(int remaining) {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public final synchronized BaseTimer cancel() {
        long startTime = System.currentTimeMillis();
        running = false;
        BaseTimer result = super.cancel();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591895681L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    /**
     * Repeat 0 or 1 both finish on the first tick, since the pre-decrement gives 0 or less.
     */
    public RepeatingTimer(long millisInFuture, long countDownInterval, int repeat) {
        super(millisInFuture, countDownInterval);
        remainingCount = repeat;
    }
}
