/*
 * Shows a purchase card. onCreate reads the entry source and style type from the arguments.
 * onBindingCreated themes the views and wires the lists and buttons, then creates a presenter,
 * attaches this fragment as its view and asks it for the goods list. The PurchaseView methods fill
 * the goods list or show the refresh panel, toggle the progress bar, and hand pay results to the
 * cancel, success and failed callbacks that newInstance stores. Listener classes in the same
 * package reach private state through the static access methods. onCreate must run before either
 * adapter is first used, because each lazy adapter reads styleType once, when it is built.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IapCardFragment extends BaseFragment<IapCardBinding> implements PurchaseView {
   /**
    * Singleton holding newInstance, the factory that sets arguments and callbacks together.
    */
   public static final IapCardFragment.Companion Companion = new IapCardFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Created in onBindingCreated and released in onDestroy. It is null before then, so every user
    * checks it, including listeners wired up before it exists.
    */
   private PurchasePresenter2 payPresenter;
   /**
    * Holds the "form_source" argument. Only the value "extra_from_main" changes which goods
    * setupGoodsPrice offers.
    */
   private String formSource;
   private final ValueProvider payTypeAdapter$delegate;
   private final ValueProvider vipAdapter$delegate;
   /**
    * Stays 2 (dark theme) until onCreate reads "extra_style_type". A value of 3 selects the light
    * theme, and any other value gives the dark one.
    */
   private int styleType;
   /**
    * The pay result callbacks are set only by newInstance. A fragment built with the plain
    * constructor has none, and the pay handlers then do nothing.
    */
   private ResultAction<? super Goods, KotlinUnit> payCancelCallback;
   private ResultFunction<? super Goods, ? super String, KotlinUnit> paySuccessCallback;
   private ResultSupplier<KotlinUnit> payFailedCallback;
   public Map<Integer, View> viewCache = new LinkedHashMap();

   /**
    * Leaves the callbacks null and defers adapter creation. Use Companion.newInstance to get both
    * arguments and callbacks.
    */
   public IapCardFragment() {
      this.styleType = 2;

      // Builds the pay type adapter on first access; selecting a channel forwards it to the presenter
      final class PayTypeAdapterInit extends LambdaBase<CardSelectAdapter> implements ResultSupplier<CardSelectAdapter> {
         PayTypeAdapterInit() {
            super(0);
         }

         @Override
         public final CardSelectAdapter invoke() {
            // styleType is read when the adapter is first built, not when the constructor runs, so
            // the value onCreate took from the arguments is the one used.
            return new CardSelectAdapter(IapCardFragment.access$getStyleType$p(IapCardFragment.this), new PayChannelSelectListener(IapCardFragment.this));
         }
      }
      this.payTypeAdapter$delegate = LazyFactory.lazy(new PayTypeAdapterInit());

      // Builds the goods adapter on first access
      final class VipAdapterInit extends LambdaBase<SelectableAdapter> implements ResultSupplier<SelectableAdapter> {
         VipAdapterInit() {
            super(0);
         }

         @Override
         public final SelectableAdapter invoke() {
            // The selection callback discards the goods and position. The chosen goods are read
            // from the adapter with getSelected when the purchase button is clicked.
            return new SelectableAdapter(IapCardFragment.access$getStyleType$p(IapCardFragment.this), NoOpSelectListener.INSTANCE);
         }
      }
      this.vipAdapter$delegate = LazyFactory.lazy(new VipAdapterInit());
   }

   /**
    * These static accessors give the listener classes read or write access to a given fragment's
    * private fields and methods.
    */
   public static final PurchasePresenter2 access$getPayPresenter$p(IapCardFragment $this) {
      return $this.payPresenter;
   }

   public static final void access$setPayFailedCallback$p(IapCardFragment $this, ResultSupplier callback) {
      $this.payFailedCallback = callback;
   }

   public static final void access$setPayCancelCallback$p(IapCardFragment $this, ResultAction callback) {
      $this.payCancelCallback = callback;
   }

   public static final void access$setPaySuccessCallback$p(IapCardFragment $this, ResultFunction callback) {
      $this.paySuccessCallback = callback;
   }

   public static final void access$gotoMain(IapCardFragment $this) {
      $this.gotoMain();
   }

   public static final SelectableAdapter access$getVipAdapter(IapCardFragment $this) {
      return $this.getVipAdapter();
   }

   public static final int access$getStyleType$p(IapCardFragment $this) {
      return $this.styleType;
   }

   /**
    * Supplies the host activity as the context, so this is null while the fragment is detached.
    */
   public Context resolveContext() {
      return this.getHostActivity();
   }

   private final CardSelectAdapter getPayTypeAdapter() {
      return (CardSelectAdapter)this.payTypeAdapter$delegate.getValue();
   }

   /**
    * Returns the same adapter on every call once it is built; setupGoodsPrice replaces its items.
    */
   private final SelectableAdapter getVipAdapter() {
      return (SelectableAdapter)this.vipAdapter$delegate.getValue();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // Both values come from the Bundle written by newInstance. With no arguments, formSource
      // stays null and styleType falls back to 2.
      this.formSource = arguments != null ? arguments.getString("form_source") : null;
      arguments = this.getArguments();
      this.styleType = arguments != null ? arguments.getInt("extra_style_type", 2) : 2;
   }

   /**
    * Inflates without attaching to the container, leaving attachment to the fragment framework.
    */
   protected IapCardBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      IapCardBinding binding = IapCardBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
      return binding;
   }

   protected void onBindingCreated(IapCardBinding binding, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      // The views are set up before the presenter exists, so click listeners and the pay type
      // adapter must look it up later through the accessor instead of capturing it now.
      this.initView(binding);
      PurchasePresenter2 presenter = new PurchasePresenter2();
      this.payPresenter = presenter;
      if (null != presenter) {
         presenter.attachView(this);
      }

      presenter = this.payPresenter;
      if (null != presenter) {
         // This is the first goods request; the refresh text issues the same call as a retry.
         presenter.loadGoodList();
      }

   }

   private final void initView(IapCardBinding binding) {
      Logger.log("IAPCardFragment: initView");
      // Style 2 and any unknown value use the dark theme, and style 3 uses the light one; for
      // example, style 5 is dark.
      switch (this.styleType) {
         case 2:
            this.applyTheme(true);
            break;
         case 3:
            this.applyTheme(false);
            break;
         default:
            this.applyTheme(true);
      }

      RecyclerView payTypeList = binding.rvPayType;
      payTypeList.setLayoutManager(new GridLayoutManager(payTypeList.getContext(), 2));
      payTypeList.setAdapter(this.getPayTypeAdapter());
      payTypeList.addItemDecoration(new HorizontalSpacingDecoration(6.0F));
      AppCompatTextView textView = binding.tvPurchase;
      // Both buttons ignore a second click that comes within 800 ms of the last accepted one.
      textView.setOnClickListener(new PurchaseButtonClickListener(textView, 800L, binding, this));
      textView = binding.tvRefresh;
      textView.setOnClickListener(new PurchaseTextClickListener(textView, 800L, this));
      // The button text comes from remote config, with the string resource as the fallback.
      binding.tvPurchase.setText(RemoteConfig.INSTANCE.getString("aPLS55X", this.getString(R.string.text_private_author)));
      AppCompatCheckBox agreeBox = binding.cbResultPrivacyAgree;
      agreeBox.setOnClickListener(new PrivacyCheckClickListener(agreeBox, 800L, binding));
      agreeBox = binding.cbResultPrivacyAgree;
      boolean checked = true;
      // The box starts checked when the primary flag is off or the remote int is nonzero. With the
      // flag on and the int at 0, it starts unchecked, and the purchase button refuses to proceed
      // until the user ticks it.
      agreeBox.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.INSTANCE.getInt("taRWNqv", 0) != 0 ? checked : false);
   }

   /**
    * Both branches set the same views with dark or light resources: background, header image, a 50
    * by 50 checkbox drawable, privacy text colour and links, button background and divider colour.
    * It reads getBinding rather than initView's parameter, so if that returns null nothing is
    * themed. Privacy links are attached only while an activity is present.
    */
   private final void applyTheme(boolean isDarkTheme) {
      if (isDarkTheme) {
         IapCardBinding binding = this.getBinding();
         if (binding != null) {
            binding.containerLayout.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_060606));
            binding.ivCardHead.setImageResource(R.drawable.ic_card_head_black);
            Drawable checkboxDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.checkbox_iap_card_selector_black);
            if (null != checkboxDrawable) {
               // setCompoundDrawables draws with the drawable's own bounds, unlike the
               // intrinsic-bounds variant, so the bounds must be set first.
               checkboxDrawable.setBounds(0, 0, 50, 50);
            }

            binding.cbResultPrivacyAgree.setCompoundDrawables(checkboxDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
            binding.tvPurchasePrivacy.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), org.lorvaria.mediation.kwad.R.color.white));
            FragmentActivity activity = this.getActivity();
            if (null != activity) {
               PrivacyLinkHelper linkHelper = PrivacyLinkHelper.INSTANCE;
               AppCompatTextView privacyText = binding.tvPurchasePrivacy;
               Intrinsics.checkNotNullExpressionValue(privacyText, "tvPurchasePrivacy");
               // The dark branch passes white as the link colour; the light branch uses the
               // helper's default-argument form instead.
               linkHelper.attachPurchasePrivacyLinks(activity, privacyText, org.lorvaria.mediation.kwad.R.color.white);
            }

            binding.tvPurchase.setBackground(ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.shape_card_btn_bg));
            binding.line.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_80464646));
         }
      } else {
         IapCardBinding binding = this.getBinding();
         if (binding != null) {
            binding.containerLayout.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), org.lorvaria.mediation.kwad.R.color.white));
            binding.ivCardHead.setImageResource(R.drawable.ic_card_head_light);
            Drawable checkboxDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.checkbox_iap_card_selector_light);
            if (null != checkboxDrawable) {
               checkboxDrawable.setBounds(0, 0, 50, 50);
            }

            binding.cbResultPrivacyAgree.setCompoundDrawables(checkboxDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
            binding.tvPurchasePrivacy.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_40333333));
            FragmentActivity activity = this.getActivity();
            if (null != activity) {
               PrivacyLinkHelper linkHelper = PrivacyLinkHelper.INSTANCE;
               AppCompatTextView privacyText = binding.tvPurchasePrivacy;
               Intrinsics.checkNotNullExpressionValue(privacyText, "tvPurchasePrivacy");
               PrivacyLinkHelper.attachPurchasePrivacyLinks$default(linkHelper, activity, privacyText, 0, 4, (Object)null);
            }

            binding.tvPurchase.setBackground(ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.shape_iap_btn_group));
            binding.line.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_E5E5E5));
         }
      }

   }

   /**
    * Despite the parameter name, true means the goods are ready: it hides the refresh panel, shows
    * both lists and the purchase button, and starts the button pulse. False stops the pulse, shows
    * the refresh panel and hides those three views. With no binding it does nothing.
    */
   private final void setLoadingState(boolean isLoading) {
      IapCardBinding binding = this.getBinding();
      if (binding != null) {
         if (isLoading) {
            ConstraintLayout refreshLayout = binding.clRefresh;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "clRefresh");
            refreshLayout.setVisibility(View.GONE);

            View view;
            for(Iterator iterator = CollectionUtils3.asList(new View[]{binding.rvPayType, binding.rvVip, binding.tvPurchase}).iterator(); iterator.hasNext(); view.setVisibility(View.VISIBLE)) {
               view = (View)iterator.next();
            }

            // Starts the pulse with every parameter left at its default.
            ViewAnimator.startPulse$default(binding.tvPurchase, 0.0F, 0.0F, 0.0F, 0.0F, 0L, 0, false, 127, (Object)null);
         } else {
            ViewAnimator.stopPulse(binding.tvPurchase);
            ConstraintLayout refreshLayout = binding.clRefresh;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "clRefresh");
            refreshLayout.setVisibility(View.VISIBLE);

            View view;
            for(Iterator iterator = CollectionUtils3.asList(new View[]{binding.rvPayType, binding.rvVip, binding.tvPurchase}).iterator(); iterator.hasNext(); view.setVisibility(View.GONE)) {
               view = (View)iterator.next();
            }
         }

      }
   }

   /**
    * A failed goods load shows the refresh panel in place of the lists; the message is only
    * null-checked.
    */
   @Override
   public void onLoadGoodFailed(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      Logger.log("IAPCardFragment: onLoadGoodFailed");
      this.setLoadingState(false);
   }

   @Override
   public void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityItem) {
      Intrinsics.checkNotNullParameter(group, "group");
      Intrinsics.checkNotNullParameter(box, "box");
      Intrinsics.checkNotNullParameter(last, "last");
      Logger.log("IAPCardFragment: setupGoodsPrice");
      List goodsList = new ArrayList();
      if (Intrinsics.areEqual(this.formSource, "extra_from_main")) {
         if (EquityStore.INSTANCE.hasEquityRights()) {
            goodsList.add(last);
         } else {
            goodsList.add(group);
            if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
               goodsList.add(box);
            }
         }
      } else {
         goodsList.add(group);
         if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
            goodsList.add(box);
         }
      }

      IapCardBinding binding = this.getBinding();
      if (binding != null) {
         RecyclerView vipList = binding.rvVip;
         if (null != vipList) {
            // The span count equals the number of goods, so every card sits in one row, e.g. 2
            // columns for group and box. The list always holds at least one item here.
            vipList.setLayoutManager(new GridLayoutManager(vipList.getContext(), goodsList.size()));
            vipList.setAdapter(this.getVipAdapter());
            vipList.addItemDecoration(new HorizontalSpacingDecoration(8.0F));
         }
      }

      // The content is made visible before the adapter receives its items.
      this.setLoadingState(true);
      this.getVipAdapter().setItems(goodsList);
   }

   /**
    * Each pay result handler logs, then forwards to the matching callback, and does nothing when
    * that callback is absent.
    */
   @Override
   public void onPayFailed() {
      Logger.log("IAPCardFragment: payFailed");
      ResultSupplier callback = this.payFailedCallback;
      if (null != callback) {
         callback.invoke();
      }

   }

   @Override
   public void onPayCancel(Goods goods) {
      Logger.log("IAPCardFragment: payCancel");
      ResultAction callback = this.payCancelCallback;
      if (null != callback) {
         callback.invoke(goods);
      }

   }

   @Override
   public void onPaySuccess(Goods goods, String channel) {
      // Only channel is null-checked; goods is passed to the callback as received.
      Intrinsics.checkNotNullParameter(channel, "channel");
      Logger.log("IAPCardFragment: paySuccess");
      ResultFunction callback = this.paySuccessCallback;
      if (null != callback) {
         callback.invoke(goods, channel);
      }

   }

   /**
    * Opens the main screen with an author picked from the repository and the labels "Group" and
    * "iap_group", then finishes the host activity. Does nothing when detached.
    */
   private final void gotoMain() {
      Logger.log("IAPCardFragment: gotoMain");
      AuthorModel author = CollectionUtils3.pickAuthor(AuthorRepository.INSTANCE.getAuthors());
      FragmentActivity activity = this.getActivity();
      if (null != activity) {
         MainActivity.companion.start(activity, author, "Group", "iap_group");
         activity.finish();
      }

   }

   /**
    * Both loading methods skip silently when the binding or the progress bar is absent.
    */
   @Override
   public void showLoading() {
      IapCardBinding binding = this.getBinding();
      if (binding != null) {
         WhiteProgressBar progressBar = binding.circleProgressBar;
         if (progressBar != null) {
            progressBar.show();
         }
      }

   }

   @Override
   public void hideLoading() {
      IapCardBinding binding = this.getBinding();
      if (binding != null) {
         WhiteProgressBar progressBar = binding.circleProgressBar;
         if (progressBar != null) {
            progressBar.hide();
         }
      }

   }

   /**
    * Returns null when the fragment is detached.
    */
   public Activity getHostActivity() {
      return this.getActivity();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      IapCardBinding binding = this.getBinding();
      if (binding != null) {
         AppCompatTextView purchaseButton = binding.tvPurchase;
         if (purchaseButton != null) {
            ViewAnimator.stopPulse(purchaseButton);
         }
      }

      PurchasePresenter2 presenter = this.payPresenter;
      if (presenter != null) {
         presenter.detachView(this);
         presenter.destroy();
      }

   }

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

   /**
    * The view cache is cleared along with the view, while presenter cleanup waits for onDestroy.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      /**
       * Puts the source and style into arguments under the keys onCreate reads, and stores the
       * three callbacks directly on the instance. For example, newInstance("extra_from_main", 3,
       * ...) gives a light-themed card that offers only last goods when equity rights exist.
       */
      public static IapCardFragment newInstance(String formSource, int styleType, ResultAction<? super Goods, KotlinUnit> payCancel, ResultFunction<? super Goods, ? super String, KotlinUnit> paySuccess, ResultSupplier<KotlinUnit> payFailed) {
         IapCardFragment fragment = new IapCardFragment();
         Bundle arguments = new Bundle();
         arguments.putString("form_source", formSource);
         arguments.putInt("extra_style_type", styleType);
         fragment.setArguments(arguments);
         IapCardFragment.access$setPayCancelCallback$p(fragment, payCancel);
         IapCardFragment.access$setPaySuccessCallback$p(fragment, paySuccess);
         IapCardFragment.access$setPayFailedCallback$p(fragment, payFailed);
         return fragment;
      }
   }
}
