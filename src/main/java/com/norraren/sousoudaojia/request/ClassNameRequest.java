/*
 * Builds the body for renaming a tag category. The category name and its id, both held as strings,
 * are encrypted by CryptoUtils.encrypt, passed to CryptoUtils2.base64Encode and added to the
 * inherited requestParams as name and class_id.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：修改标签分类
 */
public class ClassNameRequest extends HttpConstants {

//    name	string	标签分类名称
//    class_id	int	标签分类ID

    //标签名
    String name;
    String classId;


    public void setClassId(String classId) {
        this.classId = classId;
    }


    public void setName(String name) {
        this.name = name;
    }


    public ClassNameRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            // class_id is listed above as an int but is held and encrypted as a string, so the
            // caller converts the number to text before calling setClassId.
            requestParams.addBodyParameter("class_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
