/*
 * Shows the signed-in user's video-chat avatar and nickname and closes when the back image is
 * tapped. initViews looks up the three views, and initListeners and initData then rely on those
 * fields being set.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

/**
 * The user's own video-chat card, opened from the avatar on the video-chat map: the chat avatar and
 * nickname the chat sign-in keeps.
 */
public class VideoChatProfileActivity extends BaseNewSuperActivity {
    private ImageView backImage;
    private ImageView avatarImage;
    private TextView nameText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_chat_profile;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        avatarImage = (ImageView) findViewById(R.id.video_chat_profile_avatar);
        nameText = (TextView) findViewById(R.id.video_chat_profile_name);
    }

    @Override
    protected void initListeners() {
        // The activity itself is the click listener, so onClick checks the view id and acts only
        // on back_img.
        backImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both values are read from the userInfo field the base activity provides, and Glide loads
        // the avatar into the image view asynchronously.
        nameText.setText(userInfo.getChatNickName());
        Glide.with(this).load(userInfo.getChatAvatar()).into(avatarImage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
