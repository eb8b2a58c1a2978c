package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM21: the short-of-quota page says how much quota the goods need against the user's, lists the four ways to
 * raise it, and buying two quota packs with WeChat sends the purchase to the server and hands the pay request
 * to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class SmNotSufficientFundsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void quotaPacksAreBoughtWithWeChat() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000211");
        me.profile().addProperty("card_quota", "120.00");
        Screens.installWeChat();
        // The main tab screen lies under the save-money screens and hands their pay requests on.
        HomeFastStoreActivity tabs = Robolectric.buildActivity(HomeFastStoreActivity.class).create().get();

        // As a pay screen opens it when the payment needs more quota than the card holds.
        SmNotSufficientFundsActivity page = Robolectric.buildActivity(SmNotSufficientFundsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmNotSufficientFundsActivity.class).putExtra("smLimit", "2500"))
                .setup().get();
        final RecyclerView ways = page.findViewById(AppResources.Id.apsmNotSufficientFundsTopTwoRecyclerView);
        UserScreens.waitUntil(() -> ways.getChildCount() == 4);
        assertEquals("此商品需¥2500额度，\n当前额度为¥120.00",
                ((TextView) page.findViewById(AppResources.Id.apsmNotSufficientFundsTopOneTv)).getText().toString());
        String shown = Screens.text(ways);
        assertTrue(shown, shown.contains("分享好友") && shown.contains("申请VIP商户") && shown.contains("兑换码"));
        assertTrue(shown, shown.contains("9.9元得50额度"));

        {
            ways.getChildAt(2).findViewById(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv).performClick();
            PopupWindow packs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            packs.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoJiaHaoImageView).performClick();
            assertEquals("￥19.8（100额度）",
                    ((TextView) packs.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoPriceTv)).getText().toString());
            packs.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoTv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("19.8", ((TextView) pay.getContentView().findViewById(AppResources.Id.apsmPayPopupWindowPriceTv)).getText().toString());
            pay.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayMoneyTv).performClick();
            Intent request = Screens.toWeChat(tabs);
            assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").startsWith("prepay-"));
            assertEquals(1, me.list("quota_purchases").size());
            JsonObject purchase = me.list("quota_purchases").get(0);
            assertEquals(2, purchase.get("num").getAsInt());
            assertEquals("19.8", purchase.get("money").getAsString());
        }
    }
}
