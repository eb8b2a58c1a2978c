/*
 * Live callback that receives the loaded member list as an ArrayList of MemberInfo.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

import com.norraren.sousoudaojia.model.MemberInfo;

import java.util.ArrayList;

public interface LiveMemberListener extends LiveListener  {
    void onMembersLoaded(ArrayList<MemberInfo> memberList);
}
