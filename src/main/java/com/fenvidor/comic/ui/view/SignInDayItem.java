/*
 * One cell of a daily sign-in strip: a state image, a day label, a coin count, and glow and star
 * decorations. setImageByData picks the signed, coin or box look from a response value.
 * playCoinAnimation spins the image while swapping between the coin and signed faces, and
 * playBagAnimation loops a pulsing glow and twinkling stars around the box. Both animation methods
 * record their animators in the shared animators list, which is created lazily. cancelAnimations
 * stops whatever in that list is still running, and the bag loop repeats forever until it is
 * called.
 */
package com.fenvidor.comic.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.api.SignInDoResponse;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class SignInDayItem extends BaseRelativeLayout {
    private ImageView signImage;
    private TextView signText;
    private TextView coinCountText;
    private View layoutImage;
    private ImageView bagLightImage;
    private ImageView coinLightImage;
    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    /**
     * Created on the first animation call and holds every animator this cell started; only
     * playBagAnimation empties it.
     */
    private List<Animator> animators;

    public SignInDayItem(Context context) {
        super(context);
    }

    public SignInDayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageByData(SignInDoResponse.DayBonus data) {
        // Type 0 is signed, 1 is a coin with the bonus count, and 2 is a box with a looping glow.
        // Any other value leaves the cell unchanged. A type-2 call replaces the cell's earlier
        // animations with a new endless one.
        switch (data.getShowImageType()) {
            case 0:
                setImage(R.drawable.ic_signed);
                break;
            case 1:
                setImage(R.drawable.ic_unsign_coin);
                setCoinCount(data.getBonus());
                break;
            case 2:
                setImage(R.drawable.ic_unsign_box);
                // The box look hides the coin glow and shows the bag glow and stars before their
                // loop starts.
                UIUtils.setVisibility(coinLightImage, View.INVISIBLE);
                UIUtils.setVisibility(bagLightImage, View.VISIBLE);
                UIUtils.setVisibility(star1Image, View.VISIBLE);
                UIUtils.setVisibility(star2Image, View.VISIBLE);
                UIUtils.setVisibility(star3Image, View.VISIBLE);
                playBagAnimation();
                break;
        }
    }

    private void setImage(int drawable) {
        signImage.setImageDrawable(UIUtils.getDrawable(drawable));
    }

    /**
     * Counts of 1 to 999 use the 18dp size, and 1000 or more drop to 14dp; for example 999 gets
     * 18dp and 1000 gets 14dp. Zero or a negative count hides the text with INVISIBLE, which keeps
     * its space in the layout.
     */
    private void setCoinCount(int count) {
        if (count > 0) {
            if (count < 1000) {
                // The size is given in pixels because the dimension value is passed through as an
                // already-resolved pixel size.
                coinCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.getDimension(R.dimen.dimens_18dp));
            }else{
                coinCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.getDimension(R.dimen.dimens_14dp));
            }
            UIUtils.setVisibility(coinCountText, View.VISIBLE);
            coinCountText.setText(String.valueOf(count));
        } else {
            UIUtils.setVisibility(coinCountText, View.INVISIBLE);
        }
    }

    public void setDayTV(int count) {
        // The day count is inserted into the sign_continue_day format string.
        signText.setText(UIUtils.formatString(R.string.sign_continue_day, count));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_item;
    }

    @Override
    protected void initViews() {
        signImage = findViewById(R.id.sign_iv);
        signText = findViewById(R.id.sign_tv);
        coinCountText = findViewById(R.id.tv_coin_count);
        bagLightImage = findViewById(R.id.iv_bag_light);
        coinLightImage = findViewById(R.id.iv_coin_light);
        star1Image = findViewById(R.id.iv_star1);
        star2Image = findViewById(R.id.iv_star2);
        star3Image = findViewById(R.id.iv_star3);
        // layoutImage is the container that the coin animation rotates.
        layoutImage = findViewById(R.id.layout_image);
    }

    @Override
    protected void setAttrs(AttributeSet attributeSet) {

    }

    /**
     * Earlier animators are neither cancelled nor removed here; the new spin is only appended to
     * the list.
     */
    public void playCoinAnimation(final int coinCount) {

        if (animators == null) {
            animators = new ArrayList<>();
        }

        // The coin glow stays hidden while the image spins and appears again in onAnimationEnd.
        UIUtils.setVisibility(coinLightImage, View.INVISIBLE);
        setImage(R.drawable.ic_unsign_coin);
        setCoinCount(coinCount);
        // 0 to 1080 degrees is three full turns around the Y axis in 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutImage, "rotationY", 0, 1080);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction is scaled to a whole number from 0 to 100 and switches
                // face every 15 points. For example, a fraction of 0.5 gives 50, which falls in
                // the 46–60 band and shows the signed face.
                int progress = (int) (animation.getAnimatedFraction() * 100);
                if (progress <= 15) {
                    setCoinCount(coinCount);
                    setImage(R.drawable.ic_unsign_coin);
                } else if (progress <= 30) {
                    setCoinCount(0);
                    setImage(R.drawable.ic_signed);
                } else if (progress <= 45) {
                    setCoinCount(coinCount);
                    setImage(R.drawable.ic_unsign_coin);
                } else if (progress <= 60) {
                    setCoinCount(0);
                    setImage(R.drawable.ic_signed);
                } else if (progress <= 75) {
                    setCoinCount(coinCount);
                    setImage(R.drawable.ic_unsign_coin);
                } else if (progress <= 100) {
                    setCoinCount(0);
                    setImage(R.drawable.ic_signed);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a spin stopped by
                // cancelAnimations still brings the glow back.
                UIUtils.setVisibility(coinLightImage, View.VISIBLE);

            }
        });
        animators.add(animator);
        animator.start();

    }

    public void playBagAnimation() {
        if (animators == null) {
            animators = new ArrayList<>();
        }
        // Stops every running animator and empties the list, so only the new set is tracked and
        // repeated calls do not stack loops.
        cancelAnimations();
        animators.clear();
        // Each property goes 1 → 0.9 → 1 (scale) or 1 → 0.6 → 1 (alpha), so each cycle is one
        // pulse that returns to the resting look.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bagLightImage, "scaleX", 1, 0.9f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bagLightImage, "scaleY", 1, 0.9f, 1);
        ObjectAnimator alphaLight = ObjectAnimator.ofFloat(bagLightImage, "alpha", 1, 0.6f, 1);
        ObjectAnimator alphaStar1 = ObjectAnimator.ofFloat(star1Image, "alpha", 1, 0.6f, 1);
        ObjectAnimator alphaStar2 = ObjectAnimator.ofFloat(star2Image, "alpha", 1, 0.6f, 1);
        ObjectAnimator alphaStar3 = ObjectAnimator.ofFloat(star3Image, "alpha", 1, 0.6f, 1);

        // Each child repeats without end, so the set never finishes on its own.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        alphaLight.setRepeatCount(ObjectAnimator.INFINITE);
        alphaStar1.setRepeatCount(ObjectAnimator.INFINITE);
        alphaStar2.setRepeatCount(ObjectAnimator.INFINITE);
        alphaStar3.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        // after(300) puts a 300 ms delay ahead of scaleX. Every with() call, whether before or
        // after that delay, ties its animator to scaleX's start.
        set.play(scaleX).with(scaleY).with(alphaLight).after(300).with(alphaStar1).with(alphaStar2).with(alphaStar3);
        // The duration is applied to each of the six child animators, so every pulse cycle lasts
        // 1500 ms.
        set.setDuration(1500);
        animators.add(set);
        set.start();
    }

    /**
     * Only running animators are cancelled, and they stay in the list afterwards; only
     * playBagAnimation clears it.
     */
    public void cancelAnimations() {
        if (!Utility.isEmpty(animators)) {
            for (Animator animator : animators) {
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }
}
