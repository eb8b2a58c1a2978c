/*
 * Displays one image: newInstance stores the URL as the "url" argument, onCreate reads it back,
 * and onCreateView loads it into the ImageView with Glide.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.bigimg.BigImageView;

public class PictureSlideFragment extends Fragment {


	private String imageUrl;
	private BigImageView bigImageView;
	private ImageView imageView;




	/**
	 * 创建Fragment实例的工厂方法
	 */
	public static PictureSlideFragment newInstance(String url) {
		PictureSlideFragment fragment = new PictureSlideFragment();
		// Logs the requested URL at error level under the tag "x3" each time an instance is
		// created.
		Log.e("x3", "url" + url);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to a fixed image URL when the fragment was created without arguments.
		imageUrl = getArguments() != null ? getArguments().getString("url") : "http://www.zhagame.com/wp-content/uploads/2016/01/JarvanIV_6.jpg";

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载Fragment视图
		View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);
		imageView = (ImageView) view.findViewById(R.id.iv_main_pic);
		Glide.with(getActivity()).load(imageUrl).into(imageView);
		return view;
	}
}
