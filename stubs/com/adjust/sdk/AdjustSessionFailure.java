// Stand-in for Adjust's AdjustSessionFailure: what Adjust answers for a refused session.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustSessionFailure {
    public String message;
    public String timestamp;
    public String adid;
    public boolean willRetry;
    public JSONObject jsonResponse;

    @Override
    public String toString() {
        return "Session Failure msg:" + message + " time:" + timestamp + " adid:" + adid + " retry:" + willRetry;
    }
}
