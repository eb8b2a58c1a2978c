/*
 * Walks an ordinary user, with one seeded invited friend, through the member-type screen reached
 * from the mine page. It checks the free-upgrade and buy-card tabs, including the title colour
 * each tab leaves, then buys the card. Payment is confirmed by posting a notice to the backend,
 * after which the same icon starts no activity. Every step that depends on a server answer waits
 * on a condition rather than asserting at once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmConfirmAnOrderActivity;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PM5: the mine page's member-type icon shows an ordinary user the friends invited towards a free upgrade, and the member card to
 * buy instead; each tab's page, turned to, repaints the screen's title for its top (white). The card bought and paid makes the user a
 * promoter, whose icon opens the upgrade no more.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeOrdinaryActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsInvitesAndCard() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000505");
        // The profile is edited while holding its monitor, as is the fan's profile below.
        synchronized (user.profile()) {
            user.profile().addProperty("member_rank", "1");
        }
        JsonObject address = new JsonObject();
        // Gives the card order page a saved address to use.
        address.addProperty("address_id", "701");
        user.list("sm_addresses").add(address);
        User fan = UserRoutes.signIn(backend.server(), "13800000551");
        synchronized (fan.profile()) {
            // Naming the user's mobile as the parent makes this fan one of the user's invited
            // friends.
            fan.profile().addProperty("parent_mobile", user.mobile);
        }

        // The mine page's member-type icon, for an ordinary user.
        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        final NewHomeOrdinaryActivity screen = Entries.open(NewHomeOrdinaryActivity.class,
                Entries.tap(home, home.findViewById(R.id.appSaveAndStoreTypeImageView)));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView invite = screen.findViewById(R.id.ordinary_free_invite_btn);
                return invite != null && "立即邀请".equals(invite.getText().toString());
            }
        });
        assertEquals("邀请3位好友免费升级", ((TextView) screen.findViewById(R.id.ordinary_free_upgrade_one_tv)).getText().toString());
        // The invited friend appears with the middle digits masked; with three invite slots
        // offered, the list holds three items, one filled and two open.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(screen.getWindow().getDecorView()).contains("138****0551");
            }
        });
        // One slot taken, two still open.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.ordinary_free_invite_rv)).getAdapter().getItemCount());

        screen.findViewById(R.id.new_ordinary_buy_upgrade_ll).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "省钱会员卡".equals(((TextView) screen.findViewById(R.id.apsmNewMemberPrerogativeHintNameTv)).getText().toString());
            }
        });
        // The buy tab quotes ¥199, the price matched by the 19900 posted in the payment notice
        // below.
        assertEquals("¥199", ((TextView) screen.findViewById(R.id.apsmNewMemberPrerogativePriceTv)).getText().toString());
        TextView title = screen.findViewById(R.id.new_ordinary_title_tv);
        // Switching tabs repaints the title: white on the buy tab, and still white after the free
        // tab is turned to.
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        screen.findViewById(R.id.new_ordinary_free_upgrade_ll).performClick();
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.new_ordinary_free_upgrade_tv)).getCurrentTextColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        // 购买升级's card, bought and paid with WeChat: the mine page's icon opens nothing for the promoter.
        screen.findViewById(R.id.new_ordinary_buy_upgrade_ll).performClick();
        // The buy button opens the card order page for one card.
        SmConfirmAnOrderActivity order = Entries.open(SmConfirmAnOrderActivity.class, Entries.tap(screen, screen.findViewById(R.id.apsmNewBuyMemberTv)));
        final TextView total = order.findViewById(R.id.apsmConfirmAnOrderBottomPriceTv);
        UserScreens.waitUntil(() -> total.getText().length() > 0);
        UserScreens.tap(order.findViewById(R.id.apsmConfirmAnOrderBottomSubmitTv));
        UserScreens.waitUntil(() -> !user.list("card_orders").isEmpty());
        // The notice carries the ¥199 card as 19900; the returned success marks the order paid and
        // makes the user a promoter.
        assertEquals("success", BackendRule.post("https://api.shop.example/group/User/wxpay_notify", "out_trade_no="
                + user.list("card_orders").get(0).get("orderId").getAsString() + "&result_code=SUCCESS&total_fee=19900"));
        // The mine tab is reopened so the icon acts on the promoted user.
        HomeFastStoreActivity mine = UserScreens.mineTab();
        UserScreens.tap(mine.findViewById(R.id.appSaveAndStoreTypeImageView));
        // No activity starts from the icon once the user is a promoter.
        assertNull(Entries.started(mine));
    }
}
