// Driver that plays the game's part: it runs the SDK in its Android host (Robolectric), starts the server
// stand-in, then reads the game's calls from the script file named on the command line, one a line, and prints
// every callback, dialog, toast and activity that appears, and what the server stand-in received.
package com.q1.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.q1.ext.Q1UnityActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AndroidHostRunner.class)
public class GameDriver {
    private static final Gson GSON = new Gson();

    private final List<Activity> activities = new ArrayList<>();
    private final List<Dialog> seenDialogs = new ArrayList<>();
    private int seenToasts;
    private int seenRequests;

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: GameDriver <script file>");
            System.exit(2);
        }
        System.setProperty("q1.driver.script", args[0]);
        Result result = new JUnitCore().run(GameDriver.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " created");
        activities.add(Robolectric.buildActivity(Q1UnityActivity.class).setup().get());
        report("start");
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("q1.driver.script")), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(line);
            } catch (Throwable e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("  threw " + cause);
            }
            settle(300);
            report(line);
        }
        System.out.println("server received " + server.received().size() + " requests in all");
    }

    private void run(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "wait":
                settle(Long.parseLong(rest.trim()));
                return;
            case "back":
                Dialog dialog = topDialog();
                if (dialog != null) {
                    // A back step calls onBackPressed directly, so a key listener set on the
                    // dialog or activity never sees it, unlike the back key on a device, which
                    // goes through key dispatch first.
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                return;
            case "click":
                // performClick runs the view's click listener even when the view is disabled or
                // not visible, so a click step can do what a tap on a device could not.
                find(rest.trim()).performClick();
                return;
            case "text": {
                String[] idAndText = rest.split("\\s+", 2);
                ((EditText) find(idAndText[0])).setText(idAndText.length > 1 ? idAndText[1] : "");
                return;
            }
            default:
                call(parts[0], parseArgs(rest));
        }
    }

    private void call(String qualified, List<JsonElement> args) throws Exception {
        int dot = qualified.lastIndexOf('.');
        String className = qualified.substring(0, dot);
        if (onlyInTests(className)) {
            throw new IllegalArgumentException(className + " is a test class: a script calls only the program's classes, the stand-ins and Android's");
        }
        Class<?> type = Class.forName(className);
        String name = qualified.substring(dot + 1);
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Object[] values = convert(method.getParameterTypes(), args);
            if (values == null) {
                continue;
            }
            Object target = Modifier.isStatic(method.getModifiers()) ? null : target(type);
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                System.out.println("  => " + describe(result));
            }
            return;
        }
        throw new NoSuchMethodException(qualified + " with " + args.size() + " arguments");
    }

    /**
     * Where a non-static method goes: an activity's to the activity on top, as Unity's currentActivity; else to the
     * class's getInstance(), or to a new instance made with the activity on top.
     */
    private Object target(Class<?> type) throws Exception {
        if (Activity.class.isAssignableFrom(type)) {
            return top();
        }
        try {
            return type.getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException e) {
            for (Constructor<?> constructor : type.getConstructors()) {
                Object[] values = convert(constructor.getParameterTypes(), new ArrayList<>());
                if (values != null) {
                    return constructor.newInstance(values);
                }
            }
            throw e;
        }
    }

    /** A class compiled beside this driver, outside its package: the tests' own, which a run must not reach. */
    private static boolean onlyInTests(String className) {
        String own = GameDriver.class.getName().replace('.', '/') + ".class";
        String tests = ClassLoader.getSystemResource(own).toString().replace(own, "");
        URL found = ClassLoader.getSystemResource(className.replace('.', '/') + ".class");
        return !className.startsWith(GameDriver.class.getPackage().getName() + ".") && found != null && found.toString().startsWith(tests);
    }

    /** Fills the parameters from the JSON arguments in order; the host objects and missing callbacks are supplied. */
    private Object[] convert(Class<?>[] types, List<JsonElement> args) {
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == Context.class || Activity.class.isAssignableFrom(t)) {
                values[i] = top();
            } else if (Context.class.isAssignableFrom(t)) {
                values[i] = RuntimeEnvironment.getApplication();
            } else if (next < args.size()) {
                JsonElement arg = args.get(next++);
                try {
                    values[i] = t.isInterface() && arg.isJsonNull() ? printingProxy(t) : GSON.fromJson(arg, t);
                } catch (RuntimeException e) {
                    return null;
                }
            } else if (t.isInterface()) {
                values[i] = printingProxy(t);
            } else {
                return null;
            }
        }
        return next == args.size() ? values : null;
    }

    private static Object printingProxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            List<String> shown = new ArrayList<>();
            for (Object a : args == null ? new Object[0] : args) {
                shown.add(describe(a));
            }
            System.out.println("  callback " + type.getSimpleName() + "." + method.getName() + "(" + String.join(", ", shown) + ")");
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
        });
    }

    private static String describe(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        try {
            return value.getClass().getSimpleName() + GSON.toJson(value);
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }

    private static List<JsonElement> parseArgs(String text) throws Exception {
        List<JsonElement> args = new ArrayList<>();
        if (text.trim().isEmpty()) {
            return args;
        }
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        while (reader.peek() != JsonToken.END_DOCUMENT) {
            args.add(JsonParser.parseReader(reader));
        }
        return args;
    }

    /** Lets the main looper and the background work (HTTP, pools) run for about the given time. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            startNextActivities();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** An activity that the SDK starts appears on top, as on a device. */
    private void startNextActivities() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (intent = shadowOf(top()).getNextStartedActivity()) != null) {
            String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            System.out.println("  activity started: " + (cls != null ? cls : intent.getAction() + " " + intent.getDataString()));
            // An intent that names the class already on top starts nothing new here, whatever its
            // flags, while Android in the standard launch mode would create a second instance.
            if (cls != null && !cls.equals(top().getClass().getName())) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
                    activities.add(Robolectric.buildActivity(type, intent).setup().get());
                    System.out.println("  activity shown: " + type.getSimpleName() + " " + texts(top().getWindow().getDecorView()));
                } catch (Throwable e) {
                    System.out.println("  activity " + cls + " failed: " + e);
                }
            }
        }
    }

    private Activity top() {
        // Finishing activities are dropped from the top, but the last one left is kept even if it
        // is finishing, so a step still has a target; on a device no activity would remain.
        while (activities.size() > 1 && activities.get(activities.size() - 1).isFinishing()) {
            activities.remove(activities.size() - 1);
        }
        return activities.get(activities.size() - 1);
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View find(String idName) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on top");
        }
        return view;
    }

    private void report(String step) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!seenDialogs.contains(dialog) && dialog.isShowing()) {
                seenDialogs.add(dialog);
                System.out.println("  dialog shown: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > seenToasts) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        seenToasts = toasts;
        List<StandInServer.Received> received = StandInServer.start().received();
        for (int i = seenRequests; i < received.size(); i++) {
            String shown = received.get(i).toString();
            System.out.println("  server received: " + (shown.length() > 240 ? shown.substring(0, 240) + "..." : shown));
        }
        seenRequests = received.size();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
