package com.norraren.baseutils.base;

/**
 * Codes that screens post and check through EventBusHelper. Each event has its own value; where a screen or page
 * posts an event under one name and the screen it lies over or inside checks it under another, both names share it.
 */
public final class EventCodes {
    public static final int ACCOUNT_CHANGED = 1;
    public static final int ACCOUNT_INPUT_CHANGED = 2;
    public static final int ACCOUNT_REFRESH = 3;
    public static final int ACTIVATION_SUCCESS = 4;
    public static final int ADDRESS_CHANGED = 5;
    public static final int ANOTHER_ORDER_ADDRESS_CHANGED = 6;
    public static final int ANOTHER_ORDER_STROLL = 7;
    public static final int CARD_TYPE_SELECTED = 8;
    public static final int CHOOSE_SHOP_AVATAR = 9;
    public static final int CLOSE_PAGE = 10;
    public static final int CLOSE_PAGE_CODE = 11;
    public static final int CLOSE_PAYMENT_PAGES = 12;
    public static final int CLOSE_PAY_PAGE = 13;
    public static final int CLOSE_RECHARGE_PAGE = 14;
    public static final int CODE_FINISH = 15;
    public static final int CODE_REFRESH = 16;
    public static final int EVENT_CLOSE_HOME = 17;
    public static final int EVENT_MEMBER_UPDATED = 18;
    public static final int EVENT_REFRESH_FANS = 19;
    public static final int EVENT_SWITCH_HOME_TAB = 20;
    public static final int EVENT_USER_UPDATED = 21;
    public static final int EXIT_SEARCH = 22;
    /** The fan's page posts an unbinding under this name; the fans list under it reloads for EVENT_REFRESH_FANS. */
    public static final int FANS_UNBOUND = EVENT_REFRESH_FANS;
    public static final int FINISH = 24;
    /** The raise-quota guide closes for this name; the recharge page it opens posts it as CLOSE_PAY_PAGE on 完成. */
    public static final int FINISH_PAGE = CLOSE_PAY_PAGE;
    /** The raise-quota guide's 去购物 posts this name; the save-money home turns to its first tab for it as EVENT_SWITCH_HOME_TAB. */
    public static final int GO_SHOPPING = EVENT_SWITCH_HOME_TAB;
    public static final int HIDE_BOTTOM_BAR = 27;
    public static final int LIFE_PAY_URL = 28;
    public static final int LOGIN_CHANGED = 29;
    /** The screens under the login reload for this name; the login screen posts its sign-in as ACCOUNT_CHANGED. */
    public static final int LOGIN_SUCCESS = ACCOUNT_CHANGED;
    public static final int LOGOUT_EVENT = 31;
    public static final int MSG_RESERVED = 32;
    public static final int NATURE_SELECTED = 33;
    public static final int NEED_LOGIN = 34;
    public static final int OPEN_WEB_PAGE = 35;
    public static final int ORDER_SIGNED = 36;
    public static final int ORDER_SIGN_SUCCESS = 37;
    /** The account form's adapter posts its input under this name; the form reads it as ACCOUNT_INPUT_CHANGED. */
    public static final int PAYMENT_ACCOUNT_INPUT = ACCOUNT_INPUT_CHANGED;
    public static final int PAY_SUCCESS = 39;
    public static final int PHOTO_CROPPED = 40;
    /** The alliance screen opens its picture-source chooser for this name; the alliance form posts it as CHOOSE_SHOP_AVATAR. */
    public static final int PICK_PHOTO = CHOOSE_SHOP_AVATAR;
    public static final int QRCODE_TYPE_SELECTED = 42;
    public static final int RECHARGE_SUCCESS = 43;
    public static final int RECORD_REVOKED = 44;
    public static final int REFRESH = 45;
    /** The alliance's shop list reloads for this name; a shop's page posts it as RECORD_REVOKED after a revoke. */
    public static final int REFRESH_ALLIANCE_LIST = RECORD_REVOKED;
    public static final int REFRESH_CREATE_INFO = 47;
    public static final int REFRESH_CREDIT = 48;
    public static final int REFRESH_DATA = 49;
    public static final int REFRESH_HOME = 50;
    public static final int REFRESH_MY_TEAM = 51;
    public static final int REFRESH_ORDER = 52;
    /** The orders tab reloads for this name; an order's status screen and details post it as ORDER_SIGNED once signed. */
    public static final int REFRESH_ORDER_LIST = ORDER_SIGNED;
    public static final int REFRESH_PAGE = 54;
    public static final int REFRESH_RECORDS = 55;
    public static final int RELOAD = 56;
    public static final int RELOAD_DATA = 57;
    public static final int SCROLL_STATUS = 58;
    /** The store home scrolls to its store list for this name; a store page closed by 再逛逛 posts it as ANOTHER_ORDER_STROLL. */
    public static final int SCROLL_TO_LIST = ANOTHER_ORDER_STROLL;
    public static final int SEARCH_CLOSED = 60;
    /** The submitted fragment posts its shown search results under this name; the gift-card screen hides its bar for HIDE_BOTTOM_BAR. */
    public static final int SEARCH_RESULT_SHOWN = HIDE_BOTTOM_BAR;
    public static final int SELECT_QRCODE_TYPE = 62;
    public static final int SHARE = 63;
    public static final int SHARE_INFO = 64;
    /** The submitted fragment posts a record's share data under this name; the gift-card screen keeps it for SHARE_INFO. */
    public static final int SHARE_RECORD = SHARE_INFO;
    public static final int SHOP_CATEGORY_CHANGED = 66;
    /** The gift-card screen shows its bar for this name; the submitted fragment posts its ended search as SEARCH_CLOSED. */
    public static final int SHOW_BOTTOM_BAR = SEARCH_CLOSED;
    public static final int SHOW_CARD_TYPE = 68;
    public static final int SHOW_NATURE_PICKER = 69;
    /** The alliance screen shows the natures' picker for this name; the alliance form posts them as SHOW_NATURE_PICKER. */
    public static final int SHOW_TYPE_LIST = SHOW_NATURE_PICKER;
    /** The upgrade screen's buy page posts its scroll state under this name; the screen reads it as SWITCH_THEME. */
    public static final int STATUS_CHANGED = SCROLL_STATUS;
    /** The gift-card screen posts Back during a search under this name; the submitted fragment ends its search for EXIT_SEARCH. */
    public static final int SUBMITTED_BACK = EXIT_SEARCH;
    /** The upgrade screen repaints its tabs for this name; its pages post their scroll state as SCROLL_STATUS and STATUS_CHANGED. */
    public static final int SWITCH_THEME = SCROLL_STATUS;
    public static final int TYPE_SELECTED = 74;

    private EventCodes() {
    }
}
