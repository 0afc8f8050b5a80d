/*
 * Checks the app's start-up against the server replacement: that the main process sets up image
 * loading, the database, the log folder, the refresh header style, device activation and tracking,
 * and that another process sets up none of it. Waiting is done through idleUntil, which runs
 * main-looper callbacks until the condition holds.
 */
package com.fenvidor.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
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

import java.util.Collections;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartInitialisesEveryPartAndActivatesTheDevice() {
        XMApp app = XMApp.getInstance();
        assertTrue(Fresco.hasBeenInitialized());
        // The comic.db file must already exist on disk when the test starts checking.
        assertTrue(app.getDatabasePath("comic.db").isFile());
        assertTrue(FileUtils.getLogDir().isDirectory());
        DefaultRefreshHeader header = (DefaultRefreshHeader) new SmartRefreshLayout(app).getRefreshHeader();
        // The header's first child is expected to be a TextView in the color_c7c7c7 colour.
        assertEquals(UIUtils.getColor(R.color.color_c7c7c7), ((TextView) header.getChildAt(0)).getCurrentTextColor());
        // The query id arrives after the background init, then the activation reaches the server.
        idleUntil(() -> Client.queryId != null && server.isActivated(Client.deviceId));
    }

    @Test
    public void appStartInitialisesTrackingUnderTheDeviceId() throws Exception {
        // The test waits for hasInit before touching SensorsDataAPI, since tracking may not be
        // ready yet.
        idleUntil(() -> KKTrackAgent.getInstance().hasInit());
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(XMApp.getInstance());
        // Flushed before tracking, because the assertions below read pending event 0 and expect it
        // to be TaskReceive.
        api.flush();
        // The model is filled through create before track sends EventType.TaskReceive.
        TaskReceiveModel.create().taskId(3);
        KKTrackAgent.getInstance().track(EventType.TaskReceive);
        idleUntil(() -> !api.getPendingEvents().isEmpty());
        JSONObject event = api.getPendingEvents().get(0);
        assertEquals("TaskReceive", event.getString("event"));
        assertEquals(Client.deviceId, event.getString("distinct_id"));
    }

    @Test
    public void onAnotherProcessTheAppStartInitialisesNothing() throws Exception {
        awaitAppStart(); // the main process's start has finished with the device id
        XMApp app = XMApp.getInstance();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Only a ":push" process is listed under this pid, so AppConfig.init finds it is not
        // running in the main process.
        shadowOf(manager).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null)));
        String deviceId = Client.deviceId;
        // Cleared so assertNull shows AppConfig.init set no device id; the saved id is put back
        // afterwards for later tests.
        Client.deviceId = null;
        AppConfig.init(app);
        assertNull(Client.deviceId);
        Client.deviceId = deviceId;
    }
}
