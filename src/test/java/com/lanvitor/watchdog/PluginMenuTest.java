package com.lanvitor.watchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.watchdog.service.adapter.MenuAdapter;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;
import com.lanvitor.watchdog.service.helper.SwitchPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginMenuTest {

    @Test
    public void menuRowsClickAndSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context themed = new ContextThemeWrapper(activity, R.style.Theme_AppCompat);
        final int[] clicks = {0};
        final boolean[] checked = {false};
        Plugin log = new Plugin() {
            @Override
            public void onCreate(Context context, PluginManager pluginManager) {
            }

            @Override
            public String getPluginName() {
                return "网络日志";
            }

            @Override
            public void onPluginClick(View view) {
                clicks[0]++;
            }
        };
        SwitchPlugin mock = new SwitchPlugin() {
            @Override
            public void onCompoundButtonCreate(SwitchCompat switchCompat) {
                switchCompat.setChecked(false);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[0] = isChecked;
            }

            @Override
            public void onCreate(Context context, PluginManager pluginManager) {
            }

            @Override
            public String getPluginName() {
                return "Mock";
            }
        };
        MenuAdapter adapter = new MenuAdapter();
        adapter.addPlugin(log);
        adapter.addPlugin(mock);
        final int[] closed = {0};
        adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                closed[0]++;
            }
        });
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(themed);
        root.addView(list, 600, 800);
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);

        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_item_Menu);
        assertEquals("网络日志", first.getText().toString());
        first.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, closed[0]);
        SwitchCompat switchCompat = list.getChildAt(1).findViewById(R.id.sc_switch);
        assertEquals(View.VISIBLE, switchCompat.getVisibility());
        switchCompat.setChecked(true);
        assertTrue(checked[0]);

        adapter.hide(log);
        assertEquals(1, adapter.getItemCount());
    }
}
