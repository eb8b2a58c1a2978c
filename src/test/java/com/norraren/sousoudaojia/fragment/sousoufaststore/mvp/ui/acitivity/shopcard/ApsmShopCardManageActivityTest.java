/*
 * Drives the promoter's shopping-card box screens through the real UI against the rule's backend,
 * seeding each user's box list before the home screen opens. Each test signs a user in, opens the
 * main screen's second tab, waits for its counts to load, then follows the card entry into the box
 * page. From there it moves a box, buys cards through a posted payment notice, or searches by
 * code, and checks both the backend's lists and what the screens show. Screens load
 * asynchronously, so every check after a tap waits on a condition rather than asserting at once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmConfirmAnOrderActivity;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PM4: from the promoter's page (the main screen's second tab), the promoter picks a box of shopping cards and moves it to
 * another user's number; the page's record entry then lists the move out, with the card's code and the number it went to. Cards bought
 * from the empty box page, once paid, fill the box and are counted on the promoter's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmShopCardManageActivityTest {

    /**
     * Gives each test its own backend; the users and lists seeded below live on its server.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds a box entry in the shape the box list holds. A remain_num of 10 is what the move
     * confirmation later quotes as 10 cards.
     */
    private static JsonObject box(String id, String code) {
        JsonObject box = new JsonObject();
        box.addProperty("box_id", id);
        box.addProperty("main_code", code);
        box.addProperty("remain_num", "10");
        box.addProperty("status", "1");
        box.addProperty("alert_message", "");
        return box;
    }

    @Test
    public void movesABoxToAnotherUser() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000904");
        user.list(PromoterRoutes.CARD_BOXES).add(box("31", "SC0031"));
        user.list(PromoterRoutes.CARD_BOXES).add(box("32", "SC0032"));
        // The friend is a second user who owns no boxes, so after the move the friend's list
        // holding exactly one entry proves the transfer landed.
        final User friend = UserRoutes.signIn(backend.server(), "13800000905");

        // The main screen's second tab (the promoter's page): my shopping cards.
        HomeFastStoreActivity home = Entries.home();
        home.findViewById(R.id.find_rel).performClick();
        final TextView fans = (TextView) home.findViewById(R.id.home_promoters_myfans_tv);
        // The fans count filling in shows the promoter page has loaded, so the card entry below is
        // tapped on a live page.
        UserScreens.waitUntil(() -> fans.getText().length() > 0);
        final ApsmShopCardManageActivity screen = Entries.open(ApsmShopCardManageActivity.class,
                Entries.tap(home, home.findViewById(R.id.home_promoters_mycard_ll)));
        // Waiting for the second box's code ensures both rows are rendered, not only the first.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(screen.getWindow().getDecorView()).contains("SC0032");
            }
        });

        // findViewById returns the first matching view in the tree, so this picks the first row,
        // SC0031, the box later checked on the friend's side.
        screen.findViewById(R.id.item_apsm_shop_card_bg).performClick();
        screen.findViewById(R.id.shop_card_manage_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.dialog_input_mobile_ev)).setText("1380000");
        // A seven-digit number is refused: the toast asks the user to check the number format, and
        // the same input dialog stays up, so the corrected number below is typed into it.
        ask.findViewById(R.id.dialog_input_mobile_ok).performClick();
        assertEquals("请检查号码格式", ShadowToast.getTextOfLatestToast());
        assertSame(ask, ShadowDialog.getLatestDialog());
        ((EditText) ask.findViewById(R.id.dialog_input_mobile_ev)).setText(friend.mobile);
        ask.findViewById(R.id.dialog_input_mobile_ok).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The quoted 10 comes from the chosen box's remain_num set in box().
        assertEquals("确定转移10张购物卡吗？", Screens.text(confirm.findViewById(R.id.dialog_transfer_num_tv)).trim());
        confirm.findViewById(R.id.dialog_transfer_card_ok).performClick();

        // Both sides are awaited: the backend has moved the box, and the page has reloaded without
        // it.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return friend.list(PromoterRoutes.CARD_BOXES).size() == 1
                        && !Screens.text(screen.getWindow().getDecorView()).contains("SC0031");
            }
        });
        assertEquals("SC0031", friend.list(PromoterRoutes.CARD_BOXES).get(0).get("main_code").getAsString());
        // The promoter keeps only SC0032.
        assertEquals(1, user.list(PromoterRoutes.CARD_BOXES).size());

        final ApsmShopCardRecordActivity records = Entries.open(ApsmShopCardRecordActivity.class,
                Entries.tap(screen, screen.findViewById(R.id.save_money_right_txt)));
        // The record page's moved-out list; its first laid-out row carries the box code and the
        // number the box went to.
        final RecyclerView out = records.findViewById(R.id.shop_card_record_out_list);
        UserScreens.waitUntil(() -> out.getAdapter().getItemCount() > 0);
        String shown = Screens.text(Entries.laidOut(out, 0));
        assertTrue(shown, shown.contains("SC0031") && shown.contains(friend.mobile));
        // No records in: the empty text is set, in its panel, which stays hidden under the records out.
        final TextView none = records.findViewById(R.id.shop_card_record_null_tv);
        // This wait ensures the records-in request has answered before the check that its empty
        // text is not on screen.
        UserScreens.waitUntil(() -> none.getText().length() > 0);
        assertFalse(Screens.text(records.getWindow().getDecorView()).contains("暂无记录"));
    }

    @Test
    public void cardsBoughtFromTheEmptyBoxFillIt() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000907");
        // Gives the card order page a saved address to use.
        JsonObject address = new JsonObject();
        address.addProperty("address_id", "701");
        user.list("sm_addresses").add(address);

        // With no cards, the box page offers to buy them: two are ordered, paid with WeChat.
        HomeFastStoreActivity home = Entries.home();
        home.findViewById(R.id.find_rel).performClick();
        final TextView cards = (TextView) home.findViewById(R.id.home_promoters_mycard_tv);
        // A count of 0 shows the promoter page has loaded and puts the box page into its empty
        // state, where the buy button appears.
        UserScreens.waitUntil(() -> "0".contentEquals(cards.getText()));
        ApsmShopCardManageActivity empty = Entries.open(ApsmShopCardManageActivity.class,
                Entries.tap(home, home.findViewById(R.id.home_promoters_mycard_ll)));
        View buy = empty.findViewById(R.id.shop_card_manage_null_btn);
        UserScreens.waitUntil(() -> buy.getVisibility() == View.VISIBLE);
        SmConfirmAnOrderActivity order = Entries.open(SmConfirmAnOrderActivity.class, Entries.tap(empty, buy));
        final TextView total = order.findViewById(R.id.apsmConfirmAnOrderBottomPriceTv);
        UserScreens.waitUntil(() -> total.getText().length() > 0);
        // One tap on the plus raises the quantity to two, the count checked after payment.
        UserScreens.tap(order.findViewById(R.id.apsmConfirmAnOrderNumAddImageView));
        UserScreens.tap(order.findViewById(R.id.apsmConfirmAnOrderBottomSubmitTv));
        UserScreens.waitUntil(() -> !user.list("card_orders").isEmpty());
        // The order id the backend recorded names the order in the payment notice.
        String id = user.list("card_orders").get(0).get("orderId").getAsString();
        // Posting the payment notice marks the order paid; 39800 is twice the 19900 that the
        // member test posts for one ¥199 card.
        assertEquals("success", BackendRule.post("https://api.shop.example/group/User/wxpay_notify",
                "out_trade_no=" + id + "&result_code=SUCCESS&total_fee=39800"));

        // The dashboard counts the two cards, and the box page shows them.
        home = Entries.home();
        // The home is opened afresh so the promoter page loads the count after payment.
        home.findViewById(R.id.find_rel).performClick();
        final TextView counted = (TextView) home.findViewById(R.id.home_promoters_mycard_tv);
        UserScreens.waitUntil(() -> "2".contentEquals(counted.getText()));
        final ApsmShopCardManageActivity box = Entries.open(ApsmShopCardManageActivity.class,
                Entries.tap(home, home.findViewById(R.id.home_promoters_mycard_ll)));
        // The new box's code is SC followed by the order id, so this wait ties the box to the
        // order just paid.
        UserScreens.waitUntil(() -> Screens.text(box.getWindow().getDecorView()).contains("SC" + id));
        assertTrue(Screens.text(box.findViewById(R.id.item_apsm_shop_card_num)).contains("2"));
    }

    /** PM4: a search that finds a box, then one that finds none: the tip shows and the page lists all the boxes again. */
    @Test
    public void aSearchThatFindsNothingShowsAllTheBoxesAgain() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000908");
        // Two boxes, so a search can be seen to drop one and the failed search to bring both back.
        user.list(PromoterRoutes.CARD_BOXES).add(box("41", "SC0041"));
        user.list(PromoterRoutes.CARD_BOXES).add(box("42", "SC0042"));

        HomeFastStoreActivity home = Entries.home();
        home.findViewById(R.id.find_rel).performClick();
        final TextView fans = (TextView) home.findViewById(R.id.home_promoters_myfans_tv);
        UserScreens.waitUntil(() -> fans.getText().length() > 0);
        final ApsmShopCardManageActivity screen = Entries.open(ApsmShopCardManageActivity.class,
                Entries.tap(home, home.findViewById(R.id.home_promoters_mycard_ll)));
        final RecyclerView list = screen.findViewById(R.id.shop_card_manage_list);
        // All the boxes are in: the list says there are no more.
        UserScreens.waitUntil(() -> Screens.text(list).contains("SC0042") && Screens.text(list).contains("没有更多了"));

        EditText search = screen.findViewById(R.id.shop_card_manage_search_ev);
        search.setText("SC0042");
        UserScreens.tap(screen.findViewById(R.id.shop_card_manage_search_btn));
        // SC0041 leaving the list shows the search filtered it.
        UserScreens.waitUntil(() -> !Screens.text(list).contains("SC0041"));

        search.setText("SC0099");
        UserScreens.tap(screen.findViewById(R.id.shop_card_manage_search_btn));
        // A code that matches no box brings up a tip dialog saying the card number was not found.
        UserScreens.waitUntil(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有找到该卡号"));
        UserScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shop_card_tips_ok));
        // Once the tip is dismissed, the list must hold both boxes again, not the earlier one-box
        // result.
        UserScreens.waitUntil(() -> Screens.text(list).contains("SC0041") && Screens.text(list).contains("SC0042"));
    }
}
