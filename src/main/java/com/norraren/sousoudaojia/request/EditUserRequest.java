/*
 * Updates the user's avatar, nickname or sex depending on editType, and always registers under
 * RequestCode.USER_EDIT_USER. For "2" and "3" it adds one text field, encrypted with CryptoUtils
 * and Base64-encoded with CryptoUtils2. For "1" it switches requestParams to multipart and
 * attaches the image file without encryption.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

public class EditUserRequest extends HttpConstants{

    private String editType;//1.修改头像 2.修改昵称 3.修改性别
    private String nickname;
    private String sex;

    public EditUserRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode argument is ignored in favour of RequestCode.USER_EDIT_USER.
        super(url, httpCallback, RequestCode.USER_EDIT_USER, context);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }
    private String avatarPath;

    @Override
    public void prepareParams() {
        try {
            // Any other editType, including null, adds nothing here.
            if("2".equals(editType))
            {
                requestParams.addBodyParameter("nickname",CryptoUtils2.base64Encode(CryptoUtils.encrypt(nickname)));
            }else if("3".equals(editType))
            {
                requestParams.addBodyParameter("sex",CryptoUtils2.base64Encode(CryptoUtils.encrypt(sex)));
            }
            // This check is separate from the chain above, but editType holds a single value, so
            // at most one branch runs.
            if("1".equals(editType))
            {
                // Only the avatar path turns on multipart; text edits are sent without it.
                requestParams.setMultipart(true);
                // avatarPath must be set. new File(null) throws NullPointerException, which the
                // catch below only prints, and then no avatar is sent.
                requestParams.addBodyParameter("avatar",new File(avatarPath),"image/jpeg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
