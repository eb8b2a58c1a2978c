package com.norraren.baseutils.banner.listener;

/** Told which page of a BaseBanner was tapped (0 is the first image). */
public interface BannerClickListener {
    void onBannerClick(int position);
}
