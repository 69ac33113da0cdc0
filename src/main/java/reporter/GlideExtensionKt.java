/*
 * Loads a URL into an ImageView through Glide, but only after the view's context resolves to a
 * live Activity. loadImage$default fills in omitted arguments from a bitmask and forwards them to
 * loadImage. loadImage may rewrite the URL through plusWebp and then takes one of two request
 * paths: a custom view target that manages scale types itself, or a high-priority request whose
 * listener only logs timing. plusWebp calls isWhitelistedHost, which scans the shared webpHosts
 * list. The static debugEnabled flag gates every log line, and loadCount only advances while that
 * flag is set.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

/**
 * Glide 相关的封装操作
 */

public final class GlideExtensionKt {
  private static boolean debugEnabled;
  /**
   * URLs containing any entry here keep their original form in plusWebp; the test is plain
   * substring containment, not host parsing.
   */
  private static final ArrayList<String> webpHosts = CollectionUtils3.listOf(
      new String[]{"https://platform-lookaside.fbsbx.com/"});
  private static int loadCount;

  /**
   * Each bit of i3 marks an omitted argument: 4 placeholder (0), 8 error drawable (0), 16 disk
   * strategy (AUTOMATIC), 32 webp rewrite (true), 64 custom-target path (false). For example, i3 =
   * 0x7C uses every default, giving AUTOMATIC caching, a rewritten URL and the listener path.
   */
  public static void loadImage$default(
      ImageView imageView, String str, int i, int i2, DiskCacheStrategy diskCacheStrategy, boolean z, boolean z2,
      int i3, Object obj) {
    DiskCacheStrategy strategy = diskCacheStrategy;
    if ((i3 & 16) != 0) {
      strategy = DiskCacheStrategy.AUTOMATIC;
      Intrinsics.checkNotNullExpressionValue(strategy, "AUTOMATIC");
    }
    loadImage(imageView, str, (i3 & 4) != 0 ? 0 : i, (i3 & 8) != 0 ? 0 : i2, strategy, (i3 & 32) != 0 ? true : z, (i3 & 64) != 0 ? false : z2);
  }

  public static final boolean isDebugEnabled() {
    return debugEnabled;
  }

