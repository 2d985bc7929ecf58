/*
 * Gives each SDK area (init, login, pay, HTTP, ads, push and others) a ready Logger whose calls
 * carry that area's Q1Tag, and forwards all output to Q1Logger. Each nested holder class builds
 * its SDKLogger in a static initializer from its own getTag(), so the logger exists as soon as the
 * class is first used. addTag then appends extra tags to that single shared instance, which
 * changes every later call from any caller. Logger keeps an optional TAG prefix and a growing tag
 * list, and turns the list into an array on each call.
 */
package com.q1.sdk.common.constants;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 常用Logger
 */
public class Q1Object {

    /**
     * Marker for the holder classes. Its static getTag returns null, and static interface methods
     * are not inherited, so a call through a holder's class name reaches that holder's own getTag.
     */
    public interface IQ1Object {

        static Q1Tag[] getTag() {
            return null;
        }
    }

    /**
     * Instance-method form for objects that supply their own tags; none of the nested classes
     * implements it.
     */
    public interface IQ1TagObject {

        Q1Tag[] getTag();
    }

    /**
     * Holder for init logs. Every holder below repeats this pattern and differs only in the Q1Tag
     * it returns.
     */
    public static class Q1InitObject implements IQ1Object {

        /**
         * Public and not final, so any caller can assign a new Logger, and every later use of
         * SDKLogger then sees the new one.
         */
        public static Logger SDKLogger;

        static {
            // Runs once, when the class is initialised; getTag gives a fresh one-element array,
            // here [Q1_INIT].
            SDKLogger = new Logger(Q1InitObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_INIT};
        }

        /**
         * Appends to the shared logger, so tags build up for the life of the process. Duplicates
         * are kept, and a null array throws NullPointerException from Arrays.asList.
         */
        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1LoginObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1LoginObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_LOGIN};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1PayObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1PayObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_PAY};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1UnitedObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1UnitedObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_UNITED};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1HttpObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1HttpObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_HTTP};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1ReportObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1ReportObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_REPORT};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1JsWebObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1JsWebObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_JS_BRIDGE};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1AdObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1AdObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_AD};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1PushObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1PushObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_PUSH};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1ShareObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1ShareObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_SHARE};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1ApmObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1ApmObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_APM};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1DeviceObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1DeviceObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_DEVICE};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1UtilsObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1UtilsObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_UTILS};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    /**
     * This holder tags its logs with Q1_CMP, a tag that does not echo the class name.
     */
    public static class Q1PrivacyObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1PrivacyObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_CMP};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1UIObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1UIObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_UI};
        }

        public static void addTag(Q1Tag[] tags) {
            SDKLogger.addTag(tags);
        }
    }

    public static class Q1CustomerObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1CustomerObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_CUSTOMER};
        }

        /**
         * Works like the other holders' addTag: the given tags are appended to this holder's
         * shared logger.
         */
        public static void addTag(Q1Tag[] tag) {
            SDKLogger.addTag(tag);
        }
    }

    public static class Q1OtherObject implements IQ1Object {

        public static Logger SDKLogger;

        static {
            SDKLogger = new Logger(Q1OtherObject.getTag());
        }

        public static Q1Tag[] getTag() {
            return new Q1Tag[]{Q1Tag.Q1_OTHER};
        }

        public static void addTag(Q1Tag[] tag) {
            SDKLogger.addTag(tag);
        }
    }

    /**
     * Thin wrapper over Q1Logger that remembers a prefix and the tags attached to every message
     * and report.
     */
    public static class Logger {

        /**
         * Joined straight onto each message with no separator: TAG "Pay" and message "start" log
         * "Paystart". A null or empty TAG adds no prefix, because TextUtils.isEmpty covers both.
         */
        String TAG;

        /**
         * A list so that addTag can grow it; tags reach Q1Logger in the order they were added.
         */
        ArrayList<Q1Tag> tags = new ArrayList<>();


        /**
         * No prefix and no tags, so messages go to Q1Logger with an empty tag array.
         */
        public Logger() {

        }

        /**
         * Copies the elements of the array in; later changes to the caller's array do not reach
         * the logger.
         */
        public Logger(Q1Tag[] tags) {
            this.tags.addAll(Arrays.asList(tags));
        }

        /**
         * Sets the prefix used by v, d, i, w and e; report does not use it.
         */
        public Logger(String tag, Q1Tag[] tags) {
            this.TAG = tag;
            this.tags.addAll(Arrays.asList(tags));
        }

        public void addTag(Q1Tag[] tags) {
            this.tags.addAll(Arrays.asList(tags));
        }


        /**
         * Sends the event name and params with the current tags; TAG is not added to the event
         * name.
         */
        public void report(String eventName, HashMap<String, Object> params) {
            Q1Logger.report(eventName, params, tags.toArray(new Q1Tag[]{}));
        }

        /**
         * Each level method copies the tag list into a new array per call, so tags added later
         * affect only later calls.
         */
        public void v(String message) {
            Q1Logger.v(TextUtils.isEmpty(TAG) ? message : TAG + message, tags.toArray(new Q1Tag[]{}));
        }

        public void d(String message) {
            Q1Logger.d(TextUtils.isEmpty(TAG) ? message : TAG + message, tags.toArray(new Q1Tag[]{}));
        }

        public void i(String message) {
            Q1Logger.i(TextUtils.isEmpty(TAG) ? message : TAG + message, tags.toArray(new Q1Tag[]{}));
        }

        public void w(String message) {
            Q1Logger.w(TextUtils.isEmpty(TAG) ? message : TAG + message, tags.toArray(new Q1Tag[]{}));
        }

        public void e(String message) {
            Q1Logger.e(TextUtils.isEmpty(TAG) ? message : TAG + message, tags.toArray(new Q1Tag[]{}));
        }
    }
}
