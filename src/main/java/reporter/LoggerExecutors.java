/*
 * Supplies one shared background thread pool, plus a factory for bounded pools that pass overflow
 * tasks to a rejection handler.
 */
package reporter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggerExecutors {
	
	public static final ThreadPoolExecutor backgroundExecutor = createExecutor(
			"hulk-logger-background", 2, 20);


	public static ThreadPoolExecutor createExecutor(String str, int coreSize,
			int maxSize) {
		// The queue holds 10 tasks. Threads beyond coreSize start only once the queue is full, and
		// after maxSize threads a further task goes to LogRejectionHandler. A zero keep-alive lets
		// the extra threads end as soon as they are idle.
		return new ThreadPoolExecutor(coreSize, maxSize, 0L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue(10),
				new NamedThreadFactory2(str), new LogRejectionHandler());
	}
	
	
}
