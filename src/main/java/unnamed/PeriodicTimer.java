package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class PeriodicTimer {

	private final String		tag;
	private final long			delay;
	private final long			period;

	private boolean				running;
	private boolean				cancelled;
	private final int			limit;
	private Timer				timer;
	private Handler				handler;
	private TickListener		listener;
	private TimerTask			task;
	private final int			sessionId	= UUID.randomUUID().hashCode();
	private final AtomicInteger	runCount	= new AtomicInteger();

	private PeriodicTimer(final Builder builder) {
		this.tag = Builder.getTag(builder);
		this.delay = Builder.getDelay(builder);
		this.period = Builder.getPeriod(builder);
		this.limit = Builder.getLimit(builder);
	}

	public PeriodicTimer setHandler(final Handler handler) {
		this.handler = handler;
		return this;
	}

	public PeriodicTimer setListener(final TickListener callback) {
		this.listener = callback;
		return this;
	}

	public PeriodicTimer start() {
		this.cancelled = false;
		TimerUtil.onTimerStart(this);
		return scheduleTask();
	}

	public PeriodicTimer stop() {
		this.cancelled = true;
		return stopTimer();
	}

	private PeriodicTimer scheduleTask() {
		stopTimer();
		running = true;
		runCount.set(0);
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				running = true;
				final int count = runCount.incrementAndGet();
				final boolean isLimitReached = isLimitReached();
				final boolean isInfinite = isInfinite();
				if (isLimitReached) {
					stop();
				}
				if (listener != null) {
					if (handler != null) {
						handler.post(() -> notifyListener(count, isLimitReached, isInfinite));
					} else {
						listener.onTick(PeriodicTimer.this, count, isLimitReached, isInfinite);
					}
				}
			}

			private void notifyListener(final int count, final boolean isLimitReached, final boolean isInfinite) {
				listener.onTick(PeriodicTimer.this, count, isLimitReached, isInfinite);
			}
		};
		try {
			timer.schedule(task, delay, period);
		} catch (final Exception e) {
			running = false;
			stop();
		}
		return this;
	}

	private PeriodicTimer stopTimer() {
		running = false;
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (task != null) {
				task.cancel();
				task = null;
			}
		} catch (final Exception e) {}
		return this;
	}

	public String getTag() {
		return tag;
	}

	public long getDelay() {
		return delay;
	}

	public long getPeriod() {
		return period;
	}

	public int getLimit() {
		return limit;
	}

	public boolean isInfinite() {
		return limit <= -1;
	}

	public boolean isLimitReached() {
		return limit >= 0 && runCount.get() >= limit;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public int getSessionId() {
		return sessionId;
	}

	public int getRunCount() {
		return runCount.get();
	}

	public static class Builder {

		private long	delay;
		private long	period;
		private int		limit	= -1;
		private String	tag;

		public Builder(final Builder other) {
			if (other != null) {
				tag = other.tag;
				delay = other.delay;
				period = other.period;
				limit = other.limit;
			}
		}

		/**
		 * @param time
		 *            iteration interval in ms
		 */
		public Builder(final long time) {
			period = time;
		}

		/**
		 * @param startDelay
		 *            delay before first iteration in ms
		 * @param time
		 *            iteration interval in ms
		 */
		public Builder(final long startDelay, final long time) {
			delay = startDelay;
			period = time;
		}

		/**
		 * @param startDelay
		 *            delay before first iteration in ms
		 * @param time
		 *            iteration interval in ms
		 * @param limit
		 *            number of times to execute before stopping. Set to -1 for infinite runs
		 */
		public Builder(final long startDelay, final long time, final int limit) {
			delay = startDelay;
			period = time;
			this.limit = limit;
		}

		/**
		 * @param startDelay
		 *            delay before first iteration in ms
		 * @param time
		 *            iteration interval in ms
		 * @param limit
		 *            number of times to execute before stopping. Set to -1 for infinite runs
		 * @param tag
		 *            tag for identifying
		 */
		public Builder(final long startDelay, final long time, final int limit, final String tag) {
			delay = startDelay;
			period = time;
			this.limit = limit;
			this.tag = tag;
		}

		public static int getLimit(final Builder builder) {
			return builder.limit;
		}

		public static String getTag(final Builder builder) {
			return builder.tag;
		}

		public static long getDelay(final Builder builder) {
			return builder.delay;
		}

		public static long getPeriod(final Builder builder) {
			return builder.period;
		}

		public PeriodicTimer build() {
			return new PeriodicTimer(this);
		}

		public int getLimit() {
			return limit;
		}

		public String getTag() {
			return tag;
		}

		public long getDelay() {
			return delay;
		}

		public long getPeriod() {
			return period;
		}

		/**
		 * @param limit
		 *            number of times to execute before stopping. Set to -1 for infinite runs
		 */
		public Builder setLimit(final int limit) {
			this.limit = limit;
			return this;
		}

		/**
		 * @param tag
		 *            set tag for identifying timer to execute
		 */
		public Builder setTag(final String tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * @param delay
		 *            set delay in ms before first iteration
		 */
		public Builder setDelay(final long delay) {
			this.delay = delay;
			return this;
		}

		/**
		 * @param period
		 *            set iteration interval in ms
		 */
		public Builder setPeriod(final long period) {
			this.period = period;
			return this;
		}
	}

	public static TickListener getListener(final PeriodicTimer it) {
		return it.listener;
	}

	public static Handler getHandler(final PeriodicTimer it) {
		return it.handler;
	}

	public static AtomicInteger getRunCounter(final PeriodicTimer it) {
		return it.runCount;
	}

	public static boolean setRunning(final PeriodicTimer it, final boolean value) {
		return it.running = value;
	}

	public interface TickListener {

		void onTick(PeriodicTimer timer, int iteration, boolean limitReached, boolean infinite);
	}

}
