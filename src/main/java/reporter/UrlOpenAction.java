/*
 * Opens a URL in up to three steps. The opener from AdLog is tried first; if it declines, an
 * ACTION_VIEW intent is started. If starting that activity throws, a NativeAdFlow built from the
 * fallback request and landing page URL runs, and its result is returned.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpenAction
		implements ItemPredicate<Context>
{
	private final String        fallbackUrl;
	private final String        url;
	private final AdRequest2    fallback;

	public UrlOpenAction(String url, AdRequest2 fallback, String landingPageUrl)
	{
		this.url = url;
		this.fallback = fallback;
		this.fallbackUrl = landingPageUrl;
	}

	@Override
	public boolean call(Context context)
	{
		return open(context);
	}

	public boolean open(Context context)
	{
		if (AdLog.adLog().getOpener().open(context, url)) {
			return true;
		}
		return openUrl(context);
	}

	private boolean openUrl(Context context)
	{
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// Needed because the context may not be an Activity, and starting an activity from a
		// non-Activity context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		}
		catch (Exception e) {
			// 跳转失败，改用 Landing Page 打开
			NativeAdFlow lpFlow = new NativeAdFlow(fallback, fallbackUrl);
			return lpFlow.start(context);
		}
	}
}
