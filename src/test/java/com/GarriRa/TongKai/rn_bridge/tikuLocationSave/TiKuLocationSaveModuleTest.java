/*
 * Runs the TiKuLocationSave module against the test database through one save, read, delete and
 * read cycle, keyed by uid and practiceId. Reads answer through a RecordingPromise; after a delete
 * the read still resolves, with an empty string.
 */
package com.GarriRa.TongKai.rn_bridge.tikuLocationSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TiKuLocationSaveModuleTest extends DaoTestBase {

    @Test
    public void savesReadsAndDeletesAPracticePosition() throws Exception {
        TiKuLocationSaveModule module = ReactHost.module(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), "TiKuLocationSave");
        JavaOnlyMap key = JavaOnlyMap.of("uid", "1001", "practiceId", "p7");

        // The data value is stored as a string and comes back inside a JSON object under data.
        module.updatePracticeInfo(JavaOnlyMap.of("uid", "1001", "practiceId", "p7", "data", "{\"index\":12}"));
        RecordingPromise saved = new RecordingPromise();
        module.getPracticeInfo(key, saved);
        JsonObject json = JsonParser.parseString((String) saved.resolved).getAsJsonObject();
        assertEquals("{\"index\":12}", json.get("data").getAsString());

        module.deletePracticeInfo(key);
        RecordingPromise deleted = new RecordingPromise();
        module.getPracticeInfo(key, deleted);
        assertTrue(deleted.isResolved);
        // A missing record resolves with an empty string rather than rejecting.
        assertEquals("", deleted.resolved);
    }
}
