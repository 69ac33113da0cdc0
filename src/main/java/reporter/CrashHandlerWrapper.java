/*
 * Wraps an earlier uncaught-exception handler: each throwable is first recorded by CrashRecorder,
 * then handed on to that handler.
 */
package reporter;

class CrashHandlerWrapper implements Thread.UncaughtExceptionHandler, CrashHook {

	private final Thread.UncaughtExceptionHandler defaultHandler;

	CrashHandlerWrapper(Thread.UncaughtExceptionHandler h) {
		this.defaultHandler = h;
	}
	
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		CrashRecorder.record(e);
		defaultHandler.uncaughtException(t, e);
	}
}
