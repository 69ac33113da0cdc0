/*
 * Looks up IBinder objects by string key from a separate service and caches them for reuse.
 * getService calls getBinder, which returns a live cached binder if there is one. Otherwise it
 * asks ProviderRegistry when useRemoteProvider is set, or else gets a ServiceInterface through
 * getRemoteService and queries that. getRemoteService takes the interface from its cache, from a
 * bound BinderService connection, or from a content provider call, and starts the bind as a side
 * effect. All static state is accessed under lock, and death recipients drop cached entries so the
 * next lookup starts over.
 */
package reporter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import defPackage.AppInfo;
import defPackage.BinderService;

public class ServiceBinderHelper {
    /**
     * Interface delivered by onServiceConnected and cleared on disconnect; getRemoteService falls
     * back to it.
     */
    public static ServiceInterface pendingService;
    /**
     * Binders by key. An entry is removed when its binder dies, and all entries are cleared when
     * the service dies. Values can be null after a provider lookup.
     */
    public static final ArrayMap<String, IBinder> binderCache = new ArrayMap<>(4);
    /**
     * Interface last kept by getRemoteService; while it is non-null, later calls skip every lookup
     * and the death link.
     */
    public static ServiceInterface cachedService;
    /**
     * When set, getBinder asks ProviderRegistry instead of the remote service, and getService
     * accepts binders that already implement IInterface.
     */
    public static volatile boolean useRemoteProvider = false;
    // lock object
    public static Object lock = new Object();
    /**
     * Set when a bind is requested and cleared on failure or disconnect, so bindRemoteService does
     * not bind twice.
     */
    public static boolean bindingStarted = false;

    // service connection
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (lock) {
                ServiceBinderHelper.setBindingStarted(true);
            }
            // A null binder leaves pendingService unchanged.
            if (iBinder != null) {
                ServiceInterface serviceInterface = ServiceInterface.Stub.asInterface(iBinder);
                // assign back the object
                synchronized (lock) {
                    pendingService = serviceInterface;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (lock) {
                // Clearing both fields lets the next getRemoteService request a new bind.
                pendingService = null;
                ServiceBinderHelper.setBindingStarted(false);
            }
        }
    };

