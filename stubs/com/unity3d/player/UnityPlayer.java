// Stand-in for Unity's UnityPlayer: the player view, the current activity, and UnitySendMessage, which records and prints each message.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    // Every message sent to the game's scripts, as "gameObject.method(message)".
    static final List<String> sentMessages = new ArrayList<>();

    private boolean paused = true;

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "." + methodName + "(" + message + ")";
        synchronized (sentMessages) {
            sentMessages.add(line);
        }
        Log.i("Unity", "UnitySendMessage " + line);
        System.out.println("UnitySendMessage " + line);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("Unity", "windowFocusChanged " + hasFocus + (paused ? " (paused)" : ""));
    }

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
