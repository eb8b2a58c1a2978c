package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.baseutils.view.BaseWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM5: buying a goods of type 1 from its detail page shows the jump notice with the card's saving and
 * opens the partner's coupon page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmBuyShopDialogActivityTest {

    @Test
    public void typeOneGoodsOpensTheCouponPageInTheWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApsmBuyShopDialogActivity.class)
                .putExtra("url", "https://coupon.partner.example/item/778899")
                .putExtra("goods_type", "1")
                .putExtra("type_name", "唯品会")
                .putExtra("type_image_url", "")
                .putExtra("save_price", "12.5");
        ApsmBuyShopDialogActivity page = Robolectric.buildActivity(ApsmBuyShopDialogActivity.class, intent).setup().get();

        assertEquals("正在跳转至唯品会", ((TextView) page.findViewById(R.id.author_transfer_path_tv)).getText().toString());
        assertEquals("悦选购物卡已帮您节省12.5元", ((TextView) page.findViewById(R.id.author_transfer_save_tv)).getText().toString());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://coupon.partner.example/item/778899", web.getStringExtra("url"));
        assertEquals("领券购买", web.getStringExtra("title"));
        assertTrue(page.isFinishing());
    }
}
