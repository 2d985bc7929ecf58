package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.parser.JsonParserAdapter;

import okhttp3.Request;

/**
 * A built request that still needs the parser for its response.
 */
public class RequestCall {
    /**
     * Error code for a request that got no HTTP response (bad url, connection, timeout, ...).
     */
    public static final int CODE_NETWORK_ERROR = -1;

    private final Request request;
    private final RuntimeException buildError;

    public RequestCall(Request request) {
        this.request = request;
        this.buildError = null;
    }

    /**
     * A call that could not be built; running it reports {@code buildError}.
     */
    public RequestCall(RuntimeException buildError) {
        this.request = null;
        this.buildError = buildError;
    }

    public <T> ParserCall<T> setAdapter(JsonParserAdapter<T> adapter) {
        return new ParserCall<>(request, buildError, adapter);
    }
}
