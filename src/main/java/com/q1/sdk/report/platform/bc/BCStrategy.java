package com.q1.sdk.report.platform.bc;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.Router;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends BC_START events to the start log (Router.Cmd.LOG_START_V2, or LOG_START when the v2 path
 * is configured empty) and BC_USER events to the action log (LOG_LOGIN_V2, or LOG_LOGIN) on the
 * APPDATA host. The request's params (the BC public parameters added by BCPublicInterceptor) are
 * the top-level fields, with "Action" = the event name and "Ext" = the ext map as a JSON object:
 * a JSON body for v2, form fields (Ext as a JSON string) for v1. The core calls report() on a
 * background thread, so the request runs there, on the shared HTTP client.
 */
public class BCStrategy extends Q1Object.Q1ReportObject implements ReportStrategy {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final ReportTarget target;
    private final Router.Cmd cmd;
    private final Router.Cmd cmdV2;

    public BCStrategy(ReportTarget target) {
        this.target = target;
        if (target == ReportTarget.BC_START) {
            cmd = Router.Cmd.LOG_START;
            cmdV2 = Router.Cmd.LOG_START_V2;
        } else {
            cmd = Router.Cmd.LOG_LOGIN;
            cmdV2 = Router.Cmd.LOG_LOGIN_V2;
        }
    }

    @Override
    public ReportTarget getReportTarget() {
        return target;
    }

    @Override
    public StrategyResponse report(ReportRequest request) {
        boolean v2 = !TextUtils.isEmpty(cmdV2.getPath());
        String url = Router.makeUrl(v2 ? cmdV2 : cmd);
        if (HttpUrl.parse(url) == null) {
            SDKLogger.e("BC 上报地址无效: " + url + ", event: " + request.getAction());
            return new StrategyResponse.StrategiesResponseBuilder().code(-1).msg("BC url invalid: " + url).build();
        }
        JSONObject ext = toJson(request.getReportExtMaps());
        RequestBody body;
        if (v2) {
            JSONObject json = toJson(request.getParamsMaps());
            try {
                json.put("Action", request.getAction());
                json.put("Ext", ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            body = RequestBody.create(JSON, json.toString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : request.getParamsMaps().entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            form.add("Action", request.getAction());
            form.add("Ext", ext.toString());
            body = form.build();
        }
        SDKLogger.d("BC " + target + " report: " + request.getAction() + " -> " + url);
        Request httpRequest = new Request.Builder().url(url).post(body).build();
        try (Response response = OkHttpUtils.getClient().newCall(httpRequest).execute()) {
            return new StrategyResponse.StrategiesResponseBuilder().code(response.isSuccessful() ? 0 : -1)
                    .msg("http " + response.code()).build();
        } catch (IOException e) {
            SDKLogger.w("BC report failed: " + request.getAction() + ", " + e.getMessage());
            return new StrategyResponse.StrategiesResponseBuilder().code(-1).msg(e.getMessage()).build();
        }
    }

    /**
     * Values JSON cannot hold as they are (other objects) are sent as their string form.
     */
    private static JSONObject toJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            Object wrapped = JSONObject.wrap(value);
            try {
                json.put(entry.getKey(), wrapped != null || value == null ? wrapped : String.valueOf(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
