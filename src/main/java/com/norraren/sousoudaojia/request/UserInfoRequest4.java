/*
 * Builds a profile update whose body depends on type, choosing one of four branches by exact
 * string match. Text values go through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The
 * identity image in the "2" branch is attached as a file, which switches requestParams to
 * multipart. The setters for the chosen branch must run before prepareParams, since every field
 * starts as null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

/**
 * @param type 更新的类型(1,职业 2,个人信息 3昵称 4头像)
 * type == 1 时，传 company_name，position
 * @param company_name 公司名称
 * @param position 职位
 * type == 2 时，传 iden_id,iden_image
 * @param iden_id 证件号
 * @param iden_image 证件照
 * type == 3 时，只需要传 name
 * @param name 昵称
 * type = 4 时，只需传user_url
 * @param user_url 头像
 */
public class UserInfoRequest4 extends HttpConstants {

    private String name;
    private String userUrl;
    private String companyName;
    private String position;
    private String idenId;
    private String idenImage;
    /**
     * Compared with "1".equals and the like, so a null type is allowed and simply matches no
     * branch.
     */
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setIdenId(String idenId) {
        this.idenId = idenId;
    }

    public void setIdenImage(String idenImage) {
        this.idenImage = idenImage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserInfoRequest4(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepareParams() {
        try{
            if("1".equals(type)){
                requestParams.addBodyParameter("company_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(companyName)));
                requestParams.addBodyParameter("position",CryptoUtils2.base64Encode(CryptoUtils.encrypt(position)));
            }else if("2".equals(type)) {
                requestParams.addBodyParameter("iden_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(idenId)));
                // Multipart is enabled only in this branch, after iden_id is added; the other
                // branches never set it.
                requestParams.setMultipart(true);
                // idenImage is taken as a local file path and attached with the image/jpeg content
                // type. A null idenImage makes new File throw, which the catch below prints. If
                // iden_id encryption throws first, neither multipart nor the file is set.
                requestParams.addBodyParameter("iden_image",new File(idenImage), "image/jpeg");
            }else if("3".equals(type)) {
                requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            }else if("4".equals(type)){
                requestParams.addBodyParameter("user_url",CryptoUtils2.base64Encode(CryptoUtils.encrypt(userUrl)));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
