/*
 * Loads and shows one app-open ad at a time through a single shared instance reached by
 * holder.getInstance. loadAd starts a request unless one is already running or a fresh ad is held,
 * and its callback stores the ad and the time it arrived. showAdIfAvailable shows the held ad or,
 * when none is usable, starts a load instead. The show callbacks clear the ad and load the next
 * one. The flags isLoading and isShowingAd are shared between these calls and the callbacks.
 */
package app.mellarex.di;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import config.App;

import h7.d4_2;
import h7.e4_2;
import h7.l0_2;
import h7.m2_2;

import j1.k0_2;

import java.lang.ref.WeakReference;
import java.util.Date;

import l8.au;
import l8.ds;
import l8.jc0;
import l8.ps;
import l8.qn;
import l8.tc0;
import l8.y20;

public final class AppOpenAdManager {
    /**
     * Written only inside the holder's synchronized block; volatile lets the unlocked first read
     * in getInstance see a fully published instance.
     */
    public static volatile AppOpenAdManager instance;

    public static final InstanceHolder holder = new InstanceHolder();

    public b7.a_2 appOpenAd;
    public boolean isShowingAd;
    public long loadTime;
    public final Context context;
    public final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public AppOpenAdManager(Context context) {
        this.context = context;
    }

    public boolean isLoading;
    public final boolean isAdAvailable() {
        // An ad counts as usable for 4 * 3,600,000 ms = 14,400,000 ms, which is four hours; at
        // exactly that age it is treated as expired.
        return appOpenAd != null && (new Date().getTime() - this.loadTime < 4 * 3600000L);
    }

    public final void loadAd() {
        // Guards against duplicate requests: a second call while loading, or while a usable ad is
        // held, does nothing.
        if (isLoading || isAdAvailable()) {
            return;
        }
        // Cleared again by both load callbacks, the null-manager branch and the RemoteException
        // catch. If it stayed set, every later call would return early.
        isLoading = true;
        b7.a_2.a_3 opAdLoadCallback = new b7.a_2.a_3() {
            @Override
            public void b(Object loaded) {
                appOpenAd = (b7.a_2) loaded;
                isLoading = false;
                loadTime = new Date().getTime();
            }

            @Override
            public void a(z6.j loadAdError) {
                isLoading = false;
            }
        };
        z6.e_2.a_2 requestBuilder = new z6.e_2.a_2();
        z6.e_2 request = new z6.e_2(requestBuilder);
        k0_2.k(context, "Context cannot be null.");
        k0_2.k(adUnitId, "adUnitId cannot be null.");
        k0_2.f("#008 Must be called on the main UI thread.");
        ps.b(context);
        // When both checks pass, the request runs through jc0.b.execute and this method returns
        // with isLoading still set; only the callback passed along can clear it then.
        if ((Boolean) au.d.d()) {
            ds backgroundLoadFlag = ps.B8;
            if ((Boolean) h7.r_2.d.c.a(backgroundLoadFlag)) {
                jc0.b.execute(new b7.b_2(context, adUnitId, request, opAdLoadCallback));
                return;
            }
        }
        m2_2 requestParcel = request.a;
        y20 adapterCreator = new y20();
        try {
            // Keeps the RemoteException catch below valid for the remote calls.
            if (false) {
                throw (RemoteException) null;
            }
            e4_2 adSize = e4_2.e0();
            h7.n_2 clientApi = h7.p_2.f.b;
            l0_2 adManager = (l0_2) new h7.g_2(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
            // A null manager means no request was sent and the callback was never registered, so
            // isLoading is cleared here.
            if (adManager != null) {
                adManager.o2(new qn(opAdLoadCallback, adUnitId));
                adManager.Y3(d4_2.a(context, requestParcel));
            } else {
                isLoading = false;
            }
        } catch (RemoteException e) {
            // A remote failure is logged and not rethrown; the next loadAd may try again.
            isLoading = false;
            tc0.i("#007 Could not call remote method.", e);
        }
    }

    public final void showAdIfAvailable(final Activity activity) {
        WeakReference<Activity> currentActivityRef = new WeakReference<Activity>(activity);
        if (!App.adsEnabled) return;

        if (isShowingAd) {
            return;
        }

        // Nếu quảng cáo không sẵn sàng, bỏ qua việc hiển thị và tải tiếp.
        if (!isAdAvailable()) {
            // A missing or expired ad starts a load instead of a show.
            loadAd();
            return;
        }

        appOpenAd.c(new i1.a_2() {
            @Override
            public void d() {
                appOpenAd = null;
                isShowingAd = false;

                // Tải lại quảng cáo Open của lần kế
                loadAd();
            }

            /**
             * Gọi được xảy ra khi khi quảng cáo hiển thị thất bại.
             */
            @Override
            public void e(z6.a_2 adError) {
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }

            @Override
            public void f() {
            }
        });
        // Set before the ad is presented so that a second call arriving meanwhile returns early;
        // the d and e callbacks clear it again.
        isShowingAd = true;
        Activity currentActivity = currentActivityRef.get();
        if (currentActivity != null) {
            if (appOpenAd != null) {
                appOpenAd.d(currentActivity);
            }
        }
    }

    public static final class InstanceHolder {
        /**
         * Double-checked locking: the unlocked read returns an existing instance quickly, and the
         * second read under the lock stops two threads from each creating one.
         */
        public final AppOpenAdManager getInstance(Context context) {
            AppOpenAdManager instance = AppOpenAdManager.instance;
            if (instance != null) {
                return instance;
            } else {
                synchronized (this) {
                    AppOpenAdManager current = AppOpenAdManager.instance;
                    AppOpenAdManager ins;
                    if (current != null) {
                        ins = current;
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        ins = new AppOpenAdManager(applicationContext);
                        AppOpenAdManager.instance = ins;
                    }
                    return ins;
                }
            }
        }
    }
}
