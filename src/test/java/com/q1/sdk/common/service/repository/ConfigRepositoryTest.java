/*
 * Checks the start-up config path. The server's settings answer fills ConfigRepository, whose
 * extension keys are also stored through SpUtils. Its developer config fills
 * DeveloperConfigRepository and the log config of Q1ConfigRepository. The test reads both
 * repositories from CacheFactory, the instances the SDK fills. With report debug on, a new
 * settings request marks the device as an internal tester. init with empty extKeys still stores
 * the privacy fields.
 */
package com.q1.sdk.common.service.repository;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.init.helper.InitRequestHelper;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.test.SdkHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings and developer config the server answers at start-up, kept and served through CacheFactory. */
@RunWith(AndroidHostRunner.class)
public class ConfigRepositoryTest {

    @BeforeClass
    public static void serverConfig() {
        // These are set before the class runs, so the server includes them from the first settings
        // answer.
        SdkHost.server().routes().putExtKey("t1_page", "https://page.example/t1");
        SdkHost.server().routes().putCustomParam("t1_param", "t1_value");
    }

    @Test
    public void startupConfigIsKeptAndServed() {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        DeveloperConfigRepository developer = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        // The answers arrive asynchronously, so the test polls until all three values are present.
        assertTrue(SdkHost.await(() -> "https://page.example/t1".equals(config.getExtKeys("t1_page"))
                && developer.getConfigInfo() != null && "t1_value".equals(developer.getConfigInfo().getResult().getCustomParamsMap().get("t1_param"))));

        // Each extension key is also stored in SpUtils under its own name.
        assertEquals("https://page.example/t1", SpUtils.getString("t1_page"));
        // A key the server did not send returns the given default.
        assertEquals("none", config.getExtKeys("t1_absent", "none"));
        assertTrue(developer.getDeveloperConfigEntity().getResult().getCustomParams().contains("t1_value"));
        assertEquals("t1_value", Q1ConfigRepository.getInstance().getLogConfig().getCustomParamsMap().get("t1_param"));

        // in report debug mode the settings request asks whether this device is on the internal-test list
        SdkHost.server().routes().addInternalTester(AppParameter.uuid());
        // The debug flag is stored, so the finally turns it off to keep later settings requests
        // unchanged.
        ReportSpUtils.saveDebug(true);
        try {
            InitRequestHelper.init();
            // INTERNALTEST_IN is set only after the new settings request is answered for this
            // uuid.
            assertTrue(SdkHost.await(() -> config.getInternalTest() == ConfigRepository.INTERNALTEST_IN));
        } finally {
            ReportSpUtils.saveDebug(false);
        }

        // settings without extension keys still keep the privacy settings
        config.init(GsonUtils.toBean("{\"result\":{\"extKeys\":\"\",\"isPrivacyPolicy\":1,"
                + "\"protocalUrl\":\"https://terms.example/t2\",\"privacyPolicyprotocalUrl\":\"https://privacy.example/t2\"}}",
                ConfigEntity.class));
        // The privacy flag is stored as the string "1".
        assertEquals("1", SpUtils.getString("isPrivacyPolicy"));
        assertEquals("https://terms.example/t2", SpUtils.getString("protocalUrl"));
        assertEquals("https://privacy.example/t2", SpUtils.getString("privacyPolicyprotocalUrl"));
    }
}
