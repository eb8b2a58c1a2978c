/*
 * Shows one chat media item taken from the "bean" argument. A file_type of "0" loads file_url into
 * an image view with Glide. A file_type of "1" sets up a VideoView with a play button that hides
 * while playing and shows again when playback completes. Any other type leaves the layout's
 * default visibility. pauseVideo lets the host pause a video page and bring the play button back.
 */
package com.norraren.sousoudaojia.fragment.soulive.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.SouChatUserBean;

public class MediaFragment extends Fragment {
    private ImageView bigImageView;
    private VideoView videoView;
    private ImageView startButton;
    /**
     * Kept so pauseVideo can tell whether this fragment shows a video.
     */
    String fileType;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_look_image, null);
        initView();
        return rootView;
    }

    private void initView(){
        // The fragment needs arguments holding a SouChatUserBean under "bean"; the code reads it
        // and its file_type without a null check.
        Bundle arguments = getArguments();
        bigImageView = (ImageView) rootView.findViewById(R.id.big_image_iv);
        videoView = (VideoView) rootView.findViewById(R.id.video_vv);
        startButton = (ImageView) rootView.findViewById(R.id.video_start);
        SouChatUserBean bean = (SouChatUserBean) arguments.getSerializable("bean");
        fileType = bean.file_type;
        if (fileType.equals("0")){
            startButton.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            Glide.with(getActivity()).load(bean.file_url).into(bigImageView);

        }else if (fileType.equals("1")){
            bigImageView.setVisibility(View.GONE);
            Uri uri =Uri.parse(bean.file_url);
            // Setting the URI only prepares the video; playback waits for the start button.
            videoView.setVideoURI(uri);
            startButton.setVisibility(View.VISIBLE);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.start();
                    startButton.setVisibility(View.GONE);
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void pauseVideo(){
        // The guard skips fragments whose view is not yet built, since videoView stays null until
        // onCreateView, and skips image pages. Putting the literal first keeps a null fileType
        // from throwing.
        if(videoView!=null&&"1".equals(fileType)){
            videoView.pause();
            startButton.setVisibility(View.VISIBLE);
        }
    }
}
