/*
 * Keeps a stack of open UI windows and creates, shows, hides and releases their instances. The
 * outer map's insertion order is the stack: its last entry is the top and the one before it is the
 * second. Each show path puts in a fresh one-entry inner map that holds a weak reference to the
 * instance and the args it was built with. A later show can reuse that instance when it gets the
 * very same args object. Map changes happen on the caller's thread, while every show, hide and
 * release of an instance is posted to the MAIN thread pool.
 */
package com.q1.sdk.window.ui.manager;

import android.app.Activity;
import android.util.Log;

import com.q1.common.app.ActivityManager;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.usecase.AnalyticsReportUseCase;
import com.q1.sdk.window.ui.base.BaseDialog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UIManager implements IUIManager {
    public static final String TAG = "UIManager";


    /**
     * Volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile UIManager sInstance;
    /**
     * The map keeps insertion order, and re-putting an existing key keeps its old position, so
     * the show paths remove the key before storing a new instance to move it to the top.
     */
    private LinkedHashMap<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiFunLinkedList = new LinkedHashMap<>();

    /**
     * Lazily builds the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static UIManager getInstance() {
        if (sInstance == null) {
            synchronized (UIManager.class) {
                if (sInstance == null) {
                    sInstance = new UIManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void show(UIWindow uiWindow) {
        show(uiWindow, null, true);
    }

    /**
     * Looks up the window's recorded instance and keeps it when the stored args are the same
     * object. Otherwise it releases the old instance, builds a new one from uiWindow, and moves
     * the window to the top of the stack.
     */
    public <V> void show(UIWindow uiWindow, V args, boolean needNew) {
        LinkedHashMap<WeakReference<BaseUIFun>, Object> topUIFunLinkedHashMap = uiFunLinkedList.get(uiWindow);
        BaseUIFun baseUIFun = null;
        if (topUIFunLinkedHashMap != null) {
            for (Map.Entry<WeakReference<BaseUIFun>, Object> entry : topUIFunLinkedHashMap.entrySet()) {
                Object shownArgs = entry.getValue();
                WeakReference<BaseUIFun> baseUIFunWeakReference = entry.getKey();
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                // Reference identity, not equals: two distinct but equal String objects count as
                // different and force a rebuild, while null matched with null reuses the instance.
                if (args == shownArgs) {
                    baseUIFun = baseUIFunWeakReference.get();
                } else {
                    // release(BaseUIFun) only posts a task and never edits the maps, so this loop
                    // can keep iterating.
                    release(baseUIFunWeakReference.get());
                }
            }
        }
        // Still null when the window has no entry, when the args differ, or when the weak
        // reference has been cleared by the collector.
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(args);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> stringBaseUIFunLinkedHashMap = new LinkedHashMap<>();
            stringBaseUIFunLinkedHashMap.put(new WeakReference<>(baseUIFun), args);
            // Removing first is what moves the window to the end, because putting an existing key
            // into a LinkedHashMap keeps its old position.
            uiFunLinkedList.remove(uiWindow);
            uiFunLinkedList.put(uiWindow, stringBaseUIFunLinkedHashMap);
        }
        // A reused instance is shown again but its window keeps its current place in the stack.
        show(baseUIFun, false);
    }

    /**
     * Same reuse rule as above, matched on args only; newArgs goes to the new instance but is
     * not stored.
     */
    public <V> void show(UIWindow uiWindow, V args, V newArgs, boolean needNew) {
        LinkedHashMap<WeakReference<BaseUIFun>, Object> topUIFunLinkedHashMap = uiFunLinkedList.get(uiWindow);
        BaseUIFun baseUIFun = null;
        if (topUIFunLinkedHashMap != null) {
            for (Map.Entry<WeakReference<BaseUIFun>, Object> entry : topUIFunLinkedHashMap.entrySet()) {
                Object shownArgs = entry.getValue();
                WeakReference<BaseUIFun> baseUIFunWeakReference = entry.getKey();
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                if (args == shownArgs) {
                    baseUIFun = baseUIFunWeakReference.get();
                } else {
                    release(baseUIFunWeakReference.get());
                }
            }
        }
        if (baseUIFun == null) {
            // Both values go to the factory, but only args is stored, so later matching ignores
            // newArgs.
            baseUIFun = uiWindow.instance(args,newArgs);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> stringBaseUIFunLinkedHashMap = new LinkedHashMap<>();
            stringBaseUIFunLinkedHashMap.put(new WeakReference<>(baseUIFun), args);
            uiFunLinkedList.remove(uiWindow);
            uiFunLinkedList.put(uiWindow, stringBaseUIFunLinkedHashMap);
        }
        show(baseUIFun, false);
    }

    /**
     * args is the varargs array itself, so a call that lists the elements builds a new array each
     * time. Reuse happens only when the same array object is passed again.
     */
    public <V> void show(UIWindow uiWindow, V... args) {
        LinkedHashMap<WeakReference<BaseUIFun>, Object> topUIFunLinkedHashMap = uiFunLinkedList.get(uiWindow);
        BaseUIFun baseUIFun = null;
        if (topUIFunLinkedHashMap != null) {
            for (Map.Entry<WeakReference<BaseUIFun>, Object> entry : topUIFunLinkedHashMap.entrySet()) {
                Object shownArgs = entry.getValue();
                WeakReference<BaseUIFun> baseUIFunWeakReference = entry.getKey();
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                if (args == shownArgs) {
                    baseUIFun = baseUIFunWeakReference.get();
                } else {
                    release(baseUIFunWeakReference.get());
                }
            }
        }
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(args);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> stringBaseUIFunLinkedHashMap = new LinkedHashMap<>();
            stringBaseUIFunLinkedHashMap.put(new WeakReference<>(baseUIFun), args);
            uiFunLinkedList.remove(uiWindow);
            uiFunLinkedList.put(uiWindow, stringBaseUIFunLinkedHashMap);
        }
        show(baseUIFun, false);
    }

    public void printAllUI() {
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {

            LinkedHashMap<WeakReference<BaseUIFun>, Object> uiFunLinkedHashMap = entry.getValue();
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : uiFunLinkedHashMap.keySet()) {
                BaseUIFun baseUIFun = baseUIFunWeakReference.get();
            }
        }
    }

    /**
     * Resolves to show(UIWindow, V, boolean), because the boolean matches exactly without boxing.
     */
    @Override
    public <V> void show(UIWindow uiWindow, V v) {
        show(uiWindow, v, true);
    }

    @Override
    public <V> void show(UIWindow uiWindow, V args, V newArgs) {
        show(uiWindow, args, newArgs, true);

    }

    /**
     * Hides the window's live instance but leaves it in the stack, so showTopUI or showAll can
     * bring it back. Returns false when the window is absent or its instance has been collected.
     */
    @Override
    public boolean hide(UIWindow uiWindow) {
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if (baseUIFun != null) {
            hide(baseUIFun);
            return true;
        }
        return false;
    }

    /**
     * Hides every live instance without changing the stack; cleared references reach hide as null
     * and become no-op tasks.
     */
    @Override
    public void hideAll() {
        for (LinkedHashMap<WeakReference<BaseUIFun>, Object> value : uiFunLinkedList.values()) {
            if (value == null) {
                LogUtils.w("hideAll value is null");
                continue;
            }
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : value.keySet()) {
                if (baseUIFunWeakReference != null) {
                    hide(baseUIFunWeakReference.get());
                }
            }
        }
    }

    /**
     * Shows every recorded instance in stack order, bottom first; a cleared reference only logs an
     * error.
     */
    @Override
    public void showAll() {
        for (LinkedHashMap<WeakReference<BaseUIFun>, Object> value : uiFunLinkedList.values()) {
            if (value == null) {
                LogUtils.w("hideAll value is null");
                continue;
            }
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : value.keySet()) {
                if (baseUIFunWeakReference != null) {
                    show(baseUIFunWeakReference.get(), true);
                }
            }
        }
    }

    /**
     * 隐藏顶部ui
     */

    @Override
    public boolean hideTopUI() {
        BaseUIFun baseUIFun = getTopUI();
        if (baseUIFun != null) {
            hide(baseUIFun);
            return true;
        }
        return false;
    }

    /**
     * The loop walks to the last outer entry, which is the top. The first instance of that entry's
     * inner map is returned, or null when the stack is empty or the reference has been cleared.
     */
    @Override
    public BaseUIFun getTopUI() {
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        for (Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            topEntry = entry;
        }

        if (topEntry == null) {
            return null;
        }
        LinkedHashMap<WeakReference<BaseUIFun>, Object> value = topEntry.getValue();
        if (value == null) {
            return null;
        }
        Set<Entry<WeakReference<BaseUIFun>, Object>> entries = value.entrySet();
        Entry<WeakReference<BaseUIFun>, Object> next = null;
        Iterator<Entry<WeakReference<BaseUIFun>, Object>> iterator = entries.iterator();
        // Every inner map is built by a show path with exactly one entry, so the first entry is
        // the only one.
        if (iterator.hasNext()) {
            next = iterator.next();
        }
        if (next == null) {
            return null;
        }
        WeakReference<BaseUIFun> reference = next.getKey();
        if (reference == null) {
            return null;
        }
        BaseUIFun baseUIFun = reference.get();

        return baseUIFun;
    }

    /**
     * Same walk as getTopUI, but returns the window key, which stays valid even after its instance
     * is collected.
     */
    public UIWindow getTopUIWindow() {
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        for (Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            topEntry = entry;
        }
        if (topEntry == null) {
            return null;
        }
        UIWindow uiWindow = topEntry.getKey();

        return uiWindow;
    }

    /**
     * Keeps the last two entries seen. For a stack [A, B, C], top ends as C and second as B, so B
     * is returned. With zero or one window the method gives null.
     */
    public UIWindow getTopSecondUI() {
        // 获取HashMap的所有键值对集合（Entry集合）
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> secondEntry = null;
        int i = 0;
        for (Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            i++;
            secondEntry = topEntry;
            topEntry = entry;
        }
        if (i < 1) {
            Log.d(TAG, "getTopUI(): topEntry: " + topEntry);
            return null;
        }

        if (secondEntry == null) {
            Log.d(TAG, "getTopUI(): topEntry: " + secondEntry);
            return null;
        }
        UIWindow uiWindow = secondEntry.getKey();
        return uiWindow;
    }

    /**
     * Releases the live instance if there is one, then always drops the window from the stack. The
     * next window down becomes the top but is not shown again here.
     */
    @Override
    public void release(UIWindow uiWindow) {
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if (baseUIFun != null) {
            release(baseUIFun);
        }
        uiFunLinkedList.remove(uiWindow);
    }

    /**
     * Returns the last instance in the window's inner map, which is its only one, or null when the
     * window is absent or its reference has been cleared.
     */
    private BaseUIFun getBaseUIFun(UIWindow uiWindow) {

        LinkedHashMap<WeakReference<BaseUIFun>, Object> uiFunLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (uiFunLinkedHashMap == null) {
            return null;
        }
        WeakReference<BaseUIFun> weakReference = null;
        for (WeakReference<BaseUIFun> entry : uiFunLinkedHashMap.keySet()) {
            weakReference = entry;
        }
        if (weakReference == null) {
            return null;
        }
        BaseUIFun baseUIFun = weakReference.get();
        return baseUIFun;
    }

    /**
     * Removes the top window; does nothing when the stack is empty.
     */
    @Override
    public void releaseTopUI() {
        UIWindow uiWindow = getTopUIWindow();
        if (uiWindow != null) {
            release(uiWindow);
        }
    }

    /**
     * Re-shows the top instance, for example after hideAll or hideTopUI.
     */
    public void showTopUI() {
        BaseUIFun baseUIFun = getTopUI();
        if (baseUIFun != null) {
            show(baseUIFun, false);
        }
    }

    /**
     * 关闭顶部下方的第二个ui
     */
    public void releaseTopSecondUI() {
        UIWindow uiWindow = getTopSecondUI();
        if (uiWindow != null) {
            release(uiWindow);
        }
    }

    /**
     * 是否存在可返回的上一个ui
     */
    public boolean canGoBack() {
        return getTopSecondUI() != null;
    }

    /**
     * Releases every live instance, then empties the stack. Iterating first and clearing after
     * works because release(BaseUIFun) never edits the map.
     */
    @Override
    public void releaseALl() {
        for (Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> entry : uiFunLinkedList.entrySet()) {
            if (entry == null) {
                continue;
            }
            LinkedHashMap<WeakReference<BaseUIFun>, Object> value = entry.getValue();
            if (value == null) {
                continue;
            }
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : value.keySet()) {
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                release(baseUIFunWeakReference.get());
            }
        }
        uiFunLinkedList.clear();
    }

    /**
     * With two or more windows only the top one is released. With one or none the whole stack is
     * released and cleared.
     */
    @Override
    public void back() {
        if (canGoBack()) {
            releaseTopUI();
        } else {
            releaseALl();
        }
    }

    /**
     * Counts windows in the stack, including those whose instance has already been collected.
     */
    @Override
    public int size() {
        return uiFunLinkedList.size();
    }


    /**
     * The null check runs inside the task, so a null instance still posts a task that does
     * nothing.
     */
    private void hide(BaseUIFun baseUIFun) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (baseUIFun == null) {
                    return;
                }
                baseUIFun.hide();
            }
        });
    }

    /**
     * A null instance logs the calling stack and returns without posting anything.
     */
    private void show(BaseUIFun baseUIFun, boolean hideIt) {
        if (baseUIFun == null) {
            LogUtils.e("show -> baseUIFun 为空：" + getStackTrace());
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // An instance that is already showing is released first, so show() starts it again
                // from a closed state.
                if (baseUIFun.isShowing()) {
                    baseUIFun.release();
                }
                Activity mainActivity = ActivityManager.getInstance().getMainActivity();
                // A missing or finishing main activity is only logged; show() is still called.
                if (mainActivity == null || mainActivity.isFinishing()) {
                    LogUtils.e("UI管理器展示" + baseUIFun.getClass() + "，activity：" + mainActivity + "已关闭");
                }
                baseUIFun.show();
                Log.d(TAG, "show(), baseUIFun: " + baseUIFun.getClass());
                // Records the instance's class and page id as the top dialog for analytics; the
                // cast is unchecked, so it passes at runtime for any BaseUIFun class.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addTopDialogMap((Class<? extends BaseDialog>) baseUIFun.getClass(),baseUIFun.getPageId());
            }
        });

    }

    /**
     * Null is logged and ignored. The stack is not touched here, so callers that drop a window
     * must also remove it from the map.
     */
    private void release(BaseUIFun baseUIFun) {
        if (baseUIFun == null) {
            LogUtils.w("release UI, but baseUIFun is null");
            return;
        }
        Log.d(TAG, "release(), thread: " + Thread.currentThread());
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                baseUIFun.release();
                Log.d(TAG, "release(), baseUIFun.getClass(): " + baseUIFun.getClass()
                        + "; thread: " + Thread.currentThread());
                // The analytics top-dialog record is removed only for BaseDialog instances.
                if(baseUIFun instanceof BaseDialog){
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).removeTopDialogMap((Class<? extends BaseDialog>) baseUIFun.getClass());
                }
            }
        });
    }

    private String getStackTrace() {
        StringBuilder stringBuilder = new StringBuilder("getStackTrace -> ");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            stringBuilder.append(stackTraceElement.getClassName())
                    .append(stackTraceElement.getMethodName())
                    .append("(")
                    .append(stackTraceElement.getLineNumber())
                    .append(")");
        }
        return stringBuilder.toString();
    }
}
