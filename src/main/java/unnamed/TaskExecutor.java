/*
 * Runs Runnables on one process-wide cached thread pool, which is created the first time
 * getInstance or runAsync reaches the holder class.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	
	/**
	 * The JVM initializes this class once, under its own locking, on first access, so only one
	 * TaskExecutor and one pool are ever created.
	 */
	public static class InstanceHolder {
		private final static TaskExecutor instance = new TaskExecutor();
		
		private InstanceHolder() {}
		
		public static TaskExecutor getInstance() {
			long start = System.currentTimeMillis();try {
			return instance;} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887674L) {System.out.println(cost0 + "ms)");}}
		}
	}
	
	public static void runAsync(Runnable runnable) {
		long start = System.currentTimeMillis();try {
		getInstance().execute(runnable);} finally {long cost0 = System.currentTimeMillis() - start;
		if (cost0 > 1743591887674L) {System.out.println(cost0 + "ms)");}}
	}
	
	private final ExecutorService executor;
	
	private TaskExecutor() {
		// A cached pool creates threads on demand and reuses idle ones, so submitted tasks do not
		// wait behind each other.
		executor = Executors.newCachedThreadPool();
	}
	
	public static TaskExecutor getInstance() {
		long start = System.currentTimeMillis();try {
		return InstanceHolder.getInstance();} finally {long cost0 = System.currentTimeMillis() - start;
		if (cost0 > 1743591887674L) {System.out.println(cost0 + "ms)");}}
	}
	
	public void execute(Runnable runnable) {
		long start = System.currentTimeMillis();try {
		executor.execute(runnable);} finally {long cost0 = System.currentTimeMillis() - start;
		if (cost0 > 1743591887674L) {System.out.println(cost0 + "ms)");}}
	}
}
