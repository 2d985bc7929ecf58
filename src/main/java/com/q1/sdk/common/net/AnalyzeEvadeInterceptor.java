package com.q1.sdk.common.net;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Used in evade mode (api_router.json): watches the requests to the switched domain
 * (Router.HOST) and reports each one that does not get through (no answer, or an HTTP error) as
 * "evadeRequestFail" with the domain, path and reason, so a blocked domain shows up in the logs.
 */
public class AnalyzeEvadeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean evadeHost = request.url().host().equalsIgnoreCase(hostOf(Router.HOST));
        try {
            Response response = chain.proceed(request);
            if (evadeHost && !response.isSuccessful()) {
                report(request, "http " + response.code());
            }
            return response;
        } catch (IOException e) {
            if (evadeHost) {
                report(request, e.toString());
            }
            throw e;
        }
    }

    private static String hostOf(String host) {
        int slash = host.indexOf('/');
        String hostPort = slash < 0 ? host : host.substring(0, slash);
        int colon = hostPort.indexOf(':');
        return colon < 0 ? hostPort : hostPort.substring(0, colon);
    }

    private static void report(Request request, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("domain", request.url().host());
        params.put("path", request.url().encodedPath());
        params.put("reason", reason);
        Q1Logger.report("evadeRequestFail", params, Q1Tag.Q1_HTTP);
    }
}
