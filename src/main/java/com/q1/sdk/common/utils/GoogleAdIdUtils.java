/*
 * Obtains the Google advertising id. It first binds directly to the Google Play services
 * advertising id service and talks to it over a raw Binder. If that gives an empty string, it
 * calls the Play services AdvertisingIdClient through reflection. Both lookups block, so the
 * public entry point runs them inline only off the main thread; on the main thread it hands them
 * to TaskRunner and reports the result through the callback. AdvertisingConnection passes the
 * binder from the service callback to the waiting thread through a one-slot queue, and
 * AdvertisingInterface builds and reads the Parcels for each call. Failures in either path are
 * swallowed and yield an empty string.
 */
package com.q1.sdk.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.q1.sdk.common.utils.log.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GoogleAdIdUtils {
  /**
   * 读取 google广告Id callback
   */
  public interface GoogleAdIdCallback {
    public void onGoogleAdIdRead(String googleAdId);
  }

  /**
   * 读取 google广告Id
   * 在主线程调用时转到后台异步读取，其他线程中直接读取
   *
   * @param context
   * @param callback 读取结果回调
   */
  public static void getGoogleAdId(final Context context, final GoogleAdIdCallback callback) {
    // A null context returns without invoking the callback at all.
    if (context == null) {
      return;
    }
    // Off the main thread the lookup runs inline, so the callback fires before this method
    // returns.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      LogUtils.d("GoogleAdIdUtils:getGoogleAdId, GoogleAdId being read in the foreground");
      callback.onGoogleAdIdRead(getGoogleAdId(context));
    } else {
      LogUtils.d("GoogleAdIdUtils:getGoogleAdId, GoogleAdId being read in the foreground");
      TaskRunner.getInstance()
          .executeAsync(
              new Callable<String>() {
                @Override
                public String call() throws Exception {
                  return getGoogleAdId(context);
                }
              },
              new TaskRunner.Callback<String>() {
                @Override
                public void onComplete(String googleAdId) {
                  callback.onGoogleAdIdRead(googleAdId);
                }
              });
    }
  }

  private static String getGoogleAdId(Context context) {
    // 先通过服务读取，读取不到时再通过反射读取
    String googleId = getGoogleAdIdByService(context);
    // An empty result from the service path, which includes every swallowed failure there,
    // triggers the reflection path.
    if (TextUtils.isEmpty(googleId)) {
      googleId = getGoogleAdIdByReflect(context);
    }
    return googleId;
  }

  // 子线程中操作
  private static String getGoogleAdIdByReflect(Context context) {
    String googleId = "";
    try {
      // Any exception leaves googleId as "". For example, ClassNotFoundException is thrown when
      // the Play services ads library is not in the app.
      Class AdvertisingIdClient =
          Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
      Object InfoObject =
          AdvertisingIdClient.getMethod("getAdvertisingIdInfo", Context.class)
              .invoke(null, context);
      googleId = (String) InfoObject.getClass().getMethod("getId").invoke(InfoObject);
    } catch (Exception e) {
    }
    LogUtils.d("GoogleAdIdUtils:getGoogleAdIdByReflect, second time getGoogleId: " + googleId);
    return googleId;
  }

  // 子线程中操作 根据service 获取广告id
  private static String getGoogleAdIdByService(Context context) {
    String googleId = "";
    try {
      /** 未安装 Play 商店时抛出异常，直接返回空.**/
      context.getPackageManager().getPackageInfo("com.android.vending", 0);
      AdvertisingConnection connection = new AdvertisingConnection();
      Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
      intent.setPackage("com.google.android.gms");
      // bindService returns false when the service cannot be bound. In that case nothing is
      // unbound and "" is returned.
      boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      if (bindResult) {
        try {
          // getBinder blocks for up to 11 seconds waiting for onServiceConnected.
          // ServiceConnection callbacks arrive on the main thread, so this wait must run
          // elsewhere. A timeout yields a null binder, whose transact call throws; the exception
          // is swallowed, giving "".
          AdvertisingInterface adInterface = new AdvertisingInterface(connection.getBinder());
          googleId = !TextUtils.isEmpty(adInterface.getId()) ? adInterface.getId() : "";
        } finally {
          // Unbinding in finally releases the connection even when the transaction throws.
          context.unbindService(connection);
        }
      }
    } catch (Exception e) {
    }
    LogUtils.d("GoogleAdIdUtils:getGoogleAdIdByService, first time getGoogleId: " + googleId);
    return googleId;
  }

  private static final class AdvertisingConnection implements ServiceConnection {
    /**
     * Has capacity one: the binder handed over by onServiceConnected waits here until getBinder
     * takes it.
     */
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);
    /**
     * Makes getBinder one-shot; a second call throws IllegalStateException.
     */
    boolean retrieved = false;

    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        this.queue.put(service);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    public void onServiceDisconnected(ComponentName name) {}

    IBinder getBinder() throws InterruptedException {
      if (this.retrieved) {
        throw new IllegalStateException();
      }
      this.retrieved = true;
      return this.queue.poll(11000, TimeUnit.MILLISECONDS);
    }
  }

  private static final class AdvertisingInterface implements IInterface {
    private IBinder binder;

    AdvertisingInterface(IBinder pBinder) {
      this.binder = pBinder;
    }

    public IBinder asBinder() {
      return this.binder;
    }

    /**
     * Writes the service's interface token, sends transaction code 1 and reads one string.
     * readException rethrows an exception that the remote side reported. Both Parcels are recycled
     * in finally, even on failure.
     */
    public String getId() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String id;
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        this.binder.transact(1, data, reply, 0);
        reply.readException();
        id = reply.readString();
      } finally {
        reply.recycle();
        data.recycle();
      }
      return id;
    }

    /**
     * Sends the flag as an int and treats any non-zero int in the reply as true.
     */
    public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      boolean limitAdTracking;
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(paramBoolean ? 1 : 0);
        this.binder.transact(2, data, reply, 0);
        reply.readException();
        limitAdTracking = 0 != reply.readInt();
      } finally {
        reply.recycle();
        data.recycle();
      }
      return limitAdTracking;
    }
  }
}
