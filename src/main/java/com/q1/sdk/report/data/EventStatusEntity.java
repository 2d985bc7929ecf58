/*
 * Records one step of a traced report: an event name, an optional message and the time it was
 * created, in milliseconds. When toJSONObject serializes the step, it adds the from type, stream
 * id and stream parent from ReportTraceRepository. A step built earlier but serialized later
 * therefore carries the later trace state.
 */
package com.q1.sdk.report.data;

import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.repository.ReportTraceRepository;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 链路上报中的一个步骤
 */
public class EventStatusEntity {

    private final String streamEvent;
    private final String msg;
    private final long time;

    public EventStatusEntity(String streamEvent) {
        this(streamEvent, null);
    }

    public EventStatusEntity(String streamEvent, String msg) {
        this.streamEvent = streamEvent;
        this.msg = msg;
        // Taken once in the constructor, so the step keeps its creation time however late it is
        // serialized.
        this.time = System.currentTimeMillis();
    }

    public String getStreamEvent() {
        return streamEvent;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The step plus the current trace's from type, stream id and stream parent, read when called.
     */
    public JSONObject toJSONObject() {
        ReportTraceRepository repository = CacheFactory.obtainRepository(ReportTraceRepository.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", streamEvent);
            // putOpt skips a null msg, so a step made with the one-argument constructor has no msg
            // key.
            jsonObject.putOpt("msg", msg);
            jsonObject.put("time", time);
            if (repository.getCurEventFromType() != null) {
                jsonObject.put("from_type", repository.getCurEventFromType().name());
            }
            jsonObject.putOpt("stream_id", repository.getStreamId());
            jsonObject.putOpt("stream_parent", repository.getStreamParent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
