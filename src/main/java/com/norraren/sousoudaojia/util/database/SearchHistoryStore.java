package com.norraren.sousoudaojia.util.database;

import android.os.Environment;

import java.io.File;
import java.util.List;

import org.xutils.b_2;
import org.xutils.db.b.d;
import org.xutils.ex.DbException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SearchHistoryStore {

    static b_2.a_2 dbInstance = null;

    public static b_2.a_2 getDb(){
        File f = new File(Environment.getExternalStorageDirectory().getPath());
        if(dbInstance == null) {
            dbInstance = new b_2.a_2()
                    .a("search_history.db")
                    .a(f)
                    .a(1)
                    .a(true)
                    .a(new b_2.c_2() {
                        @Override
                        public void a(b_2 db, int i, int i2) {

                        }
                    });
        }
        return dbInstance;
    }

    public static void insertKeyword(String keyword, b_2 db){
        try {
            SearchHistoryItem item = new SearchHistoryItem();
            item.setKeyword(keyword);
            db.c(item);
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static boolean isNewKeyword(b_2 db, String inputKeyword){
        try {
            List<d> columns = db.d(SearchHistoryItem.class)
                    .a(new String[]{"keyword"}).c();
            if(columns != null){
                for (int i = 0; i < columns.size(); i++){
                    if(columns.get(i).a().toString().contains(inputKeyword)){
                        return false;
                    }
                }
            }
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return true;
    }

    public static List<SearchHistoryItem> loadHistory(b_2 db){
        try {
            List<SearchHistoryItem> history = db.c(SearchHistoryItem.class);
            return history;
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static void clearHistory(b_2 db){
        try {
            db.a(SearchHistoryItem.class);
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
