package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM31: the contribution page shows the user's dividend and what can be claimed; adding past it is refused
 * with a toast; claiming all of it
 * moves it to the wallet and tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
public class SmContributionActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void claimingAllTheRewardPaysItIntoTheWallet() throws Exception {
        final User me = UserScreens.signedIn(backend.server(), "13800000041");
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(me.id);
        synchronized (me.profile()) {
            me.profile().addProperty("contribution_total", "47");
            me.profile().addProperty("contribution_claimed", "12");
            me.profile().addProperty("contribution_claimable", "35");
        }
        SmContributionActivity page = Robolectric.buildActivity(SmContributionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmContributionActivity.class)).setup().get();
        final TextView total = page.findViewById(R.id.apsmContributionPriceTv);
        UserScreens.waitUntil(() -> total.getText().length() > 0);
        assertEquals("47", total.getText().toString());
        assertEquals("35", ((TextView) page.findViewById(R.id.apsmContributionCanPriceTv)).getText().toString());

        page.findViewById(R.id.apsmContributionLjdhBtnTv).performClick();
        View redeem = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int tap = 0; tap < 4; tap++) {
            redeem.findViewById(R.id.apsmContributionPopupwindowAddImageView).performClick();
        }
        assertEquals("已经是全部奖励了哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        redeem.findViewById(R.id.apsmContributionPopupwindowAllRedeemTv).performClick();
        assertEquals("35", ((TextView) redeem.findViewById(R.id.apsmContributionPopupwindowNumberTv)).getText().toString());
        redeem.findViewById(R.id.apsmContributionPopupwindowRedeemNowTv).performClick();

        UserScreens.waitUntil(() -> !me.list("contribution_claims").isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != redeem);
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("领取成功", ((TextView) result.findViewById(R.id.apsmContributionCenterPopupwindowStatusTv)).getText().toString());
        synchronized (me.profile()) {
            assertEquals("35.00", me.profile().get("walle_balance").getAsString());
            assertEquals("0", me.profile().get("contribution_claimable").getAsString());
        }
    }
}
