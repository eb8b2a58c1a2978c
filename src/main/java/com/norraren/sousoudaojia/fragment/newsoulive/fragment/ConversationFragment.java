package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.ConversationAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageFactory;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem2;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.view.XListView;
import com.tencent.TIMConversation;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConversationFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ConversationAdapter.ConversationListener,
		ConversationView, XListView.XListViewListener {
	private View rootView;
	private TextView titleView;
	private LinearLayout backLayout;
	private XListView conversationListView;
	private RelativeLayout emptyLayout;
	private ConversationAdapter adapter; // 会话列表适配器
	private List<TIMUserProfile> profiles = new ArrayList<>();
	private ChatHelper presenter; // 会话界面逻辑
	private List<ConversationItem> conversations = new LinkedList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and kept across view recreation, so the list, adapter and
		// presenter survive; later calls only refresh the adapter.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_conversation,
					container, false);
			titleView = (TextView) rootView.findViewById(R.id.title_tv);
			titleView.setText("消息列表");
			backLayout = (LinearLayout) rootView.findViewById(R.id.back_ll);
			conversationListView = (XListView) rootView
					.findViewById(R.id.conversationListView);
			emptyLayout = (RelativeLayout) rootView
					.findViewById(R.id.noChatMessageRel);
			conversationListView.setSwipeMode(XListView.MODE_NONE);
			conversationListView.setPullRefreshEnable(true);
			conversationListView.setPullLoadEnable(true);

			// The adapter holds this same list object, so it must be cleared in place rather than
			// replaced.
			conversations.clear();
			adapter = new ConversationAdapter(getActivity(),
					R.layout.friendmessage_item, conversations);
			conversationListView.setAdapter(adapter);
			conversationListView.setXListViewListener(this);
			adapter.setListener(this);
			backLayout.setOnClickListener(this);
			conversationListView.setOnItemClickListener(this);

			presenter = new ChatHelper(this);
			presenter.loadConversations();
		}

		adapter.notifyDataSetChanged();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshConversations();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}

	@Override
	public void showConversationList(List<TIMConversation> conversations1) {
		// Only toggles to the empty state; the list itself is filled one conversation at a time by
		// onNewMessage.
		if (conversations.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			conversationListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showNewMessage(TIMMessage timMessage) {
		// A null message means refresh the whole list without touching any single conversation.
		if (timMessage == null) {
			// 刷新整个列表
			adapter.notifyDataSetChanged();
			conversationListView.stopRefresh();
			return;
		}

		String peer = timMessage.getConversation()
				.getPeer(); // 获取会话id
		loadProfileAndUpdate(peer, timMessage); // 加载用户资料后更新会话

	}

	/**
	 * The profile is fetched before the item is built because each list entry pairs a conversation
	 * with its peer's profile.
	 */
	public void loadProfileAndUpdate(String peer, TIMMessage timMessage) {
		List<String> users = new ArrayList<String>();
		users.add(peer);
		final TIMMessage tmpTimMessage = timMessage;
		TIMFriendshipManager.getInstance().getUsersProfile(users,
				new TIMValueCallBack<List<TIMUserProfile>>() {
					public void onSuccess(List<TIMUserProfile> profileArrayList) {
						onProfilesLoaded(profileArrayList);
					}

					public void onError(int i, String s) {
						Log.e("X3", "getUsersProfile failed: " + i + " desc");
					}

					public void onProfilesLoaded(
							List<TIMUserProfile> profileArrayList) {
						profiles = profileArrayList;
						TIMMessage timMessage = tmpTimMessage;
						ConversationItem2 in = new ConversationItem2(
								timMessage.getConversation(), profiles.get(0)); 
						Iterator<ConversationItem> iterator = conversations.iterator();
						while (iterator.hasNext()) {
							ConversationItem item = iterator.next();
							// An existing entry for the same conversation is taken out and reused,
							// so a peer never appears twice and its state is kept.
							if (in.equals(item)) {
								// 已有该会话时取出原会话，更新后重新加入
								in = (ConversationItem2) item;
								iterator.remove();
								break;
							}
						}
						// The item is re-added after removal, and refreshConversations sorts the list, so
						// updated conversations land in sorted position.
						in.setLastMessage(MessageFactory
								.createFromMessage(timMessage));
						// 只保留peer中含"ss"的会话
						if (in.getIdentifier().contains("ss")) {
							conversations.add(in);

						}
						refreshConversations();
					}
				});
		// Runs as soon as the request is sent, before the profile callback returns.
		conversationListView.stopRefresh();
	}

	// 刷新会话列表
	@Override
	public void refreshConversations() {
		// Nothing is sorted or shown unless the login flag is "1".
		if (TextUtils.equals(FastStoreParser.isOpen, "1")) {
			Collections.sort(conversations);
			if (conversations.size() > 0
					&& conversationListView.getVisibility() == View.GONE) {
				emptyLayout.setVisibility(View.GONE);
				conversationListView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			// 设置未读信息
			if(getActivity() instanceof NewSouLiveHomeActivity){
				((NewSouLiveHomeActivity)getActivity()).updateBadge(getUnreadCount()+"");
			}
		}

	}
	
	// 获取总的未读数
	private long getUnreadCount(){
		long totalCount = 0;
		for(ConversationItem item : conversations){
			if(item.getIdentifier().contains("ss")){
				totalCount +=item.getUnreadCount();
			}
		}
		return totalCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 进入会话界面
		ConversationItem conversation = conversations
				.get(position - 1);
		conversation.openChat(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ll:
			((NewSouLiveHomeActivity) getActivity()).selectTab(0);
			break;
		}
	}

	// 删除会话
	@Override
	public void onDelete(int position) {
		final ConversationItem2 conversation = (ConversationItem2) conversations
				.get(position);
		// Marked read before removal is attempted, so unread messages are cleared even if removal
		// fails.
		conversation.markAsRead(); // 已读
		// 执行删除
		if (conversation != null
				&& presenter.deleteConversation(
						conversation.getConversationType(),
						conversation.getIdentifier())) {
			conversations.remove(conversation);
			if(conversations.size()<=0){
				emptyLayout.setVisibility(View.VISIBLE);
				conversationListView.setVisibility(View.GONE);
			}
			// 需要设置未读信息
			if (((ConversationItem2) conversation).getUnreadCount() > 0) {
				conversation.markAsRead(); // 消息已读
			}
			
			if(getActivity() instanceof NewSouLiveHomeActivity){
				((NewSouLiveHomeActivity)getActivity()).updateBadge(getUnreadCount()+"");
			}
			adapter.notifyDataSetChanged();
			conversationListView.stopRefresh();
		}

	}

	// 显示空界面
	@Override
	public void showEmpty() {
		conversationListView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// Reload is delayed by one second so the pull-to-refresh animation is visible before data
		// arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.loadConversations();
			}
		}, 1000);
	}

	

	@Override
	public void onLoadMore() {
		// Nothing is paged here; load-more just ends immediately.
		conversationListView.stopLoadMore();
	}

}
