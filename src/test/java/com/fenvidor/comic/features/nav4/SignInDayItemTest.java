/*
 * Builds one SignInDayItem on the app context, feeds it DayBonus values that Gson parses from
 * small JSON strings, and checks the drawable and coin count that each image type and bonus
 * produce. The checks also cover the light and star views.
 */
package com.fenvidor.comic.features.nav4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.comic.AppTestBase;
import com.fenvidor.comic.R;
import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.rest.api.SignInDoResponse;
import com.fenvidor.comic.ui.view.SignInDayItem;
import com.google.gson.Gson;

import org.junit.Test;

public class SignInDayItemTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own item.
     */
    private final SignInDayItem item = new SignInDayItem(XMApp.getInstance());

    private void show(int type, int bonus) {
        // Goes through the same Gson mapping as a server response; for example, show(2, 30) parses
        // {"show_image_type":2,"bonus":30}.
        item.setImageByData(new Gson().fromJson("{\"show_image_type\":" + type + ",\"bonus\":" + bonus + "}",
                SignInDoResponse.DayBonus.class));
    }

    private int image() {
        // Compares resource ids rather than drawable objects: the Robolectric shadow reports the
        // id the drawable was inflated from.
        return shadowOf(((ImageView) item.findViewById(R.id.sign_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachImageTypeShowsItsImageAndCoinCountsOfFourDigitsAreSmaller() {
        TextView count = item.findViewById(R.id.tv_coin_count);
        show(1, 999);
        assertEquals(R.drawable.ic_unsign_coin, image());
        assertEquals("999", count.getText().toString());
        assertEquals(XMApp.getInstance().getResources().getDimension(R.dimen.dimens_18dp), count.getTextSize(), 0.01);
        // 1000 is the smallest four-digit count, so this step sits on the boundary where the text
        // drops from 18dp to 14dp.
        show(1, 1000);
        assertEquals(XMApp.getInstance().getResources().getDimension(R.dimen.dimens_14dp), count.getTextSize(), 0.01);
        show(1, 0);
        // INVISIBLE rather than GONE, so a zero bonus still keeps the count's space in the layout.
        assertEquals(View.INVISIBLE, count.getVisibility());

        show(0, 5);
        assertEquals(R.drawable.ic_signed, image());
        show(2, 30);
        assertEquals(R.drawable.ic_unsign_box, image());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_bag_light).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_star1).getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv_coin_light).getVisibility());
        item.cancelAnimations();
    }
}
