/*
 * Receives the start of a report, its failure with the throwable, or its Disposable result.
 */
package reporter;

public interface ReportCallback {
   void onStart();

   void onError(Throwable throwable);

   void onResult(Disposable result);
}
