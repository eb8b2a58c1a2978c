package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.backend.BackendRule;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM5: a goods whose coupon needs more card quota than the user has opens the short-of-quota page; buying a
 * goods of type 1 from its detail page shows the jump notice with the card's saving and opens the partner's
 * coupon page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmBuyShopDialogActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void typeOneGoodsOpensTheCouponPageInTheWebView() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000068");
        SaveMoneyGoodsDetails detail = Entries.open(SaveMoneyGoodsDetails.class, Entries.icon(Entries.home(), "领券"));
        UserScreens.waitUntil(() -> Screens.text(detail.getWindow().getDecorView()).contains("纯棉四件套"));
        // A similar goods whose coupon needs more card quota than the user has opens the short-of-quota page instead.
        SaveMoneyGoodsDetails shortOfQuota = SaveMoneyGoodsDetailsTest.similar(detail, "不锈钢保温杯");
        UserScreens.waitUntil(() -> Screens.text(shortOfQuota.getWindow().getDecorView()).contains("不锈钢保温杯"));
        Intent refused = Entries.tap(shortOfQuota, shortOfQuota.findViewById(R.id.inclde_apsm_goodsdetails_head_coupons_cl));
        assertEquals(SmNotSufficientFundsActivity.class.getName(), refused.getComponent().getClassName());
        assertEquals("20.00", refused.getStringExtra("smLimit"));

        // back on the first detail, scrolled down to its similar goods: the user scrolls up to the coupon
        android.support.v7.widget.RecyclerView list = detail.findViewById(R.id.activity_apsm_goodsdetails_recyclerview);
        ApsmBuyShopDialogActivity page = Entries.open(ApsmBuyShopDialogActivity.class,
                Entries.tap(detail, Entries.laidOut(list, 0).findViewById(R.id.inclde_apsm_goodsdetails_head_coupons_cl)));
        assertEquals("正在跳转至唯品会", ((TextView) page.findViewById(R.id.author_transfer_path_tv)).getText().toString());
        assertEquals("悦选购物卡已帮您节省40.00元", ((TextView) page.findViewById(R.id.author_transfer_save_tv)).getText().toString());
        Intent web = Entries.started(page);
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://coupon.partner.example/item/1001", web.getStringExtra("url"));
        assertEquals("领券购买", web.getStringExtra("title"));
        assertTrue(page.isFinishing());
    }
}
