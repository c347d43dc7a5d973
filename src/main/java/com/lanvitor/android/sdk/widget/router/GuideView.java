/*
 * Parses a JSON array of guide configs and shows them on an Activity as a queue of overlay guides,
 * then reports completion through Router. Each config becomes one SCGuide, placed by its rectangle
 * and styled by its shape, texts, icon and alignment, and the guides are added to a GuideViewQueue
 * in array order. A null string, a null or empty list, or a context that is not an Activity ends
 * the call early, and no callback is sent.
 */
package com.lanvitor.android.sdk.widget.router;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.guide.GuideViewQueue;
import com.lanvitor.android.sdk.widget.guide.OnCompleteListener;
import com.lanvitor.android.sdk.widget.guide.SCGuide;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 提供指导蒙层
 */
public class GuideView {

    public static void guideView(final Context context, final int requestCode, String configsJson) {
        if (configsJson == null) {
            return;
        }
        Gson gson = new Gson();

        // An anonymous TypeToken subclass keeps the generic List<GuideConfigs> type at runtime so
        // Gson can build the typed list.
        Type configsType = new TypeToken<List<GuideConfigs>>() {
        }.getType();
        List<GuideConfigs> configs = !(gson instanceof Gson) ? gson.fromJson(configsJson, configsType)
                : NBSGsonInstrumentation.fromJson(gson, configsJson, configsType);

        if (configs == null || configs.size() == 0) {
            return;
        }
        // This check runs after parsing, so malformed JSON still throws even when the context is
        // not an Activity.
        if (!(context instanceof Activity)) {
            return;
        }
        GuideViewQueue queue = new GuideViewQueue();
        for (GuideConfigs config : configs) {
            SCGuide guide = new SCGuide.Builder((Activity) context)
                    .targetRectAtPosition(config.getTopX(), config.getTopY(), config.getWidth(), config.getHeight())
                    .focusShape(config.getFocusType())
                    .title(config.getTitle())
                    .content(config.getContent())
                    .iconUrl(config.getIconUrl())
                    .buttonText(config.getButtonText())
                    .alignType(config.getAlignType())
                    .build();
            queue.add(guide);
        }
        // The listener is attached before show() so completion of the whole queue is caught.
        queue.setCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete() {
                // The map stays empty because the callback only signals that the last guide has
                // finished.
                Map<String, Object> map = new HashMap<>();
                Router.invokeCallback(requestCode, map);
            }
        });
        queue.show();

    }
}