    public static IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // When the service dies, this drops the cached interface and every cached key binder,
            // so later calls look them all up again.
            synchronized (lock) {
                cachedService = null;
                binderCache.clear();
            }
        }
    };

    /**
     * Returns its argument, so callers can use the assignment as an expression.
     */
    public static boolean setBindingStarted(boolean b) {
        bindingStarted =  b;
        return b;
    }

    /**
     * Makes up to three getBinder calls: a second if the first returns null, and a third if the
     * binder then fails pingBinder. For example, null, then a dead binder, then a live one yields
     * the live one. The result is cast unchecked to TS, so a wrong type fails where the caller
     * uses it.
     */
    public static <TS extends IInterface> TS getService(@NonNull Context context, @NonNull String key, BinderConverter binderConverter) {
        // get our application context
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        // lets retry for more 2 times
        IBinder binderBase = getBinder(context, key);
        if (binderBase == null) {
            binderBase = getBinder(context, key);
        }
        if (binderBase != null && !binderBase.pingBinder()) {
            binderBase = getBinder(context, key);
        }

        // convert the binder to the service interface
        IInterface serviceInterface = null;
        if (binderBase != null) {
            if (useRemoteProvider) {
                // An in-process binder that already is an IInterface is returned as is, without
                // conversion.
                serviceInterface = binderBase instanceof IInterface ? (IInterface) binderBase : binderConverter.convert(binderBase);
            } else {
                serviceInterface = binderConverter.convert(binderBase);
            }
        }
        return (TS) serviceInterface;
    }

    @Nullable
    public static ServiceInterface getRemoteService(@NonNull Context context) {
        ServiceInterface remoteService = null;
        boolean fromCache = false;

        // fromCache marks an interface that was linked to death when first fetched, so the death
        // link is set up only on a first fetch.
        synchronized (lock) {
            if (cachedService != null) {
                remoteService = cachedService;
                fromCache = true;
            } else {
                remoteService = pendingService;
                cachedService = remoteService;
            }
        }

        // The bind is asynchronous and its result arrives later in pendingService; the provider
        // call below can supply a binder right away.
        if (remoteService == null) {
            // we will bind the service here
            bindRemoteService(context);

            // ask the content provider for the binder
            IBinder binder = null;
            try {
                // Calls method gs on the provider at the app's authority and reads the binder
                // stored under key bd; any exception leaves binder null.
                Uri uri = Uri.parse("content://" + AppInfo.getAuthority(context));
                Bundle bundle = context.getContentResolver().call(uri, "gs", null, null);
                if (bundle != null) {
                    // Without putBinder support, the binder travels inside a BinderHolder
                    // parcelable, whose class loader must be set before it is unparcelled.
                    if (supportsBinderBundle()) {
                        binder = bundle.getBinder("bd");
                    } else {
                        bundle.setClassLoader(BinderHolder.class.getClassLoader());
                        BinderHolder binderHolder = bundle.getParcelable("bd");
                        binder = binderHolder.binder;
                    }
                }
            } catch (Exception ignored) {

            }
            if (binder != null) {
                remoteService = ServiceInterface.Stub.asInterface(binder);
            }
            // now update the cached value
            synchronized (lock) {
                // Prefers the provider's binder, falling back to whatever the connection may have
                // delivered in the meantime.
                if (remoteService == null) {
                    remoteService = pendingService;
                }

                if (remoteService != null) {
                    cachedService = remoteService;
                }
                else {
                    cachedService = null;
                }
            }
        }

        if (remoteService != null && !fromCache) {
            // linkToDeath throws if the binder is already dead, which here makes the service count
            // as unavailable.
            try {
                remoteService.asBinder().linkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                remoteService = null;
            }
        }

        ServiceInterface result = null;
        // If the death recipient cleared cachedService after it was set above, this returns null
        // instead of the stale interface.
        synchronized (lock) {
            if (remoteService == null) {
                cachedService = null;
            }
            if (cachedService != null) {
                result = remoteService;
            }
        }

        return result;
    }

    public static void addProviderCaller(@NonNull ProviderCaller providerCaller) {
        // Guarded by the list's own monitor, not by lock.
        synchronized (ProviderRegistry.providers) {
            ProviderRegistry.providers.add(providerCaller);
        }
    }

    @Nullable
    public static IBinder getBinder(@NonNull Context context, @NonNull String key) {
        IBinder binder;
        synchronized (lock) {
            binder = binderCache.get(key);
        }
        // A cached binder is reused only while alive; dead or null entries fall through to a fresh
        // lookup.
        if (binder != null && binder.isBinderAlive()) {
            return binder;
        }

        // try our provider
        if (useRemoteProvider) {
            // The provider's result is cached even when null, and a null entry simply misses on
            // the next call.
            IBinder providerBinder = ProviderRegistry.getBinder(context, key);
            synchronized (lock) {
                binderCache.put(key, providerBinder);
            }
            return providerBinder;
        }

        // get the remote service
        ServiceInterface service = getRemoteService(context);
        if (service == null) {
            return null;
        }

        // now lets get the binder
        try {
            // When the service has no binder for the key, loadBinder is asked for it, the stale
            // cache entry is removed, and the query runs once more; an empty key skips this step.
            binder = service.queryBinder(key);
            if (binder == null) {
                boolean needRetry = false;
                if (!TextUtils.isEmpty(key)) {
                    try {
                        service.loadBinder(key);

                        synchronized (lock) {
                            binderCache.remove(key);
                        }

                        needRetry = true;
                    } catch (Exception ignored) {

                    }
                }
                if (needRetry) {
                    binder = service.queryBinder(key);
                }
            }

            if (binder != null) {
                // Each cached binder gets its own death link, which removes only its key.
                binder.linkToDeath(new KeyDeathRecipient(key), 0);

                synchronized (lock) {
                    binderCache.put(key, binder);
                }
            }
        } catch (Exception ignored) {

        }

        // An exception above returns the binder as last assigned, which may be uncached and
        // unlinked.
        return binder;
    }

    public static void bindRemoteService(@NonNull Context context) {
        // bind the service
        boolean needToBind = false;
        // Testing and setting the flag under lock lets only one caller request the bind.
        synchronized (lock) {
            if (!bindingStarted) {
                bindingStarted = true;
                needToBind = true;
            }
        }
        if (!needToBind) {
            return;
        }
        try {
            Intent intent = new Intent(context, BinderService.class);
            // A refused bind or an exception resets bindingStarted, so a later call can try again.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                synchronized (lock) {
                    bindingStarted = false;
                }
            }
        } catch (Exception e) {
            synchronized (lock) {
                bindingStarted = false;
            }
        }
    }

    public interface BinderConverter {
        <TS extends IInterface> TS convert(IBinder iBinder);
    }

    public interface ProviderCaller {
        IBinder getBinder(@NonNull Context context, @NonNull String key);
    }

    /**
     * Removes one key from binderCache when that key's binder dies; getBinder registers it.
     */
    public static class KeyDeathRecipient implements IBinder.DeathRecipient {
        public String key = null;

        public KeyDeathRecipient(String key) {
            this.key = key;
        }

        @Override
        public void binderDied() {
            // remove the key from cache
            synchronized (lock) {
                binderCache.remove(key);
            }
        }
    }

    /**
     * Probes for Bundle.putBinder: on platforms without it the call throws NoSuchMethodError,
     * which is caught as a Throwable.
     */
    public static boolean supportsBinderBundle() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBinder("", null);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
