/*
 * Binds one list row that shows four banner images above a free-auth prompt strip. bind refreshes
 * the strip, keeps the row's ActionModule from the adapter and loads up to four banner pictures
 * into fixed slots; refresh() re-runs only the strip update. refreshFreeAuth reads the current
 * FreeAuthResponse and puts the strip in one of three states: a register offer, a remaining-time
 * notice, or hidden. onClick reads the kept module and response: an image tracks and then routes
 * to its banner's target, the strip asks for login on a new device, and the right-hand text either
 * closes the notice or acts like the strip.
 */
package com.fenvidor.comic.ui.holder.nav1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvidor.comic.R;
import com.fenvidor.comic.account.manager.WhenLoggedInTaskManager;
import com.fenvidor.comic.features.freeauth.FreeAuthUtils;
import com.fenvidor.comic.features.tracker.TrackRouterManger;
import com.fenvidor.comic.launch.Router;
import com.fenvidor.comic.listener.OnGetFreeAuthListener;
import com.fenvidor.comic.manager.TreatedImageLoader;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.model.ActionModule;
import com.fenvidor.comic.rest.model.Banner;
import com.fenvidor.comic.ui.adapter.nav1.Nav1Adapter;
import com.fenvidor.comic.util.DateUtils;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;
import com.fenvidor.comic.util.ViewHolderUtils;
import com.fenvidor.library.tracker.entity.ClickFourModuleModel;
import com.fenvidor.library.util.log.Log;

import java.util.List;

public class QuadrupleViewHolder extends BaseNav1ViewHolder  implements View.OnClickListener, OnGetFreeAuthListener {

    protected SimpleDraweeView firstImage, secondImage , thirdImage, fourthImage;
    protected View firstLayout, secondLayout, thirdLayout, fourthLayout;
    /**
     * Module from the latest bind. While it is null, onClick ignores every click, including clicks
     * on the prompt strip.
     */
    protected ActionModule actionModule;
    protected TextView freeAuthDay,freeAuthRegisterDay,freeAuthRight;
    protected RelativeLayout freeAuthPrompt;
    /**
     * Response read by the latest refreshFreeAuth. onClick uses its isNewDevice flag to tell the
     * register state from the remaining-time state.
     */
    protected FreeAuthResponse freeAuth;

    /**
     * Inflates holder_nav1_quadruple under parent but does not bind it, so clicks do nothing until
     * bind has stored a module.
     */
    public static QuadrupleViewHolder create(Nav1Adapter nav1Adapter, ViewGroup parent) {
        return new QuadrupleViewHolder(nav1Adapter, ViewHolderUtils.inflate(parent, R.layout.holder_nav1_quadruple));
    }

    public QuadrupleViewHolder(Nav1Adapter owner, View itemView) {
        super(owner, itemView);
        firstImage = findView(R.id.image1);
        secondImage = findView(R.id.image2);
        thirdImage = findView(R.id.image3);
        fourthImage = findView(R.id.image4);
        firstLayout = findView(R.id.layout_image1);
        secondLayout = findView(R.id.layout_image2);
        thirdLayout = findView(R.id.layout_image3);
        fourthLayout = findView(R.id.layout_image4);
        freeAuthDay = findView(R.id.tv_free_auth_day);
        freeAuthRegisterDay = findView(R.id.tv_free_auth_register_day);
        freeAuthPrompt = findView(R.id.rl_free_auth_prompt);
        freeAuthRight = findView(R.id.tv_free_auth_right);

        // The listeners go on the image views themselves, so onClick matches the image ids and not
        // the layout_image ids.
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        fourthImage.setOnClickListener(this);
        freeAuthRight.setOnClickListener(this);
        freeAuthPrompt.setOnClickListener(this);
    }

    @Override
    public void bind(int position) {
        // Runs before the module lookup, so the strip is brought up to date even for a position
        // that has no module.
        refreshFreeAuth();

        actionModule = adapter.getActionModule(position);
        // With no module, the images keep whatever an earlier bind loaded into them, and only a
        // log line is written.
        if (actionModule != null) {

            // A slot shows a picture only if the list has a banner at that index. A two-item list
            // fills the first two images and clears the last two.
            List<Banner> banners = actionModule.getBanners();
            // A null banner list leaves all four slots as they were.
            if (banners != null) {
                Banner firstBanner = Utility.getItem(banners, 0);
                if (firstBanner != null) {
                    TreatedImageLoader.loadImage(itemView.getContext(),
                            firstImage, firstBanner.getPic());
                } else {
                    firstImage.setImageURI((String) null);
                }
                Banner secondBanner = Utility.getItem(banners, 1);
                if (secondBanner != null) {
                    TreatedImageLoader.loadImage(itemView.getContext(),
                            secondImage, secondBanner.getPic());
                } else {
                    secondImage.setImageURI((String) null);
                }
                Banner thirdBanner = Utility.getItem(banners, 2);
                if (thirdBanner != null) {
                    TreatedImageLoader.loadImage(itemView.getContext(),
                            thirdImage, thirdBanner.getPic());
                } else {
                    thirdImage.setImageURI((String) null);
                }
                Banner fourthBanner = Utility.getItem(banners, 3);
                if (fourthBanner != null) {
                    TreatedImageLoader.loadImage(itemView.getContext(),
                            fourthImage, fourthBanner.getPic());
                } else {
                    fourthImage.setImageURI((String) null);
                }
            }

            if (Log.isLoggable()) {
                log(getClass().getSimpleName(),
                        ", position: ", position,
                        ", itemType: ", actionModule.getItemType(),
                        ", title: ", actionModule.getTitleSafely());
            }

        } else {
            if (Log.isLoggable()) {
                log(getClass().getSimpleName(),
                        ", position: ", position,
                        ", no data");
            }
        }
    }

