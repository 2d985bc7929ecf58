package com.q1.sdk.report.usecase;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;

/** UI analytics: a dialog with a page id uploads its opening and closing as "userAction". */
@RunWith(AndroidHostRunner.class)
public class AnalyticsReportUseCaseTest {

    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (JSONObject e : bc(BC_USER, "userAction", "TypeName", "SdkDataLog")) {
            out.add(e.optInt("eventType") + String.valueOf(e.optJSONObject("Ext").optJSONArray("actionData")));
        }
        return out;
    }

    @Test
    public void dialogOpeningAndClosingAreUploadedAsUserActions() throws Exception {
        SdkHost.launch();
        int before = sent().size();
        // the network tip the SDK shows when its server cannot be reached (page id NW)
        UIManager.getInstance().show(CommonUIWindow.NetworkTipDialog);
        assertTrue(SdkHost.await(() -> sent().size() > before));
        SdkHost.settle(100); // the dialog is laid out and attached: its buttons are set up
        SdkHost.view(SdkHost.shownDialog(), "tv_close_tip_bc_nw03").performClick();
        assertTrue(SdkHost.await(() -> sent().size() > before + 1));
        assertEquals(Arrays.asList("1[\"NW01\"]", "1[\"NW99\"]"), sent().subList(before, before + 2));
        assertNotNull(awaitThinking(SDK, "track", "userAction", "TypeName", "SdkDataLog"));
    }
}
