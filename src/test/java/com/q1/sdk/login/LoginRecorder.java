/*
 * Collects every login callback into one thread-safe queue in arrival order: successes as
 * LoginResult, errors as LoginError and logouts as the string "logout". Tests read it with next(),
 * success() or error(), each waiting through SdkHost.await and then removing one entry. An entry
 * of the wrong type fails the test with the entry shown in the message.
 */
package com.q1.sdk.login;

import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.test.SdkHost;

import java.util.concurrent.ConcurrentLinkedQueue;

import static org.junit.Assert.assertTrue;

/** Test helper: the game's login callback, keeping each result in order. */
public class LoginRecorder implements SDKLoginCallback {
    public final ConcurrentLinkedQueue<Object> events = new ConcurrentLinkedQueue<>();

    public void onSuccess(LoginResult result) { events.add(result); }
    public void onError(LoginError error) { events.add(error); }
    public void onLogout() { events.add("logout"); }

    /** The next result, waiting for it. */
    public Object next() {
        // If the wait gives up with the queue still empty, the assertion fails here instead of
        // poll returning null.
        assertTrue("no login result", SdkHost.await(() -> !events.isEmpty()));
        return events.poll();
    }

    public LoginResult success() {
        Object o = next();
        assertTrue("expected a success, got " + o, o instanceof LoginResult);
        return (LoginResult) o;
    }

    public LoginError error() {
        Object o = next();
        assertTrue("expected an error, got " + o, o instanceof LoginError);
        return (LoginError) o;
    }
}
