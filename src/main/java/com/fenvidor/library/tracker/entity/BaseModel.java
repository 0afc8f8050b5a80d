/*
 * Defines the common base for tracking event models: each instance carries an event type plus
 * shared A/B-test, channel and package fields, and subclasses add their own fields on top.
 * Instances come from create, which asks the KKTrackAgent singleton for the model of an event
 * type. newInstance maps an event type to the subclass that holds its fields, or to a plain
 * BaseModel for types it does not list. A model is serialized with toJSON, checked with isValid
 * and reported with track. Equality and hashing depend on the event type alone, so two models of
 * one type compare equal whatever their other fields hold.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.manager.KKTrackAgent;
import com.fenvidor.library.tracker.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个子类相当于一个update
 * <p>
 * 这个基类 相当于定义一个方法 具体实现由对应的子类实现
 */

public class BaseModel {

    /**
     * Event this model reports; stays NA when the no-argument constructor is used, and is read by
     * equals, hashCode, track and both getters. If it is set to null, hashCode and equals called
     * on this object throw NullPointerException.
     */
    public EventType PropertyEvent = EventType.NA;
    /**
     * A/B-test group, 0 unless set through the two-argument constructor; in newInstance only the
     * httpDNS case passes a group.
     */
    public int abtest_group = 0;
    /**
     * Each instance gets its own fresh empty list, so signs added to one model never appear in
     * another.
     */
    public List<String> abtestSign = new ArrayList<>();
    /**
     * channels and packageName start as the placeholder "无" rather than null or empty.
     */
    public String channels = "无";
    public String packageName = "无";

    /**
     * The cast is unchecked because T is erased to BaseModel, so nothing is checked here; if the
     * agent returns a model of another subclass, the ClassCastException surfaces in the caller
     * where the result meets the concrete type, as in ShareModel.create().
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseModel> T create(EventType eventType) {
        return (T) KKTrackAgent.getInstance().getModel(eventType);
    }

    public BaseModel() {

    }

    public BaseModel(EventType propertyEvent) {
        PropertyEvent = propertyEvent;
    }

    public BaseModel(EventType propertyEvent, int abtestGroup) {
        PropertyEvent = propertyEvent;
        abtest_group = abtestGroup;
    }

    /**
     * Passes the runtime object to GsonUtil, so a subclass instance is handed over with its own
     * fields, not just these base ones.
     */
    public String toJSON() {
        return GsonUtil.toNormalJson(this);
    }

    /**
     * equals and hashCode both read the type through this method, so an override changes them
     * together and keeps them consistent.
     */
    protected EventType getType() {
        return PropertyEvent;
    }

    /**
     * Overrides Object.equals even without the annotation; only event types are compared, so
     * models with equal types but different field values are equal, and a null or non-BaseModel
     * argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof BaseModel) {
            return getType().equals(((BaseModel) obj).getType());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the event type alone, matching equals, so every model of one type shares a hash
        // code.
        return getType().hashCode();
    }

    /**
     * Returns the same field as getType, but publicly.
     */
    public EventType getEventKey() {
        return PropertyEvent;
    }

    /**
     * 是否满足上报的条件 子类如果有额外条件可以重写
     */
    public boolean isValid() {
        return true;
    }

    /**
     * 子类如果有些额外的统计可以重写track方法
     */
    public void track() {
        // Hands only the event type to the agent, not this object or any of its fields.
        KKTrackAgent.getInstance().track(PropertyEvent);
    }

