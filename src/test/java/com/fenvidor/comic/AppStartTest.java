package com.fenvidor.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvidor.comic.manager.Client;
import com.fenvidor.comic.ui.view.DefaultRefreshHeader;
import com.fenvidor.comic.util.FileUtils;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.entity.TaskReceiveModel;
import com.fenvidor.library.tracker.manager.KKTrackAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartInitialisesEveryPartAndActivatesTheDevice() {
        XMApp app = XMApp.getInstance();
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(app.getDatabasePath("comic.db").isFile());
        assertTrue(FileUtils.getLogDir().isDirectory());
        DefaultRefreshHeader header = (DefaultRefreshHeader) new SmartRefreshLayout(app).getRefreshHeader();
        assertEquals(UIUtils.getColor(R.color.color_c7c7c7), ((TextView) header.getChildAt(0)).getCurrentTextColor());
        // The query id arrives after the background init, then the activation reaches the server.
        idleUntil(() -> Client.queryId != null && server.isActivated(Client.deviceId));
    }

    @Test
    public void appStartInitialisesTrackingUnderTheDeviceId() throws Exception {
        idleUntil(() -> KKTrackAgent.getInstance().hasInit());
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(XMApp.getInstance());
        api.flush();
        TaskReceiveModel.create().taskId(3);
        KKTrackAgent.getInstance().track(EventType.TaskReceive);
        idleUntil(() -> !api.getPendingEvents().isEmpty());
        JSONObject event = api.getPendingEvents().get(0);
        assertEquals("TaskReceive", event.getString("event"));
        assertEquals(Client.deviceId, event.getString("distinct_id"));
    }
}
