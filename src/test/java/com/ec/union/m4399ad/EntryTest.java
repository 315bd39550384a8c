/*
 * Checks Entry's start-up checks through the init events Host records. The cases are null params,
 * a class loader without the union ad SDK, a blank appId, and a valid appId with debug on, each
 * giving one event in that order.
 */
package com.ec.union.m4399ad;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Test
    public void onApplicationCreateChecksParamsSdkClassAndAppId() throws Exception {
        Host host = new Host();
        // Null params fail with code 111.
        host.startEntry(null);

        // A host whose class loader lacks the union ad SDK
        Entry entry = new Entry();
        // The wrapper keeps the real application but hands out a class loader with no parent,
        // which cannot find the SDK class; the test expects code 112.
        entry.attach(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) {
                };
            }
        }, new JSONObject().put("appId", "1001"), host);
        entry.onApplicationCreate();

        // A whitespace-only appId fails like null params, with code 111.
        host.startEntry(new JSONObject().put("appId", "  "));
        // A valid appId with isDebug set gives the single success.
        host.startEntry(new JSONObject().put("appId", "1001").put("isDebug", true));

        assertEquals(Arrays.asList("init fail 111", "init fail 112", "init fail 111", "init success"), host.events);
    }
}
