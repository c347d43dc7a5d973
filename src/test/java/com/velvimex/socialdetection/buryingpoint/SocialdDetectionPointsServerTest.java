package com.velvimex.socialdetection.buryingpoint;

import static org.junit.Assert.assertTrue;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServerRule;

/** An analytics event reaches the collector replacement and is stored there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SocialdDetectionPointsServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private String state() throws Exception {
        File f = new File(server.dir(), "state.json");
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void eventIsCollected() throws Exception {
        SocialdDetectionPoints.reportEvent(CypAppUtils.getContext(), "CHECK_ONE_SAVE",
                Collections.singletonMap("reportCode", "R1"));
        StubServerRule.await(() -> state().contains("CHECK_ONE_SAVE"));
        String state = state();
        assertTrue(state, state.contains("\"eventType\":\"CLICK\"") && state.contains("CHECK_FRONT_ANDROID"));
    }
}