    /**
     * Builds a new model for an event type and stores the given type in it, so a class shared by
     * two types still knows which one it stands for; for example PushMsgClk yields a PushMsgModel
     * whose PropertyEvent is PushMsgClk. A null eventType makes the switch throw
     * NullPointerException.
     */
    public static BaseModel newInstance(EventType eventType) {
        BaseModel model;
        switch (eventType) {
            case AppInstall:
                model = new AppInstallModel(eventType);
                break;
            case httpDNS:
                // Only case that also fills abtest_group, reading the agent's current group at
                // creation time.
                model = new HttpDNSModel(eventType, KKTrackAgent.getInstance().getAbtestGroup());
                break;
            case ReadComic:
                model = new ReadComicModel(eventType);
                break;
            case ReadTopic:
                model = new ReadTopicModel(eventType);
                break;
            case OpenApp:
                model = new OpenAppModel(eventType);
                break;
            case BannerExposure:
                model = new BannerExposureModel(eventType);
                break;
            case ClickFourModule:
                model = new ClickFourModuleModel(eventType);
                break;
            case VisitCurrencyList:
                model = new SecondLevelModel(eventType);
                break;
            case QuitApp:
                model = new QuitAppModel(eventType);
                break;
            case DownloadAdsContent:
                model = new DownloadAdsContentModel(eventType);
                break;
            case DownloadSuccessAds:
                model = new DownloadSuccessAdsModel(eventType);
                break;
            case StableStatus:
                model = new StableStatusModel(eventType);
                break;
            case VisitClassification:
                model = new VisitClassificationModel(eventType);
                break;
            // Startup and popup variants share one class; so do the two click cases below,
            // VisitRechargePage with VisitMyMessage, and PushMsgRec with PushMsgClk.
            case VisitExtensionStartup:
            case VisitExtensionPopup:
                model = new VisitExtensionupModel(eventType);
                break;
            case ExtensionStartupClk:
            case ExtensionPopupClk:
                model = new ExtensionupClkModel(eventType);
                break;
            case LeavePopupClk:
                model = new LeavePopupClkModel(eventType);
                break;
            case Search:
                model = new SearchModel(eventType);
                break;
            case VisitRegisterPopup:
                model = new VisitRegisterPopupModel(eventType);
                break;
            case VisitSceneTask:
                model = new VisitSceneTask(eventType);
                break;
            case VisitLeavePopup:
                model = new VisitLeavePopupModel(eventType);
                break;
            case RegisterPopupClk:
                model = new RegisterPopupClkModel(eventType);
                break;
            case SceneTaskClk:
                model = new SceneTaskClkModel(eventType);
                break;
            case Consume:
                model = new ConsumeModel(eventType);
                break;
            case CollectionTopic:
                model = new CollectionTopicModel(eventType);
                break;
            case VisitTaskCenter:
                model = new VisitTaskCenterModel(eventType);
                break;
            case TaskReceive:
                model = new TaskReceiveModel(eventType);
                break;
            case Register:
                model = new RegisterModel(eventType);
                break;
            case VisitRechargePage://充值页面访问
            case VisitMyMessage:
                model = new VisitPageModel(eventType);
                break;
            case RechargeResult://充值结果
                model = new RechargeResultModel(eventType);
                break;
            case VisitSearchTopicCard://搜索专题卡片
                model = new VisitSearchTopicCardModel(eventType);
                break;
            case SearchTopicCardClk://搜索专题卡片点击
                model = new SearchTopicCardClkModel(eventType);
                break;
            case SearchResultClk://搜索结果点击
                model = new SearchResultClkModel(eventType);
                break;
            case ProfileSet://个人信息填写
                model = new ProfileSetModel(eventType);
                break;
            case VisitOffLineDownloadPage://离线下载页面访问
                model = new VisitOffLineDownloadPageModel(eventType);
                break;
            case VisitMyDownload://我的下载页面访问
                model = new VisitMyDownloadModel(eventType);
                break;
            case VisitTopicDownload://专题下载访问
                model = new VisitTopicDownloadModel(eventType);
                break;
            case OffLineDownloadPageClk: //离线下载页面的点击
                model = new OffLineDownloadPageClkModel(eventType);
                break;
            case MyDownloadClk://我的下载页面的点击
                model = new MyDownloadClkModel(eventType);
                break;
            case TopicDownloadClk://专题内的下载点击
                model = new TopicDownloadClkModel(eventType);
                break;
            case StartLoad://下载开始
                model = new StartLoadModel(eventType);
                break;
            case ComicDownloadSuccess://漫画下载成功
                model = new ComicDownloadSuccessModel(eventType);
                break;
            case ColdStartUserSelection:
                model = new ColdStartUserSelectionModel(eventType);
                break;
            case VisitSexSelectPage:
                model = new VisitSexSelectPageModel(eventType);
                break;
            case VisitInterestLabelSelectPage:
                model = new VisitInterestLabelSelectPageModel(eventType);
                break;
            case Comment:
                model = new CommentModel(eventType);
                break;
            case Like:
                model = new LikeModel(eventType);
                break;
            case CommentList:
                model = new CommentListModel(eventType);
                break;
            case ReplyList:
                model = new ReplyListModel(eventType);
                break;
            case SearchTypeClk:
                model = new SearchTypeClkModel(eventType);
                break;
            case BookListModuleExposure:
                model = new BookListModuleExposureModel(eventType);
                break;
            case BookListModuleClk:
                model = new BookListModuleClkModel(eventType);
                break;
            case PushMsgRec:
            case PushMsgClk:
                model = new PushMsgModel(eventType);
                break;
            case PrivilegeGet:
                model = new PrivilegeGetModel(eventType);
                break;
            case RelevantRecommendationModuleExposure:
                model = new RelevantRecommendationModuleExposureModel(eventType);
                break;
            case RelevantRecommendationModuleClk:
                model = new RelevantRecommendationModuleClkModel(eventType);
                break;
            case ClickButton:
                model = new ClickButtonModel(eventType);
                break;
            case TemporaryReadingWindowExposure:
                model = new TemporaryReadingWindowExposureModel(eventType);
                break;
            case TemporaryReadingWindowClick:
                model = new TemporaryReadingWindowClickModel(eventType);
                break;
            case Login:
                model = new LoginModel(eventType);
                break;
            case LoginSignAction:
                model = new LoginSignActionModel(eventType);
                break;
            case ComicPageModuleExp:
                model = new ComicPageModuleExp(eventType);
                break;
            case ComicPageModuleClick:
                model = new ComicPageModuleClickModel(eventType);
                break;
            case Share:
                model = new ShareModel(eventType);
                break;
            // Any type without its own case, NA included, becomes a plain BaseModel carrying only
            // the base fields.
            default:
                model = new BaseModel(eventType);
                break;
        }
        return model;
    }

}
