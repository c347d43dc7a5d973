package com.velvimex.socialdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedNumbersResolveToTheAppResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.velvimex.socialdetection.R.string.app_name),
                app.getString(com.example.testjpg.R.string.app_name));
        View main = LayoutInflater.from(app).inflate(com.example.testjpg.R.layout.activity_main, null);
        assertNotNull(main.findViewById(com.example.exs.R.id.et_url));
    }
}
