/*
 * Sends at most one body field, chosen by flag: store_id when flag is "1", otherwise note_id. The
 * chosen value is encrypted with CryptoUtils.encrypt and encoded with CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NoteRequest extends BaseHttpRequest {

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    private String noteId;
    private String flag;
    private String storeId;

    public NoteRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepare() {
        try {
            // TextUtils.equals accepts null, so an unset flag does not match "1" and falls through
            // to the note_id branch; the value not chosen is ignored even when it is set.
            if (TextUtils.equals(flag, "1")) {
                requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            } else {
                requestParams.addBodyParameter("note_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(noteId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
