/*
 * Tests KKTrackAgent, the singleton that keeps event models and hands them to SensorsDataAPI,
 * under Robolectric with a plain Application. setUp clears the singleton by reflection so each
 * test gets a new agent. init must run before tracking, and it also flushes the API before any
 * test event is tracked. The agent sends on its executor, so sent() polls the API's pending events
 * instead of reading them at once. The tests cover sending and then removing a model, dropping an
 * invalid model, StableStatus staying registered, and the Base64 payload built for the server.
 */
package com.fenvidor.library.tracker;

import android.app.Application;
import android.util.Base64;

import com.fenvidor.library.tracker.entity.BaseModel;
import com.fenvidor.library.tracker.entity.StableStatusModel;
import com.fenvidor.library.tracker.entity.TaskReceiveModel;
import com.fenvidor.library.tracker.manager.KKTrackAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KKTrackAgentTest {

    private Application app;
    private KKTrackAgent agent;
    private SensorsDataAPI api;

    @Before
    public void setUp() throws Exception {
        // Static field, so Field.set takes null as its target; getInstance then has to build a new
        // agent.
        field("sKKTrackAgent").set(null, null);
        app = RuntimeEnvironment.getApplication();
        agent = KKTrackAgent.getInstance();
    }

    private void init() {
        // The last argument, "official", comes back in every event's properties as channels.
        agent.init(app, true, true, "device-1", "user-1", "official");
        api = SensorsDataAPI.sharedInstance(app);
        api.flush();
    }

    private static Field field(String name) throws Exception {
        Field field = KKTrackAgent.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Waits for the agent's executor to hand count entries to the stand-in.
     */
    private List<JSONObject> sent(int count) throws Exception {
        // Polls at most 200 times, 10 ms apart (about 2 s), then returns whatever is pending even
        // if fewer than count, so a missing event fails at get(0).
        for (int i = 0; i < 200 && api.getPendingEvents().size() < count; i++) {
            Thread.sleep(10);
        }
        return api.getPendingEvents();
    }

    @Test
    public void trackSendsModelJsonAndRemovesModel() throws Exception {
        init();
        // create() leaves the model where track(TaskReceive) finds it; taskId 7 comes out as the
        // NewTaskID property.
        TaskReceiveModel.create().taskId(7);
        agent.track(EventType.TaskReceive);
        // Zero right after track, because the tracked model is removed from the agent.
        assertEquals(0, agent.getTrackCount());
        JSONObject item = sent(1).get(0);
        assertEquals("TaskReceive", item.getString("event"));
        assertEquals(7, item.getJSONObject("properties").getLong("NewTaskID"));
        assertEquals("official", item.getJSONObject("properties").getString("channels"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void invalidModelIsDropped() throws Exception {
        init();
        ((List<BaseModel>) field("mTrackModelList").get(agent)).add(new BaseModel(EventType.Event) {
            @Override
            public boolean isValid() {
                return false;
            }
        });
        agent.track(EventType.Event);
        agent.track(EventType.OpenApp);
        assertEquals(0, agent.getTrackCount());
        // OpenApp is the first event sent, which shows that the invalid Event model sent nothing
        // before it.
        assertEquals("OpenApp", sent(1).get(0).getString("event"));
    }

    @Test
    public void stableStatusIsNeverRemoved() {
        init();
        BaseModel model = agent.getModel(EventType.StableStatus);
        agent.removeModel(EventType.StableStatus);
        agent.track(EventType.StableStatus);
        // Neither removeModel nor track replaced or dropped the StableStatus model: the same
        // instance comes back.
        assertSame(model, agent.getModel(EventType.StableStatus));
    }

    @Test
    public void serverTrackDataCarriesMergedProperties() throws Exception {
        init();
        agent.notifyNetworkChange("WIFI");
        ((StableStatusModel) agent.getModel(EventType.StableStatus)).$app_version = "1.0.0";
        String data = agent.createServerTrackData(TaskReceiveModel.create().taskId(7), "d-1", "o-1");
        // The payload is URL-safe Base64 of the event JSON.
        JSONObject json = new JSONObject(new String(Base64.decode(data, Base64.URL_SAFE)));
        assertEquals("TaskReceive", json.getString("event"));
        assertEquals("d-1", json.getString("distinct_id"));
        JSONObject properties = json.getJSONObject("properties");
        assertEquals(7, properties.getLong("NewTaskID"));
        assertEquals("1.0.0", properties.getString("$app_version"));
        assertEquals("WIFI", properties.getString("$network_type"));
        // The test expects $wifi to be derived from the "WIFI" network type given to
        // notifyNetworkChange.
        assertTrue(properties.getBoolean("$wifi"));
        assertFalse(properties.has("$city"));
        assertEquals(agent.getAbtestGroup(), properties.getInt("abtest_group"));
    }
}
