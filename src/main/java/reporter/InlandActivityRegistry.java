/*
 * Keeps three sets of activity classes, one each for splash, native and interstitial. The static
 * initializer registers the three built-in alias activities and sends a ShowEvent listing each
 * set. Callers can add more with registerActivity and draw one at random per category with the
 * pick methods.
 */
package reporter;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;
import org.galmera.mediation.activity.alias.AliasActivityOne;
import org.galmera.mediation.activity.alias.AliasActivityThree;
import org.galmera.mediation.activity.alias.AliasActivityTwo;

/**
 * 广告Activity注册
 */
public final class InlandActivityRegistry {

  /** 开屏Activity */
  private static final Set<Class<? extends InlandSplActivity>> splashActivities = Sets.newHashSetWithExpectedSize(1);
  /** 信息流Activity */
  private static final Set<Class<? extends InlandNatActivity>> nativeActivities = Sets.newHashSetWithExpectedSize(1);
  /** 间屏Activity */
  private static final Set<Class<? extends InlandInterActivity>> interstitialActivities = Sets.newHashSetWithExpectedSize(1);

  static {
    // 注入默认的activity
    registerDefaultActivities();

    // 打印一下广告注册情况
    new ShowEvent()
        .setName("HulkAlias")
        .setType("initialize")
        .setText(Iterables.toString(splashActivities))
        .setContainer(Iterables.toString(nativeActivities))
        .setTarget(Iterables.toString(interstitialActivities))
        .build()
        .send()
    ;
  }

  /**
   * 注册一个activity
   *
   * @param activityClass 要注册的activity的class
   */
  public static void registerActivity(final Class<?> activityClass) {
    // Checks run in order splash, native, interstitial, so a class matching several types lands
    // only in the first set. Registering a class twice leaves the set unchanged.
    if (InlandSplActivity.class.isAssignableFrom(activityClass)) {
      splashActivities.add((Class<? extends InlandSplActivity>) activityClass);
    } else if (InlandNatActivity.class.isAssignableFrom(activityClass)) {
      nativeActivities.add((Class<? extends InlandNatActivity>) activityClass);
    } else if (InlandInterActivity.class.isAssignableFrom(activityClass)) {
      interstitialActivities.add((Class<? extends InlandInterActivity>) activityClass);
    } else {
      // Any other class is rejected. When this happens during the static initializer, class
      // initialization itself fails.
      throw new IllegalArgumentException(String.format("%s is NOT subclass of %s, %s or %s",
                                                       activityClass, InlandSplActivity.class, InlandNatActivity.class, InlandInterActivity.class));
    }
  }

  /**
   * 从已注册的开屏activity列表中随机取出一个
   */
  public static Optional<Class<? extends InlandSplActivity>> pickSplashActivity() {
    // Draws uniformly over the set's iteration order. For example, with three classes nextInt(3)
    // yields 0 to 2, and Iterables.get walks to that position.
    final int count = splashActivities.size();
    if (count == 0) {
      // An empty set yields absent instead of throwing.
      return Optional.absent();
    }

    final int index = new Random().nextInt(count);
    return Optional.of(Iterables.get(splashActivities, index));
  }

  /**
   * 从已注册的信息流activity列表中随机取出一个
   */
  public static Optional<Class<? extends InlandNatActivity>> pickNativeActivity() {
    // Same random pick as for splash, applied to the native set.
    final int count = nativeActivities.size();
    if (count == 0) {
      return Optional.absent();
    }

    final int index = new Random().nextInt(count);
    return Optional.of(Iterables.get(nativeActivities, index));
  }

  /**
   * 从已注册的间屏Activity列表中随机取出一个
   */
  public static Optional<Class<? extends InlandInterActivity>> pickInterstitialActivity() {
    // Same random pick, applied to the interstitial set.
    final int count = interstitialActivities.size();
    if (count == 0) {
      return Optional.absent();
    }

    final int index = new Random().nextInt(count);
    return Optional.of(Iterables.get(interstitialActivities, index));
  }

  /**
   * 注册内置的activity
   */
  public static void registerDefaultActivities() {
    // The order of these calls only affects the set contents if an alias matches more than one
    // type.
    registerActivity(AliasActivityOne.class);
    registerActivity(AliasActivityTwo.class);
    registerActivity(AliasActivityThree.class);
  }
}
