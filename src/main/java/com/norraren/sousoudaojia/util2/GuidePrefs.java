/*
 * Reads and writes a share type and an app share id in the private preferences file
 * "ShowGuideEntity", where mode 0 is `MODE_PRIVATE`. Both getters return "0" when nothing is
 * stored. Writes go through a static editor, while each read opens the preferences again.
 * `getInstance` lazily creates one shared instance that keeps the context it was first given.
 */
package com.norraren.sousoudaojia.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GuidePrefs
 * 存储分享相关的数据
 */
public class GuidePrefs {
    public static SharedPreferences.Editor editor;
    private Context context;
    private static GuidePrefs instance;

    public GuidePrefs(Context context) {
        this.context = context;
        // The editor is static, so every call to this public constructor replaces the editor used
        // by all instances.
        editor = context.getSharedPreferences("ShowGuideEntity",0).edit();
    }
    
    public static GuidePrefs getInstance(Context context){
        if(instance == null){
            // Later calls ignore their context and reuse the one passed first.
            instance = new GuidePrefs(context);
        }
        return instance;
    }

    //clear data
    public void clearAll(){
        SharedPreferences.Editor editor = this.editor.clear();
        // `commit` writes synchronously, whereas the setters use `apply`, which writes in the
        // background.
        editor.commit();
    }

    public String getShareType(){
        SharedPreferences preferences  = context.getSharedPreferences("ShowGuideEntity",0);
        return preferences.getString("share_type","0");
    }

    public void setShareType(String share_type){
        this.editor.putString("share_type",share_type);
        this.editor.apply();
    }
    public void setAppShareId(String share_id){
        this.editor.putString("APPSHAREID",share_id);
        this.editor.apply();
    }
    public String getAppShareId(){
        SharedPreferences preferences  = context.getSharedPreferences("ShowGuideEntity",0);
        return preferences.getString("APPSHAREID","0");
    }
}
