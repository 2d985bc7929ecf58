// Stand-in for Adjust's AdjustEventFailure: what Adjust answers for a refused event.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustEventFailure {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;
    public String callbackId;
    public boolean willRetry;
    public JSONObject jsonResponse;

    @Override
    public String toString() {
        return "Event Failure msg:" + message + " time:" + timestamp + " adid:" + adid + " event:" + eventToken + " cbid:" + callbackId + " retry:" + willRetry;
    }
}