    /**
     * No response hides the strip. On a new device the register offer is tried only if
     * canShowRegisterPrompt allows it. Otherwise the notice shows only when isMoreThanOneDay and
     * canShowFreeAuthDay are both true. Every path ends in a show or in hidePrompt, so each call
     * sets the strip's visibility.
     */
    private void refreshFreeAuth(){

        freeAuth = FreeAuthUtils.getFreeAuthResponse();
        if(freeAuth!=null){
            if(freeAuth.isNewDevice()) {
                if(FreeAuthUtils.canShowRegisterPrompt())
                    showRegisterPrompt();
                else
                    hidePrompt();
            }
            else{
                if(freeAuth.isMoreThanOneDay()&&FreeAuthUtils.canShowFreeAuthDay())
                    showFreeAuthDay();
                else
                    hidePrompt();
            }
        }else{
            hidePrompt();
        }
    }

    private void showRegisterPrompt(){

        // The offer needs the novice-coin data and a positive day count. Null data, or zero or
        // fewer days, hides the strip instead.
        NoviceCoinResponse noviceCoinResponse= FreeAuthUtils.getNoviceCoinResponse();
        if(noviceCoinResponse!=null){
            int registerDays= noviceCoinResponse.getRegisterFreeAuthDays();
            if(registerDays>0){
                // Marked before the views change, and on every showing, so each rebind that
                // reaches this point marks it again.
                FreeAuthUtils.markRegisterPromptShown();
                UIUtils.setVisibility(freeAuthPrompt,View.VISIBLE);
                UIUtils.setVisibility(freeAuthRegisterDay,View.VISIBLE);
                // Only one of the two texts is visible at a time; showFreeAuthDay swaps them the
                // other way.
                UIUtils.setVisibility(freeAuthDay,View.GONE);
                freeAuthRegisterDay.setText(UIUtils.formatString(R.string.free_auth_register_day_hint,registerDays));
                freeAuthRight.setText(
                        UIUtils.getString(R.string.free_auth_registration_guide_right_string_dialog));
                freeAuthRight.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_free_auth_arrow_right,0);
            }else{
                hidePrompt();
            }
        }else{
            hidePrompt();
        }
    }

    /**
     * Assumes freeAuth is non-null, which refreshFreeAuth checks before it calls this.
     */
    private void showFreeAuthDay(){

        UIUtils.setVisibility(freeAuthPrompt,View.VISIBLE);
        UIUtils.setVisibility(freeAuthRegisterDay,View.GONE);
        UIUtils.setVisibility(freeAuthDay,View.VISIBLE);

        // End time as wall-clock millis: the current time plus the remaining time.
        long time=System.currentTimeMillis()+freeAuth.getRemainMillis();
        String date;
        // Ends within a day of today's start: show as today's time, else with the day of month
        if (time - DateUtils.getTodayStartMillis() < 86400000L){
            date= DateUtils.format(time,"今日HH:mm");
        }else{
            date= DateUtils.format(time,"dd日HH:mm");
        }
        freeAuthDay.setText(
                UIUtils.formatString(R.string.free_auth_day_hint, freeAuth.getDays(),date));
        // Styles the character range 0 to 5 of the text just set, so that range follows the
        // wording of free_auth_day_hint.
        UIUtils.styleTextRange(freeAuthDay,0,5);
        // In this state the right-hand view shows only a close icon and no text.
        freeAuthRight.setText("");
        freeAuthRight.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.bg_free_auth_prompt_close,0);
    }

    private void hidePrompt(){
        UIUtils.setVisibility(freeAuthPrompt,View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (actionModule == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.image1:
                openBanner(0);
                break;
            case R.id.image2:
                openBanner(1);
                break;
            case R.id.image3:
                openBanner(2);
                break;
            case R.id.image4:
                openBanner(3);
                break;

            case R.id.rl_free_auth_prompt:
                // Reacts only in the register state. The task passed has an empty body, so the
                // effect comes from runWhenLoggedIn itself, called with the two source labels.
                if(freeAuth != null && freeAuth.isNewDevice()) {
                    WhenLoggedInTaskManager.getInstance().runWhenLoggedIn(itemView.getContext(), new WhenLoggedInTaskManager.Task() {
                        @Override
                        public void run() {
                        }
                    }, "CarefullyChosen","BANNER");
                }
                break;
            case R.id.tv_free_auth_right:
                // In the notice state the close icon hides the strip at once and calls
                // closeFreeAuthPrompt. A null freeAuth goes to the else branch, where the strip
                // case then does nothing.
                if(freeAuth != null && !freeAuth.isNewDevice()) {
                    UIUtils.setVisibility(freeAuthPrompt,View.GONE);
                    FreeAuthUtils.closeFreeAuthPrompt();
                } else {
                    // In the register state the arrow text leads to login like the strip.
                    onClick(freeAuthPrompt);
                }
                break;
        }
    }

    /**
     * index is 0 to 3. If the list is shorter than index+1, getItem gives null and the click does
     * nothing. Tracking is sent before routing, with the banner's target title as the icon name.
     */
    private void openBanner(int index) {
        Banner banner = Utility.getItem(actionModule.getBanners(), index);
        if (banner != null) {
            ClickFourModuleModel.create()
                    .triggerPage(TrackRouterManger.getInstance().getTriggerPage(10))
                    .iconName(banner.getTargetTitle())
                    .track();
            Router.create(banner.getActionType())
                    .withData(banner.getValidRouterData())
                    .start(itemView.getContext());
        }
    }

    @Override
    public void refresh() {
        refreshFreeAuth();
    }

}
