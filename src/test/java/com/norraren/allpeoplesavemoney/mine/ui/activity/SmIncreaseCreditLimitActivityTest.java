package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM21: the raise-quota guide shows the user's quota and the four ways to raise it; fewer than one pack is refused with a toast; two quota packs bought there
 * and paid with Alipay go to the server and open the recharge page with the quota they add.
 */
@RunWith(RobolectricTestRunner.class)
public class SmIncreaseCreditLimitActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void quotaPacksAreBoughtWithAlipay() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000212");
        me.profile().addProperty("card_quota", "120.00");
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(me.id);
        // The main tab screen lies under the save-money screens and hands their pay requests on.
        Robolectric.buildActivity(HomeFastStoreActivity.class).create();

        // As the Mine tab, the card statement and the banners start it.
        SmIncreaseCreditLimitActivity page = Robolectric.buildActivity(SmIncreaseCreditLimitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmIncreaseCreditLimitActivity.class)).setup().get();
        final RecyclerView guide = page.findViewById(R.id.activity_apsm_increase_credit_limit_recyclerview);
        UserScreens.waitUntil(() -> Screens.text(guide).contains("120.00") && Screens.text(guide).contains("去充值"));
        String shown = Screens.text(guide);
        assertTrue(shown, shown.contains("去购物") && shown.contains("开通会员卡") && shown.contains("直接充值")
                && shown.contains("兑换码激活"));
        assertTrue(shown, shown.contains("9.9元得50额度可叠加"));
        assertEquals("提升额度攻略", ((TextView) page.findViewById(R.id.apsTitleTv)).getText().toString());

        {
            PayTask.setPaidForTest(true);
            guide.findViewById(R.id.apsm_increase_credit_limit_gochongzhi_click).performClick();
            PopupWindow packs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("购物卡额度包", ((TextView) packs.getContentView()
                    .findViewById(R.id.apsmNotSufficientFundsPopupWindow_title)).getText().toString());
            packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoJianHaoImageView).performClick();
            assertEquals("最少购买一个", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoJiaHaoImageView).performClick();
            assertEquals("￥19.80（100额度）",
                    ((TextView) packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoPriceTv)).getText().toString());
            packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoTv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("19.8", ((TextView) pay.getContentView().findViewById(R.id.apsmPayPopupWindowPriceTv)).getText().toString());
            pay.getContentView().findViewById(R.id.apsmPayPopupWindowALiPayRl).performClick();
            pay.getContentView().findViewById(R.id.apsmPopupWindowPayMoneyTv).performClick();

            final Intent[] next = new Intent[1];
            UserScreens.waitUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
            assertEquals(1, me.list("quota_purchases").size());
            JsonObject purchase = me.list("quota_purchases").get(0);
            assertEquals(2, purchase.get("num").getAsInt());
            assertEquals("19.8", purchase.get("money").getAsString());
            assertEquals(SmPrepaidPhoneLinesActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(2, next[0].getIntExtra("payNumber", 0));
            assertEquals("50", next[0].getStringExtra("quota_amount"));

            SmPrepaidPhoneLinesActivity recharged = Robolectric.buildActivity(SmPrepaidPhoneLinesActivity.class, next[0]).setup().get();
            assertEquals("充值额度", ((TextView) recharged.findViewById(R.id.apsTitleTv)).getText().toString());
            UserScreens.waitUntil(() -> Screens.text(recharged.getWindow().getDecorView()).contains("成功充值100元购物额度"));
        }
    }
}
