package com.velvimex.core.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RxBus2Test {

    public static class StringSubscriber {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void onText(String text) {
            received.add(text);
        }
    }

    @Test
    public void deliversByParameterTypeOnTheMainThread() throws Exception {
        StringSubscriber subscriber = new StringSubscriber();
        RxBus2.get().register(subscriber);
        // An object without @Subscribe methods may register too.
        RxBus2.get().register(new Object());

        RxBus2.get().post("main");
        RxBus2.get().post(5);
        Thread worker = new Thread(() -> RxBus2.get().post("worker"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("main", "worker"), subscriber.received);

        RxBus2.get().unregister(subscriber);
        RxBus2.get().post("after");
        assertEquals(2, subscriber.received.size());
    }
}
