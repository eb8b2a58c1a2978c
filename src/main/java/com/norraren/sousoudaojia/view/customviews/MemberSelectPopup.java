package com.norraren.sousoudaojia.view.customviews;

import android.widget.PopupWindow;

/** The popup that lists a live room's members; a tap on a member's video-chat button closes it. */
public class MemberSelectPopup extends PopupWindow {
}
