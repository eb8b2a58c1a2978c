/*
 * Presenter contract for the share UI: attach an Activity, show or dismiss popups, share an image,
 * an H5 link or a mini program, share detail messages, load data, release, and return home.
 * SharePopup calls only shareWechat and shareWechatProgram.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter;

import android.app.Activity;

import com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean;
import com.norraren.allpeoplesavemoney.bean.ShareDetailBean;

public interface SharePresenter {

    //绑定presenter 和activity
    void attach(Activity mActivity);

    //显示分享弹框
    void showSharePopup();

    //显示分享文案弹框
    void showCopyText();

    //隐藏所有弹框
    void dismiss();

    //分享图片
    void shareToImage(String mIntentUrl);

    //分享H5微信
    void shareWechat(MiniProgramShareBean miniProgramShare);

    //小程序分享
    void shareWechatProgram(MiniProgramShareBean miniProgramShareBean);

    //分享消息
    void shareDetail(ShareDetailBean shareDetailBean);


    //加载分享数据
    void loadShareData();

    //释放presenter
    void release();

    //回到省钱首页
    void backToHome();

}
