package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * SM13: a banner of type 5 opens the image page with the banner's title and image url (as the mall and
 * Mine tabs build the intent); back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneySkipImageActivityTest {

    @Test
    public void bannerImagePageShowsTheBannersTitleAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveMoneySkipImageActivity.class);
        intent.putExtra("title", "会员日海报");
        intent.putExtra("url", "https://api.shop.example/Group/Banner/poster_1.png");
        ActivityController<SaveMoneySkipImageActivity> controller = Robolectric.buildActivity(SaveMoneySkipImageActivity.class, intent).setup();
        SaveMoneySkipImageActivity page = controller.get();

        assertEquals("会员日海报", ((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString());
        page.findViewById(R.id.save_money_back_rl).performClick();
        assertTrue(page.isFinishing());
    }
}
