/*
 * Full-screen viewer that pages through the photos and videos of one album folder. onCreate wires
 * the views and reads an optional "path" extra. It cuts that extra down to a bare file name with
 * no extension and calls loadAlbum. loadAlbum merges the ".jpg" files from the photo and video
 * folders, sorts them, fills the AlbumViewPager and moves it to the entry whose name contains that
 * bare name. Page changes keep the "current/total" label in step. Single taps toggle the header
 * and bottom bars. The pager's play callback passes a path to the VideoPlayerContainer, which back
 * and onStop stop while it is visible.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvoria.MediaFileUtils;
import com.renvoria.album.view.AlbumViewPager;
import com.renvoria.album.view.MatrixImageView;
import com.renvoria.video.view.VideoPlayerContainer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RecordVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumItemAty extends Activity implements View.OnClickListener,	AlbumViewPager.OnPlayVideoListener,MatrixImageView.OnSingleTapListener{
	public static final String TAG = "AlbumDetailAty";
	private AlbumViewPager albumPager;
	private ImageView backButton;
	//录像按钮
	private ImageView cameraImage;
	private TextView countText;
	private View headerBar, bottomBar;
	private Button deleteButton, editButton;
	private VideoPlayerContainer videoContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.albumitem);
		albumPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		videoContainer = (VideoPlayerContainer) findViewById(R.id.videoview);
		backButton = (ImageView) findViewById(R.id.header_bar_photo_back);
		cameraImage = (ImageView) findViewById(R.id.header_bar_photo_to_camera);
		countText = (TextView) findViewById(R.id.header_bar_photo_count);
		headerBar = findViewById(R.id.album_item_header_bar);
		bottomBar = findViewById(R.id.album_item_bottom_bar);
		deleteButton = (Button) findViewById(R.id.delete);
		editButton = (Button) findViewById(R.id.edit);
		backButton.setOnClickListener(this);
		cameraImage.setOnClickListener(this);
		countText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		albumName = "test";
		albumPager.setOnPageChangeListener(pageChangeListener);
		albumPager.setOnSingleTapListener(this);
		albumPager.setOnPlayVideoListener(this);
		String path = null;
		// Started without extras, path stays null and loadAlbum keeps the first item selected.
		if (getIntent().getExtras() != null) {
			path = getIntent().getExtras().getString("path");
		}
		if (path != null) {
			// Example: "/sdcard/a/IMG_01.jpg" becomes "IMG_01.jpg", then "IMG_01". Because indexOf
			// must be above 0, a name starting with its only dot (".x") is kept whole, and the cut
			// uses the last dot, so "a.b.jpg" becomes "a.b".
			path = new File(path).getName();
			if (path.indexOf(".") > 0) {
				path = path.substring(0, path.lastIndexOf("."));
			}
		}
		loadAlbum(albumName, path);
	}

	/**
	 * Field initializers run at construction, so this listener exists before onCreate registers
	 * it. The label is 1-based: position 2 of 5 shows "3/5".
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int position) {
			if (albumPager.getAdapter() != null) {
				String countString = (position + 1) + "/"
						+ albumPager.getAdapter().getCount();
				countText.setText(countString);
			} else {
				countText.setText("0/0");
			}
		}

		public void onPageScrolled(int position, float positionOffset,
				int arg2) {}
		public void onPageScrollStateChanged(int arg0) {}
	};

	private String albumName;

	/**
	 * 加载图集
	 *
	 * @param name
	 *            图集名称
	 * @param selectName
	 *            选中图片名称
	 */
	public void loadAlbum(String name, String selectName) {
		String photoDirString = MediaFileUtils.getFolderPath(
				AlbumItemAty.this, 1, name);
		String videoDirString = MediaFileUtils.getFolderPath(AlbumItemAty.this,
				2, name);
		List<File> photoFiles = MediaFileUtils.listFiles(photoDirString, ".jpg");
		List<File> videoFiles = MediaFileUtils.listFilesMatching(videoDirString, ".jpg", "video");
		List<File> mediaFiles = new ArrayList<File>();
		if (videoFiles != null && videoFiles.size() > 0) {
			mediaFiles.addAll(videoFiles);
		}
		if (photoFiles != null && photoFiles.size() > 0) {
			mediaFiles.addAll(photoFiles);
		}
		int pos = 0;
		MediaFileUtils.sortFiles(mediaFiles, false);
		if (mediaFiles.size() > 0) {
			List<String> mediaPaths = new ArrayList<String>();
			for (File file : mediaFiles) {
				if (selectName != null) {
					// A contains match, not equality. If several names contain selectName, the
					// last one in sorted order wins; with no match pos stays 0.
					if (file.getName().contains(selectName)) {
						pos = mediaFiles.indexOf(file);
					}
				}
				mediaPaths.add(file.getAbsolutePath());
			}
			albumPager.setAdapter(albumPager.new ViewPagerAdapter(
					mediaPaths));
			// ViewPager reports no page change when the item is already current, as with pos 0, so
			// the label is set by hand below.
			albumPager.setCurrentItem(pos);
			String countString = (pos + 1) + "/" + mediaPaths.size();
			countText.setText(countString);
		} else {
			countText.setText("0/0");
		}
	}

	@Override
	public void toggleBars() {
		if (headerBar.getVisibility() == android.view.View.VISIBLE) {
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(300);
			headerBar.startAnimation(animation);
			bottomBar.startAnimation(animation);
			headerBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		} else {
			AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
			animation.setDuration(300);
			headerBar.startAnimation(animation);
			bottomBar.startAnimation(animation);
			headerBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_bar_photo_back:
			// Back opens AlbumAty as a new screen and does not finish this one, so it stays on the
			// back stack.
			Intent intent = new Intent(this,
					AlbumAty.class);
			startActivity(intent);
			break;
		case R.id.header_bar_photo_to_camera:
			Intent rintent=new Intent(AlbumItemAty.this,RecordVideoActivity.class);
			startActivity(rintent);
			break;
		case R.id.delete:
			// deleteCurrentItem gives the new counter text, or null, in which case the label keeps
			// its old value.
			String countString = albumPager.deleteCurrentItem();
			if (null != countString) {
				countText.setText(countString);
			}
			break;
		case R.id.edit:
			// Edit only makes the video container visible; playback starts through playVideo.
			videoContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// While the player is visible, back stops playback instead of leaving the screen.
		if (videoContainer.getVisibility() == View.VISIBLE) {
			videoContainer.stopPlayback();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		// Playback is stopped before super.onStop so the video does not run while the screen is
		// hidden.
		if (videoContainer.getVisibility() == View.VISIBLE) {
			videoContainer.stopPlayback();
		}
		super.onStop();
	}

	@Override
	public void playVideo(String path) {
		// Any exception from the player is caught, printed and shown as a short toast with its
		// text, so a bad file does not end the activity.
		try {
			videoContainer.playVideo(path);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

}
