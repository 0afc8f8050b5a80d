/*
 * Wraps the SensorsDataAPI analytics client as a process-wide singleton that turns per-event
 * property models into tracked events. init must run first. It picks the project, records channel
 * and package, derives an A/B bucket from the device id and configures the client; until then the
 * track calls only log an error. Event models live in a shared list keyed by EventType: getModel
 * creates one on demand, callers fill it, and the track methods stamp channel, package and A/B
 * signs on it, send it, then drop it. Event, login, logout, timer and profile calls run on one
 * single-thread executor, so they reach the client in submission order.
 */
package com.fenvidor.library.tracker.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.entity.AppInstallModel;
import com.fenvidor.library.tracker.entity.BaseModel;
import com.fenvidor.library.tracker.entity.EventModel;
import com.fenvidor.library.tracker.entity.StableStatusModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于埋点的数据上报
 *
 */
public class KKTrackAgent {

    /**
     * Added to the A/B sign list whenever that list is found empty, so events never carry an empty
     * sign list.
     */
    private static final String DEFAULT_ABTEST_STRING = "空列表";
    private static final String TAG = KKTrackAgent.class.getSimpleName();
    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static KKTrackAgent sKKTrackAgent;
    /**
     * Stays null until init obtains the client; hasInit and each sending method check it before
     * use.
     */
    private SensorsDataAPI mSensorsDataAPI;
    /**
     * 应用属性值的列表，第一次获取的时候为空列表
     */
    private final List<BaseModel> mTrackModelList = new ArrayList<BaseModel>();
    /**
     * 项目名，默认为正式项目
     */
    private String mProjectName = "project_x_1_prod";
    /**
     * 默认的abtest值
     */
    private int mAbtestGroup = -1;
    /**
     * 渠道号
     */
    private String mChannel = "无";
    /**
     * 包名
     */
    private String mPackageName = "无";
    /**
     * Attached by reference to each stamped model; after setAbTestGroup this is the caller's own
     * list, so adding the default sign also changes that list.
     */
    private List<String> mAbtestSign = new ArrayList<String>();
    /**
     * Holds a single worker thread, so queued client calls run one at a time in the order they
     * were submitted.
     */
    private ExecutorService mExecService = Executors.newSingleThreadExecutor();

    /**
     * 10分钟上传一次
     */
    private final static int FLUSH_INTERVAL_TIME = 10 * 60 * 1000;
    /**
     * 200条上传一次
     */
    private final static int FLUSH_DATA_SIZE = 200;

    private KKTrackAgent() {
    }

    /**
     * The method-level lock makes the null check and the creation atomic, so only one instance is
     * ever built.
     */
    public static synchronized KKTrackAgent getInstance() {
        if (sKKTrackAgent == null) {
            synchronized (KKTrackAgent.class) {
                sKKTrackAgent = new KKTrackAgent();
            }
        }
        return sKKTrackAgent;
    }

    /**
     * 数据上传的Url
     */
    private String createDataReceiveUrl(boolean isHttps) {
        // Reads mProjectName at call time, so it must run after init has chosen the debug or
        // production project.
        return isHttps ? "https://sa.tracker.example/sa?project=" + mProjectName :
                "http://sa.tracker.example/sa?project=" + mProjectName;
    }

    /**
     * 配置拉取的Url
     */
    private String createConfigDispatchUrl(boolean isHttps) {
        return isHttps ? "https://sa.tracker.example/config/?project=" + mProjectName :
                "http://sa.tracker.example/config/?project=" + mProjectName;
    }

