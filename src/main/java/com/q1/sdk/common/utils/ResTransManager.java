/*
 * Maps resource ids compiled into the SDK modules' R classes to the ids of the same-named
 * resources in the host application's package. init, run directly or on the IO pool via
 * initInBackground, walks the R inner classes of four SDK packages for ten resource types. It
 * records each id's type and name in a shared SparseArray. On first use, R(oldId) looks the name
 * up with getIdentifier in the application's package and caches the resulting id in the entry;
 * getResName returns only the recorded name.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.util.SparseArray;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 包名替换
 * 使用其他库时资源id出错问题
 */
public class ResTransManager {
    /**
     * Set by init and used by R() to resolve names; it is null until init has run.
     */
    private static Application mApplication;

    /**
     * Keyed by the SDK's compiled id. Access is guarded by synchronized blocks because init may
     * fill the map on an IO thread while R() reads it.
     */
    private static final SparseArray<ResId> ids = new SparseArray<>();

    /**
     * Names of the R inner classes that are scanned, e.g. "layout" becomes R$layout.
     */
    private final String[] resTypes = {"anim", "attr", "color", "dimen", "drawable", "id", "layout",
            "mipmap", "string", "style"};

    private final String SDK_PACKAGE_NAME = "com.q1.sdk.window";

    private static class ResId {

        private final String Type;
        private final String name;
        /**
         * -1 marks an unresolved entry. R() stores the looked-up id here, including 0.
         */
        private int newId = -1;

        public ResId(String Type, String name) {
            this.Type = Type;
            this.name = name;
        }
    }

    private ResTransManager() {
    }

    /**
     * 单例模式，内部静态类实现
     */
    private static class ResTransSingletonHolder {
        private static final ResTransManager INSTANCE = new ResTransManager();
    }

    public static ResTransManager getInstance() {
        return ResTransManager.ResTransSingletonHolder.INSTANCE;
    }

    /**
     * 在 IO 线程池中初始化
     */
    public void initInBackground() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * 尽量能在应用启动时候初始化
     */
    public void init() {
        //获取工程包名
        mApplication = getApplicationByReflect();

        // Each type is tried in four packages. A missing class throws; the exception is printed
        // and the next package is tried. SparseArray.put replaces existing entries, so if two
        // packages share an id, the later package's name wins.
        for (String type : resTypes) {
            Field[] fields = null;
            try {
                //反射到SDK_R
                Class rClass = Class.forName(SDK_PACKAGE_NAME + ".R$" + type);
                fields = rClass.getFields();
                for (Field f : fields) {
                    // R constants are static, so the field is read with a null receiver.
                    int oldId = f.getInt(null);
                    synchronized (ids) {
                        ids.put(oldId, new ResId(type, f.getName()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class rClass = Class.forName("com.q1.sdk.core.R$" + type);
                fields = rClass.getFields();
                for (Field f : fields) {
                    int oldId = f.getInt(null);
                    synchronized (ids) {
                        ids.put(oldId, new ResId(type, f.getName()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class rClass = Class.forName("com.q1.sdk.user.R$" + type);
                fields = rClass.getFields();
                for (Field f : fields) {
                    int oldId = f.getInt(null);
                    synchronized (ids) {
                        ids.put(oldId, new ResId(type, f.getName()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class rClass = Class.forName("com.q1.sdk.pay.R$" + type);
                fields = rClass.getFields();
                for (Field f : fields) {
                    int oldId = f.getInt(null);
                    synchronized (ids) {
                        ids.put(oldId, new ResId(type, f.getName()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * -1 is returned unchanged. An id that init did not register (or has not registered yet) gives
     * 0, as an unknown name does.
     */
    public static int R(int oldId) {
        if (oldId == -1 ) {
            return -1;
        }
        ResId resId;
        synchronized (ids) {
            resId = ids.get(oldId);
        }
        if (resId == null) return 0;
        // Only -1 means unresolved, so a cached 0 from an earlier failed lookup is returned
        // without a new lookup.
        if (resId.newId != -1) {
            return resId.newId;
        }
        //获取工程包名
        String gamePackage = mApplication.getPackageName();
        // getIdentifier returns 0 when the host package has no resource with that name and type.
        int newId = mApplication.getResources().getIdentifier(resId.name, resId.Type, gamePackage);
        resId.newId = newId;
        return newId;
    }

    public static String getResName(int oldId) {
        ResId resId;
        synchronized (ids) {
            resId = ids.get(oldId);
        }
        // Unknown ids give an empty string.
        if (resId == null) return "";

        return resId.name;
    }

    /**
     * 反射方式获取Application
     */
    private Application getApplicationByReflect() {
        // Reads the current Application from the framework's ActivityThread via reflection, so no
        // Context argument is needed.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null);
            Method getApplication = clazz.getMethod("getApplication");
            Object application = getApplication.invoke(activityThread);
            // A null application is reported but still returned, which leaves mApplication null.
            if (application == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first");
            }
            return (Application) application;
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first" + ": " + e.toString());
            return null;
        }
    }

}
