/*
 * Pairs a module's init status with a message, both fixed by the constructor, and serializes the
 * pair with toJSONObject.
 */
package com.q1.sdk.report.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块初始化状态
 */
public class InitModuleEntity {

    private String status;
    private String message;

    public InitModuleEntity(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            // JSONObject.put with a null value removes the key, so a null status or message is
            // left out of the result.
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
