/*
 * Carries the arguments of one lifecycle call in a single object that the nested builder fills and
 * the getters read. The private constructor means instances come only from the builder, whose
 * setters each write into the one instance it holds and return the builder so calls chain. A field
 * that is not set keeps its Java default: null for objects, false for hasFocus and 0 for the
 * codes. A reader therefore cannot tell an unset requestCode or resultCode from a real 0.
 */
package com.q1.sdk.common.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;

/**
 * The arguments of one lifecycle call; only those of that call are set.
 */
public class LifecycleParameter {
    private CommonConfig config;
    private Application application;
    private Bundle savedInstanceState;
    private boolean hasFocus;
    private Intent data;
    private int requestCode;
    private int resultCode;
    private Configuration configuration;

    /**
     * Private so that LifecycleParameterBuilder is the only way to make an instance.
     */
    private LifecycleParameter() {
    }

    public CommonConfig getConfig() {
        return config;
    }

    public Application getApplication() {
        return application;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static class LifecycleParameterBuilder {
        /**
         * One instance per builder, and build() returns this same object. A setter called after
         * build() changes the object already handed out, and a second build() gives the same
         * instance.
         */
        private final LifecycleParameter parameter = new LifecycleParameter();

        public LifecycleParameterBuilder config(CommonConfig config) {
            parameter.config = config;
            return this;
        }

        public LifecycleParameterBuilder application(Application application) {
            parameter.application = application;
            return this;
        }

        public LifecycleParameterBuilder savedInstanceState(Bundle savedInstanceState) {
            parameter.savedInstanceState = savedInstanceState;
            return this;
        }

        public LifecycleParameterBuilder hasFocus(boolean hasFocus) {
            parameter.hasFocus = hasFocus;
            return this;
        }

        public LifecycleParameterBuilder data(Intent data) {
            parameter.data = data;
            return this;
        }

        public LifecycleParameterBuilder requestCode(int requestCode) {
            parameter.requestCode = requestCode;
            return this;
        }

        public LifecycleParameterBuilder resultCode(int resultCode) {
            parameter.resultCode = resultCode;
            return this;
        }

        public LifecycleParameterBuilder configuration(Configuration configuration) {
            parameter.configuration = configuration;
            return this;
        }

        public LifecycleParameter build() {
            return parameter;
        }
    }
}
