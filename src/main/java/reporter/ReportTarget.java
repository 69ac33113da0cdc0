/*
 * Marker interface extending EventCollectionMarker and declaring no members of its own.
 */
package reporter;

public interface ReportTarget extends EventCollectionMarker {
	// empty
}
