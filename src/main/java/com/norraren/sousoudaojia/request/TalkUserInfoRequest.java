/*
 * Collects a talk user profile through setters, and prepareParams adds fourteen body parameters.
 * Each one is run through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The constructor
 * always registers RequestCode.TALK_DO_TALK_USERINFO, whatever code the caller passes. On each
 * call every field except userId is sent, set or not, unless an encoding throws. tagId starts as
 * an empty string, and the other fields start as null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class TalkUserInfoRequest extends HttpConstants {
    /**
     * These fields are package-private, so classes in the same package can read or write them
     * without the setters.
     */
    String name,birthday,sex,imageId,longitude,latitude,industryId,positionId,
            companyName,home,oftenAddress,autograph;
    /**
     * This is the only field with a default, so tag_id is sent as encrypted empty text when
     * setTagId is never called.
     */
    String tagId = "";
    String topicData;
    public TalkUserInfoRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, RequestCode.TALK_DO_TALK_USERINFO, context);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * userId has a setter but is not among the params that prepareParams adds.
     */
    String userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setOftenAddress(String oftenAddress) {
        this.oftenAddress = oftenAddress;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
    /**
     * topicData is sent as a single string, and any structure inside it is left to the caller.
     */
    public void setTopicData(String topicData) {
        this.topicData = topicData;
    }
    @Override
    public void prepareParams() {
        // Every value goes through CryptoUtils.encrypt and then Base64. The first exception stops
        // the rest and goes to printStackTrace without being rethrown.
        try {
            //请求参数
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("birthday", CryptoUtils2.base64Encode(CryptoUtils.encrypt(birthday)));
            requestParams.addBodyParameter("sex", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            requestParams.addBodyParameter("image_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(imageId)));        //ID
            // Longitude is added before latitude; the body follows the order of these lines, not
            // the order of the setter calls.
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("industry_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(industryId)));
            requestParams.addBodyParameter("position_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(positionId)));
            requestParams.addBodyParameter("company_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(companyName)));

            requestParams.addBodyParameter("home", CryptoUtils2.base64Encode(CryptoUtils.encrypt(home)));
            // The body key is ofen_address while the field is oftenAddress, so a search for the
            // field name will not find this key.
            requestParams.addBodyParameter("ofen_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(oftenAddress)));
            requestParams.addBodyParameter("autograph", CryptoUtils2.base64Encode(CryptoUtils.encrypt(autograph)));
            requestParams.addBodyParameter("tag_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(tagId)));
            requestParams.addBodyParameter("topic_data", CryptoUtils2.base64Encode(CryptoUtils.encrypt(topicData)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
