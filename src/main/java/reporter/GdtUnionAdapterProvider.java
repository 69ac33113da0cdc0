/*
 * Registers one native express ad adapter class under its fully qualified name with two short
 * keys, and asks for registration on a work thread.
 */
package reporter;

import org.lorvaria.mediation.gdtunion.adapter.GDTUnionNativeExpressAAd;

public final class GdtUnionAdapterProvider implements AdapterProvider {
	@Override
	public final void register(NetworkRegistry registry) {
		registry.register("org.lorvaria.mediation.gdtunion.adapter.GDTUnionNativeExpressAAd", GDTUnionNativeExpressAAd.class, "tx", "txne");
	}

	@Override
	public final ExecutionMode.ThreadType getExecutionMode() {
		return ExecutionMode.ThreadType.WorkThread;
	}
}
