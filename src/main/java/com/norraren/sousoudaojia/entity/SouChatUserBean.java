package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * 语音，视频，图片的实体
 */
public class SouChatUserBean implements Serializable {
    /**
     * Compare file_type as text: "1", "2" or "3".
     */
    public String file_type;// 1.图片 2.音频 3.视频
    public String file_url;//文件地址
    public String ctime;//创建时间
    public String file_id;//文件ID
    public String file_image;//封面图片地址
    public String big_img_url;//大图地址
}
