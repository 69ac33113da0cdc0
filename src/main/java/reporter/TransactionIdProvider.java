/*
 * Implements PlacementIdSource with a fixed string constant for each of the native id, app key,
 * channel and version.
 */
package reporter;

public class TransactionIdProvider
		implements PlacementIdSource
{
	@Override
	public String getNativeId()
	{
		return "txn:6040749702835933";
	}

	@Override
	public String getAppKey()
	{
		return "tx1:8020259898964453";
	}

	@Override
	public String getChannel()
	{
		return "txr:2090845242931421";
	}

	@Override
	public String getVersion()
	{
		return "txs:8863364436303842593";
	}
}