    public void init(Context context, boolean isDebug, boolean isHttps, String deviceId, String distinctId, String channel) {
        // Debug builds report to the test project, release builds to the production one; the same
        // name is used in both URLs.
        mProjectName = isDebug ? "project_x_1_test" : "project_x_1_prod";
        this.mChannel = channel;
        mPackageName = context.getPackageName();
        // Maps the device id to a stable bucket from 0 to 99: the remainder of the hash is between
        // -99 and 99, and abs folds it, e.g. a hash of -1234 gives -34 and then 34.
        mAbtestGroup = Math.abs(UUID.nameUUIDFromBytes(deviceId.getBytes()).hashCode() % 100);
        // The first call configures the shared client with the data and config URLs and the debug
        // mode; the call below fetches that same instance.
        SensorsDataAPI
                .sharedInstance(context, createDataReceiveUrl(isHttps), createConfigDispatchUrl(isHttps),
                        isDebug ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF);
        mSensorsDataAPI = SensorsDataAPI.sharedInstance(context);
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI init error , can't create instance");
        } else {
            mSensorsDataAPI.setFlushBulkSize(FLUSH_DATA_SIZE);
            mSensorsDataAPI.setFlushInterval(FLUSH_INTERVAL_TIME);
            // A non-empty distinctId takes precedence over the device id as the identity sent to
            // the client.
            if (!TextUtils.isEmpty(distinctId)) {
                trackUser(distinctId);
            } else {
                trackUser(deviceId);
            }
        }
    }

    public boolean hasInit() {
        // True only after init obtained the client; the project name always has a default, so the
        // client is what decides.
        return mSensorsDataAPI != null && !TextUtils.isEmpty(mProjectName);
    }

    /**
     * tack的数量
     */
    public synchronized int getTrackCount() {
        // Locks the class object, as getModel and removeModel do, so all list access is
        // serialized.
        synchronized (KKTrackAgent.class) {
            return mTrackModelList.size();
        }
    }

    /**
     * 通过事件类型获取事件
     *
     * @param eventType 事件类型
     * @return 相应的事件model
     * @see EventType
     */
    public synchronized BaseModel getModel(EventType eventType) {
        // Linear search by PropertyEvent returns the stored model, so successive callers share and
        // mutate one instance; on a miss a fresh model is created, stored and returned, so this
        // never returns a model that is absent from the list.
        synchronized (KKTrackAgent.class) {
            int size = mTrackModelList.size();
            BaseModel item;
            for (int i = 0; i < size; i++) {
                item = mTrackModelList.get(i);
                if (eventType.equals(item.PropertyEvent)) {
                    return item;
                }
            }
            item = BaseModel.newInstance(eventType);
            mTrackModelList.add(item);
            return item;
        }
    }

    public String getProjectName() {
        return mProjectName;
    }

    public String getPropertyJson(EventType eventType) {
        // Creates the model as a side effect when none exists yet.
        return getModel(eventType).toJSON();
    }

    public void setAbTestGroup(List<String> abtestSign) {
        mAbtestSign = abtestSign;
    }

    public List<String> getAbTestGroup() {
        // Same default as track: an empty list gets the placeholder before it is handed out.
        if (mAbtestSign.size() == 0) {
            mAbtestSign.add(DEFAULT_ABTEST_STRING);
        }
        return mAbtestSign;
    }

    public boolean isModelValid(EventType eventType) {
        // Like getPropertyJson, this leaves a new empty model in the list if none was there.
        return getModel(eventType).isValid();
    }

    /**
     * 移除指定名称的事件
     *
     * @param eventType 事件类型
     * @see EventType
     */
    public void removeModel(EventType eventType) {
        synchronized (KKTrackAgent.class) {
            // The StableStatus model is kept permanently because createPrePropertyJson and
            // notifyNetworkChange read and update it.
            if (EventType.StableStatus.equals(eventType)) {
                return;
            }
            BaseModel item;
            // Only the first match is removed; getModel never adds a second model for the same
            // type.
            int indexRemove = -1;
            int size = mTrackModelList.size();
            for (int i = 0; i < size; i++) {
                item = mTrackModelList.get(i);
                if (eventType.equals(item.PropertyEvent)) {
                    indexRemove = i;
                    break;
                }
            }
            if (indexRemove >= 0) {
                mTrackModelList.remove(indexRemove);
            }
        }
    }


    private void trackAsync(final String eventName, final JSONObject properties) {
        // The JSONObject is read later on the executor thread, so changes made to it before the
        // task runs can appear in the event.
        mExecService.execute(new Runnable() {
            @Override
            public void run() {
                mSensorsDataAPI.track(eventName, properties);
            }
        });
    }

    public void track(EventType eventType) {
        // Stamps the shared model with channel, package and A/B signs before validating, since
        // those fields are part of what it serializes.
        BaseModel model = getModel(eventType);
        if (mAbtestSign.size() == 0) {
            mAbtestSign.add(DEFAULT_ABTEST_STRING);
        }
        model.channels = mChannel;
        model.packageName = mPackageName;
        model.abtestSign = mAbtestSign;
        // Either way the model is removed, so the next getModel for this type starts from an empty
        // instance; only when the client is missing does the filled model stay for a later call.
        if (model.isValid()) {
            if (mSensorsDataAPI == null) {
                Log.e(TAG, "SensorsDataAPI track error#" + eventType);
            } else {
                try {
                    // The model's own JSON string is parsed into a JSONObject; the event name
                    // comes from the model's event key.
                    JSONObject jsonObject = new JSONObject(model.toJSON());
                    trackAsync(model.getEventKey().toString(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing fails, so a bad model is discarded rather than
                    // retried.
                    removeModel(eventType);
                }
            }
        } else {
            removeModel(eventType);
        }
    }

    public void track(EventType eventType, JSONObject jsonObject) {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error# track " + eventType);
        } else {
            // Sends the caller's object as is, without channel or package, under the enum's
            // toString name.
            trackAsync(eventType.toString(), jsonObject);
        }
    }

    public void track(String eventName, JSONObject jsonObject) {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error# track " + eventName);
        } else {
            try {
                // Adds channel, package and event name into the caller's object itself; a null
                // object throws here and is only logged.
                jsonObject.put("Channels", mChannel);
                jsonObject.put("PackageName", mPackageName);
                jsonObject.put("PropertyEvent", eventName);
                trackAsync(eventName, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 给服务端生成的json数据
     */
    public String createServerTrackData(BaseModel model, String distinct_id, String original_id) {
        // Applies the same stamping as track but keeps the model in the list, returning an encoded
        // string instead of sending.
        if (mAbtestSign.size() == 0) {
            mAbtestSign.add(DEFAULT_ABTEST_STRING);
        }
        model.abtestSign = mAbtestSign;
        model.channels = mChannel;
        model.packageName = mPackageName;
        // Pipeline: wrap the model in an event envelope, merge the common device properties into
        // its properties object, then Base64-encode the JSON bytes with URL-safe characters and no
        // line breaks.
        String eventDataJson = createEventModel(model, distinct_id, original_id).toJSON();
        eventDataJson = createPrePropertyJson(eventDataJson);
        eventDataJson = Base64.encodeToString(eventDataJson.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        return eventDataJson;
    }

    private EventModel createEventModel(BaseModel properties, String distinct_id, String original_id) {
        // The envelope takes the client clock in milliseconds as the event time and the agent's
        // current project name.
        EventModel track = EventModel.newInstance();
        track.distinct_id = distinct_id;
        track.original_id = original_id;
        track.time = System.currentTimeMillis();
        track.type = "track";
        track.event = properties.getEventKey();
        track.project = mProjectName;
        track.properties = properties;
        return track;
    }

    /**
     * 处理公共的属性至properties中
     *
     * @param json 原始json
     * @return 返回添加过公共的属性值properties的json
     */
    private JSONObject createPrePropertyJson(JSONObject json) {
        try {
            // Reads the StableStatus model through getModel, which creates an empty one if none
            // exists yet.
            StableStatusModel model = (StableStatusModel) getInstance().getModel(EventType.StableStatus);
            // Without a non-null properties object the JSON is returned untouched.
            if (!json.isNull("properties")) {
                JSONObject properties = (JSONObject) json.get("properties");
                // String fields are copied only when non-empty, so a value already in properties
                // is not overwritten by an empty one.
                if (!TextUtils.isEmpty(model.$app_version)) {
                    properties.put("$app_version", model.$app_version);
                }
                if (!TextUtils.isEmpty(model.$country)) {
                    properties.put("$country", model.$country);
                }
                if (!TextUtils.isEmpty(model.$city)) {
                    properties.put("$city", model.$city);
                }
                if (!TextUtils.isEmpty(model.$province)) {
                    properties.put("$province", model.$province);
                }
                if(!TextUtils.isEmpty(model.$lib)){
                    properties.put("$lib",model.$lib);
                }
                if(!TextUtils.isEmpty(model.$lib_version)){
                    properties.put("$lib_version",model.$lib_version);
                }
                if (!TextUtils.isEmpty(model.$manufacturer)) {
                    properties.put("$manufacturer", model.$manufacturer);
                }
                if (!TextUtils.isEmpty(model.$model)) {
                    properties.put("$model", model.$model);
                }
                if (!TextUtils.isEmpty(model.$os)) {
                    properties.put("$os", model.$os);
                }
                if (!TextUtils.isEmpty(model.$os_version)) {
                    properties.put("$os_version", model.$os_version);
                }
                // Zero screen sizes are treated as unknown and left out.
                if (model.$screen_height != 0) {
                    properties.put("$screen_height", model.$screen_height);
                }
                if (model.$screen_width != 0) {
                    properties.put("$screen_width", model.$screen_width);
                }
                // Always written; it stays false until notifyNetworkChange reports WIFI.
                properties.put("$wifi", model.$wifi);
                if (!TextUtils.isEmpty(model.$browser)) {
                    properties.put("$browser", model.$browser);
                }
                if (!TextUtils.isEmpty(model.$browser_version)) {
                    properties.put("$browser_version", model.$browser_version);
                }
                if (!TextUtils.isEmpty(model.$carrier)) {
                    properties.put("$carrier", model.$carrier);
                }
                if (!TextUtils.isEmpty(model.$network_type)) {
                    properties.put("$network_type", model.$network_type);
                }
                // -1 is the value before init sets the bucket, so the group is only sent once init
                // has run.
                if (mAbtestGroup != -1) {
                    properties.put("abtest_group", mAbtestGroup);
                }
            }
        } catch (Exception e) {
            // Any failure partway leaves the properties set so far and still returns the same
            // object.
            e.printStackTrace();
        }
        return json;
    }

    private String createPrePropertyJson(String json) {
        try {
            // On a parse failure the input string is returned unchanged, so the caller still gets
            // its event JSON.
            return createPrePropertyJson(new JSONObject(json)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }


    private boolean isMainProcess(Context context) {
        // Returns true when this process's pid is listed with a process name equal to the package
        // name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void trackUser(String deviceId) {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error#trackUser deviceId=" + deviceId);
        } else {
            // Runs on the caller's thread, not the executor, so it can take effect before queued
            // track calls.
            mSensorsDataAPI.identify(deviceId);
        }
    }

    public void trackLogin(final String uid) {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error#trackLogin uid=" + uid);
        } else {
            // Queued so the login takes effect after events already submitted to the executor.
            mExecService.execute(new Runnable() {
                @Override
                public void run() {
                    mSensorsDataAPI.login(uid);
                }
            });
        }
    }

    public void trackLogout() {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error#trackLogout");
        } else {
            // Queued behind a login still waiting on the executor.
            mExecService.execute(new Runnable() {
                @Override
                public void run() {
                    mSensorsDataAPI.logout();
                }
            });
        }
    }

    public void trackInstall() {
        // Same stamping as track, then the install event is sent through the client's installation
        // call.
        BaseModel model = getModel(EventType.AppInstall);
        if (mAbtestSign.size() == 0) {
            mAbtestSign.add(DEFAULT_ABTEST_STRING);
        }
        model.channels = mChannel;
        model.packageName = mPackageName;
        model.abtestSign = mAbtestSign;
        if (model.isValid()) {
            if (mSensorsDataAPI == null) {
                Log.e(TAG, "SensorsDataAPI track error#trackInstall");
            } else {
                try {
                    final JSONObject jsonObject = new JSONObject(model.toJSON());
                    if (model instanceof AppInstallModel) {
                        AppInstallModel installModel = (AppInstallModel) model;
                        // FirstUseTime is written explicitly on top of the model's JSON when the
                        // model is the install type.
                        jsonObject.put("FirstUseTime", installModel.FirstUseTime);
                    }
                    mExecService.execute(new Runnable() {
                        @Override
                        public void run() {
                            mSensorsDataAPI.trackInstallation(model.getEventKey().toString(), jsonObject);
                        }
                    });
                    // Removed only after successful queuing; an invalid model is left in the list,
                    // unlike in track(EventType).
                    removeModel(EventType.AppInstall);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getAbtestGroup() {
        return mAbtestGroup;
    }

    public void beginTrackTime(final EventType eventType) {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error#beginTrackTime");
        } else {
            // The timer is keyed by the enum name, so endTrackTime must be called with the same
            // type to close it.
            mExecService.execute(new Runnable() {
                @Override
                public void run() {
                    mSensorsDataAPI.trackTimer(eventType.name());
                }
            });
        }
    }
    public void endTrackTime(final EventType eventType) {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error#endTrackTime");
        } else {
            try {
                // The model is stamped and sent with the timer end without an isValid check.
                BaseModel model = getModel(eventType);
                if (mAbtestSign.size() == 0) {
                    mAbtestSign.add(DEFAULT_ABTEST_STRING);
                }
                model.channels = mChannel;
                model.packageName = mPackageName;
                model.abtestSign = mAbtestSign;
                String modelJson = model.toJSON();
                final JSONObject jsonObject = new JSONObject(modelJson);
                mExecService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mSensorsDataAPI.trackTimerEnd(eventType.name(),jsonObject);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when building the JSON fails, so the timed model never outlives this
                // call.
                removeModel(eventType);
            }
        }
    }

    public void notifyNetworkChange(String netType) {
        // The match is exact and case-sensitive: "WIFI" sets $wifi true, any other value including
        // null sets it false.
        BaseModel model = KKTrackAgent.getInstance().getModel(EventType.StableStatus);
        if (model instanceof StableStatusModel) {
            StableStatusModel statusModel = (StableStatusModel) model;
            statusModel.$wifi = "WIFI".equals(netType);
            statusModel.$network_type = netType;
        }
    }

    /**
     * flush数据
     */
    public void flush() {
        if (mSensorsDataAPI == null) {
            Log.e(TAG, "SensorsDataAPI track error#flush");
        } else {
            // Called directly on the caller's thread, so events still waiting on the executor are
            // not yet in the client when it flushes.
            mSensorsDataAPI.flush();
        }
    }

    /**
     * 设置Profile
     */
    public void trackProfileSet() {
        // Profile properties follow the same stamp, validate and remove steps as trackInstall and
        // are sent through the client's profileSet.
        BaseModel model = getModel(EventType.ProfileSet);
        if (mAbtestSign.size() == 0) {
            mAbtestSign.add(DEFAULT_ABTEST_STRING);
        }
        model.channels = mChannel;
        model.packageName = mPackageName;
        model.abtestSign = mAbtestSign;
        if (model.isValid()) {
            if (mSensorsDataAPI == null) {
                Log.e(TAG, "SensorsDataAPI track error#trackProfileSet");
            } else {
                try {
                    final JSONObject jsonObject = new JSONObject(model.toJSON());
                    mExecService.execute(new Runnable() {
                        @Override
                        public void run() {
                            mSensorsDataAPI.profileSet(jsonObject);
                        }
                    });
                    removeModel(EventType.ProfileSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