  public static final void loadImage(
      final ImageView imageView, final String str, int i, int i2, DiskCacheStrategy diskCacheStrategy, boolean z,
      boolean z2) {
    Activity context;
    Intrinsics.checkNotNullParameter(imageView, "imageView");
    Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
    // Boxed so the anonymous callbacks can read it; each logged cost is milliseconds since this
    // call, so it includes the context checks and request setup.
    final kotlin.jvm.internal.Ref.LongRef startAt = new kotlin.jvm.internal.Ref.LongRef();
    startAt.element = System.currentTimeMillis();
    if (debugEnabled) {
      Log.d("GlideExtension", Intrinsics.stringPlus("1111 index=", Integer.valueOf(loadCount++)));
      Log.d("GlideExtension", Intrinsics.stringPlus("loadImageWithWebp=", str));
    }
    Context context2 = imageView.getContext();
    // A view with no context is skipped silently and keeps whatever it was showing.
    if (context2 == null) {
      return;
    }
    // Only one level of ContextWrapper is unwrapped, so a wrapper whose base context is another
    // wrapper yields null and the load is skipped.
    Activity activity = null;
    if (context2 instanceof Activity) {
      context = (Activity) context2;
    } else {
      if (context2 instanceof ContextWrapper) {
        Context baseContext = ((ContextWrapper) context2).getBaseContext();
        if (baseContext instanceof Activity) {
          activity = (Activity) baseContext;
        }
      }
      context = activity;
    }
    // Glide rejects loads for a destroyed Activity, so this returns early instead of starting a
    // request.
    if (context == null || context.isFinishing() || context.isDestroyed()) {
      return;
    }
    if (z2) {
      RequestManager with = Glide.with(context);
      String plusWebp = z ? plusWebp(str) : str;
      // Keeps the caller's URL for logging, while the request itself may use the rewritten one.
      final String str2 = str;
      RequestBuilder dontAnimate = with.load(plusWebp).placeholder(i).error(i2).diskCacheStrategy(diskCacheStrategy).centerCrop().dontAnimate();
      dontAnimate.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
        // Captured when the target is built and restored only when the real image arrives; the
        // placeholder, error and cleared states all force FIT_CENTER.
        private final ImageView.ScaleType originalScaleType;

        {
          this.originalScaleType = imageView.getScaleType();
        }

        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          Intrinsics.checkNotNullParameter(resource, "resource");
          imageView.setScaleType(this.originalScaleType);
          imageView.setImageDrawable(resource);
          if (GlideExtensionKt.isDebugEnabled()) {
            Log.d("GlideExtension", "onResourceReady=" + ((Object) str2) + ";cost=" + (System.currentTimeMillis() - startAt.element));
          }
        }

        public void onLoadFailed(Drawable drawable) {
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          imageView.setImageDrawable(drawable);
          if (GlideExtensionKt.isDebugEnabled()) {
            Log.d("GlideExtension", "onLoadFailed=" + ((Object) str2) + ";cost=" + (System.currentTimeMillis() - startAt.element));
          }
        }

        public void onResourceCleared(Drawable drawable) {
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          imageView.setImageDrawable(drawable);
          if (GlideExtensionKt.isDebugEnabled()) {
            Log.d("GlideExtension", Intrinsics.stringPlus("onLoadCleared=", str2));
          }
        }

        public void onResourceLoading(Drawable drawable) {
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          imageView.setImageDrawable(drawable);
          if (GlideExtensionKt.isDebugEnabled()) {
            Log.d("GlideExtension", "onLoadStarted=" + ((Object) str2) + ";cost=" + (System.currentTimeMillis() - startAt.element));
          }
        }
      });
    } else {
      // Holds the URL that is actually requested, so this path logs the rewritten form rather than
      // the original.
      final kotlin.jvm.internal.Ref.ObjectRef valueRef = new kotlin.jvm.internal.Ref.ObjectRef();
      valueRef.element = z ? plusWebp(str) : str;
      RequestBuilder dontAnimate2 = Glide.with(context)
          .load((String) valueRef.element)
          .placeholder(i)
          .error(i2)
          .diskCacheStrategy(diskCacheStrategy)
          .centerCrop().dontAnimate().priority(Priority.HIGH);
      dontAnimate2.addListener(new RequestListener<Drawable>() {
        public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z3) {
          if (GlideExtensionKt.isDebugEnabled()) {
            Log.d("GlideExtension", "onLoadFailed=" + ((Object) valueRef.element) + ";cost=" + (System.currentTimeMillis() -
                startAt.element));
          }
          // Returning false lets Glide go on to show the error drawable in the view.
          return false;
        }

        public boolean onResourceReady(
            Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z3) {
          if (!GlideExtensionKt.isDebugEnabled()) {
            // Returning false in both branches leaves Glide to set the drawable on the view
            // itself.
            return false;
          }
          Log.d("GlideExtension", "onResourceReady=" + ((Object) valueRef.element) + ";cost=" + (System.currentTimeMillis() -
              startAt.element));
          return false;
        }
      }).into(imageView);
    }
  }

  public static final String plusWebp(String str) {
    String str2;
    boolean z;
    boolean z2 = false;
    if (str != null && StringUtils2.endsWith(str, "webp", false, 2, null)) {
      z = true;
    } else {
      z = false;
    }
    // Rewrites only strings that start with http (which includes https), don't already end in webp
    // and contain no listed entry. A URL ending in b.png gains ?format=webp, and one ending in
    // b?x=1 gains &format=webp instead.
    if (!z && (str != null && StringUtils2.startsWith(str, "http", false, 2, null)) && !isWhitelistedHost(str)) {
      StringBuilder sb = new StringBuilder();
      sb.append((Object) str);
      if (str != null && StringUtils2.contains$default((CharSequence) str, (CharSequence) "?", false, 2, null)) {
        z2 = true;
      }
      if (z2) {
        str2 = "&";
      } else {
        str2 = "?";
      }
      sb.append(str2);
      sb.append("format=webp");
      str = sb.toString();
    }
    // A null input fails the prefix test above, so it is never rewritten and comes back as an
    // empty string; callers never receive null.
    if (str == null) {
      str = "";
    }
    if (debugEnabled) {
      Log.d("GlideExtension", Intrinsics.stringPlus("plusWebp imageUrl=", str));
    }
    return str;
  }

  /**
   * Returns true on the first webpHosts entry found anywhere inside the string; a null string
   * never matches.
   */
  private static final boolean isWhitelistedHost(String str) {
    if (str == null) {
      return false;
    }
    for (String host : webpHosts) {
      if (StringUtils2.contains$default((CharSequence) str, (CharSequence) host, false, 2, null)) {
        return true;
      }
    }
    return false;
  }
}
