/*
 * Lets tests see what the SDK forwards to the united module. install() reaches QModuleApi's
 * private static MODULES map by reflection and puts a new spy under ROUTE; uninstall() removes
 * whatever sits there. The lifecycle overrides, logout and the extension proxies from
 * fundPlatformExt all add to the one calls list, so a test reads a single ordered record. Login,
 * logoutAll, bindingThird, pay and init do nothing and record nothing.
 */
package com.q1.test;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.united.server.UnitedSDKModule;
import com.q1.sdk.united.server.extinterface.AwLoginExtInterface;
import com.q1.sdk.united.server.extinterface.TwLoginExtInterface;
import com.q1.sdk.united.server.extinterface.YnLoginExtInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Test module at the route "/united/Server", which the manifest leaves empty: it records every lifecycle call it
 * gets, its logouts and every call on its AiWan, TanWan and Yuenan extensions ("name" or "name:args"). install() puts it in
 * QModuleApi's registry; uninstall() takes it out again (the registry outlives a test).
 */
public class UnitedSpy extends UnitedSDKModule<FunSDK, CommPlatformManager<FunSDK>> {
    public static final String ROUTE = "/united/Server";
    /**
     * Synchronized so adds from any thread are not lost; iterating it still needs a lock on the
     * list itself.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static UnitedSpy install() {
        // Each install makes a new spy, which replaces any module already mapped to the route.
        UnitedSpy spy = new UnitedSpy();
        registry().put(ROUTE, spy);
        return spy;
    }

    public static void uninstall() {
        // Removes by route alone, so a module put there by other code goes too.
        registry().remove(ROUTE);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> registry() {
        try {
            // Read with a null target because the field is static. A missing field or a refused
            // access surfaces as IllegalStateException.
            Field field = QModuleApi.class.getDeclaredField("MODULES");
            field.setAccessible(true);
            return (Map<String, Object>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A proxy of the interface that records each call, as "name" or "name:[args]", in the list. */
    public static <T> T recorder(Class<T> type, List<String> into, Class<?>... more) {
        // The requested type goes last. For example, more = [DynamicApi] with AwLoginExtInterface
        // gives [DynamicApi, AwLoginExtInterface], and the proxy implements both, so the cast
        // below holds.
        Class<?>[] types = Arrays.copyOf(more, more.length + 1);
        types[more.length] = type;
        return type.cast(Proxy.newProxyInstance(UnitedSpy.class.getClassLoader(), types, (proxy, method, args) -> {
            // A call like bind("u", 3) is recorded as "bind:[u, 3]"; deepToString also prints
            // nested arrays in full.
            into.add(method.getName() + (args == null ? "" : ":" + Arrays.deepToString(args)));
            // Every return type other than String gets null, so a method with a primitive return
            // would make the proxy throw on unboxing.
            return method.getReturnType() == String.class ? "" : null;
        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        // Any platform code other than these three gets null, meaning no extension.
        Class<?> ext = code == PlatformConstants.AiWan ? AwLoginExtInterface.class
                : code == PlatformConstants.TanWan ? TwLoginExtInterface.class
                : code == PlatformConstants.Yuenan ? YnLoginExtInterface.class : null;
        return ext == null ? null : (G) recorder(ext, calls, DynamicApi.class);
    }

    @Override public void init() { }
    @Override public CommPlatformManager<FunSDK> createPlatformManager() { return null; }
    @Override public void onCreate(Bundle bundle) { calls.add("onCreate"); }
    @Override public void onStart() { calls.add("onStart"); }
    @Override public void onResume() { calls.add("onResume"); }
    @Override public void onPause() { calls.add("onPause"); }
    @Override public void onStop() { calls.add("onStop"); }
    @Override public void onDestroy() { calls.add("onDestroy"); }
    @Override public void onRestart() { calls.add("onRestart"); }
    @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged:" + hasFocus); }
    @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    /**
     * Only the request code is recorded, not the result code or data.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult:" + requestCode); }
    @Override public void onAppConfigurationChanged(Application application, Configuration newConfig) { calls.add("onAppConfigurationChanged"); }
    @Override public void login(PlatformConstants platformConstants) { }
    /**
     * Records the constant through its toString.
     */
    @Override public void logout(PlatformConstants platformConstants) { calls.add("logout:" + platformConstants); }
    @Override public void logoutAll() { }
    @Override public void bindingThird(PlatformConstants platformConstants) { }
    @Override public void pay(PayParams payParams) { }
}
