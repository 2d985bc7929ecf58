/*
 * Resolves Android resource IDs and strings by name at runtime, using Resources.getIdentifier
 * against the application package or reflection over generated R classes. All the name-based
 * getters go through get, which reads the Application held by ActivityManager, so that Application
 * must be set before any call. inflateView builds on getLayout to turn a layout name into a View.
 * The reflection helpers walk R's nested classes to pull int IDs or int arrays for styleable
 * entries, returning 0, an empty array or null when nothing matches.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.utils.log.LogUtils;

import java.lang.reflect.Field;

public class ResUtils {
    /**
     * Prefers the main activity's context, whose configuration carries the activity's locale; the
     * Application context is used only when no main activity has been registered.
     */
    public static String getString(int resId) {
        if (null != ActivityManager.getInstance().getMainActivity()) {
            return ActivityManager.getInstance().getMainActivity().getString(resId);
        } else {
            LogUtils.e("ActivityManager.getInstance().setMainActivity未调用，使用Application获取资源，存在获取不到设备对应语言的风险");
        }
        return ActivityManager.getInstance().getApplication().getString(resId);
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getStyle(String name) {
        return get(name, "style");
    }

    /**
     * Returns a resource ID, not text: this overload differs from getString(int) only by its
     * argument type.
     */
    public static int getString(String name) {
        return get(name, "string");
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getDrawable(String name) {
        return get(name, "drawable");
    }

    public static int getMipmap(String name) {
        return get(name, "mipmap");
    }

    public static int getColor(String name) {
        return get(name, "color");
    }

    public static int getDimen(String name) {
        return get(name, "dimen");
    }

    /**
     * getIdentifier returns 0 when the package has no resource of that name and type, so every
     * getter built on this yields 0 for an unknown name, e.g. get("missing_btn", "id") gives 0.
     */
    private static int get(String name, String type) {
        Application mContext = ActivityManager.getInstance().getApplication();
        String packageName = mContext.getPackageName();
        int resId = getResources().getIdentifier(name, type,packageName);
        return resId;
    }

    public static Resources getResources(){
        return ActivityManager.getInstance().getApplication().getResources();
    }

    public static View inflateView(String layoutName, ViewGroup root, boolean attachToRoot) {
        // Inflates with the application context rather than an activity context; an unknown layout
        // name gives ID 0, which inflate rejects with an exception.
        Context context = ActivityManager.getInstance().getApplication().getApplicationContext();
        return LayoutInflater.from(context).inflate(getLayout(layoutName), root, attachToRoot);
    }

    public static View inflateView(String layoutName, ViewGroup root) {
         // Defaults attachToRoot to false, so the view comes back unattached and root only
         // supplies layout parameters.
         return inflateView(layoutName,root,false);
    }

    public static View inflateView(String layoutName) {
        // With a null root no layout parameters are generated for the layout's top element.
        return inflateView(layoutName,null);
    }

    /**
     * 使用 JAVA 反射机制来获取 资源文件 的 ID
     *
     * 通过应用包名下的 R 类来获取资源
     */
    private static Object getResourceId(Context context, String variableName, String resourcePath) {
        // Looks in the R class of the given context's package, matching a nested class by simple
        // name (e.g. "styleable") and then a field by exact name; it returns the raw field value
        // (an Integer or an int[]), or null when any step finds nothing or reflection throws.
        String rClassPath = context.getPackageName() + ".R";
        try {
            Class<?> rClass = Class.forName(rClassPath);
            Class<?>[] innerClasses = rClass.getClasses();
            for (Class<?> c : innerClasses) {
                if (c.getSimpleName().equals(resourcePath)) {
                    Field[] fields = c.getFields();
                    for (Field f : fields) {
                        String name = f.getName();
                        if (name.equals(variableName)) {
                            return f.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到 style 的 ID
     */
    public static int getStyleableResourceID(Context context, String variableName) {

        // Expects a dotted path such as "R.styleable.ActivityAttr_title": split with limit 3 gives
        // ["R", "styleable", "ActivityAttr_title"], so path[1] picks the nested class, path[2] the
        // field, and the first segment is ignored; fewer than three segments return 0.
        String[] path = variableName.split("\\.", 3);
        int ret = 0;
        if (path.length == 3) {
            Object res = getResourceId(context, path[2], path[1]);
            if (res != null)
                ret = (Integer) res;
        }
        return ret;
    }

    /**
     * 此方法用于获取 E.G. R.styleable.ActivityAttr 的 ID
     */
    public static int[] getStyleableResourceIDArray(Context context, String variableName) {
        // Parses the path the same way but expects an int[] field; a short path or missing field
        // gives an empty array rather than null.
        String[] path = variableName.split("\\.", 3);
        int[] ret;
        if (path.length == 3) {
            Object res = getResourceId(context, path[2], path[1]);
            if (res == null)
                ret = new int[0];
            else
                ret = (int[]) res;

        } else {
            ret = new int[0];
        }

        return ret;
    }

    public static int getStyleableFieldId(final String styleName,final String attrName){

        // Styleable attribute indices are generated as <styleable>_<attr> fields, e.g. styleName
        // "ActivityAttr" and attrName "title" search for "ActivityAttr_title".
        String temp = styleName + "_" + attrName;

        try {
            // Always searches the fixed com.q1.sdk.window.R class, whatever the application's
            // package.
            Class<?> aclass = Class.forName("com.q1.sdk.window.R");
            Class<?>[] classes = aclass.getClasses();
            for (Class<?> aClass : classes) {
                if (aClass.getSimpleName().equals("styleable")){
                    //这里面存放的styleable的名字name,styleable的type，即[]，也就是<declare-styleable name="ActivityAttr">这里面的name
                    Field[] fields = aClass.getFields();
                    for (Field field : fields) {
                        String name = field.getName();
                        if (name.equals(temp)){
                            Log.e("获取到的资源：",name);
                            // The value is the attribute's index within the styleable int array,
                            // as used with TypedArray lookups.
                            int id = (int) field.get(null);
                            return id;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when no field matches or any reflection step throws.
        return 0;
    }

    /**
     * 反射获取int数组
     * @param variableName styleable的名字的，也就是<declare-styleable name="ActivityAttr">这里面的name
     */
    public static int[] getStyleableIntArray(String variableName){

        try {
            //反射styleable这个int数组
            Class<?> wdStyleable = Class.forName("com.q1.sdk.window.R$styleable");
            Field[] fields = wdStyleable.getFields();
            for (Field attr : fields) {
                if (attr.getName().equals(variableName)) {
                    return (int[]) attr.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns null, not an empty array, when the name is absent, unlike
        // getStyleableResourceIDArray.
        return null;

    }

}
