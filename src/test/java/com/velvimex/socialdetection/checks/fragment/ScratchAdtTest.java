package com.velvimex.socialdetection.checks.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class ScratchAdtTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void explore() throws Exception {
        Intent intent = new Intent(CypAppUtils.getContext(), LocationCarPointActivity.class);
        intent.putExtra("flag", 10082);
        LocationCarPointActivity a = Robolectric.buildActivity(LocationCarPointActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) { StubServerRule.await(() -> true); Thread.sleep(100); }
        com.velvimex.socialdetection.checks.adapter.CheckUi.find(a, "x");
        dump(a.getWindow().getDecorView(), "");
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static void dump(View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { id = "#"; }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + " vis=" + v.getVisibility() + " h=" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
