/*
 * Keeps search history in the xUtils history table. getDb builds one shared DaoConfig, from which
 * a DbManager is opened, and every other method takes that DbManager. Database errors are printed
 * and turned into a default result.
 */
package com.norraren.sousoudaojia.util.database;

import com.norraren.sousoudaojia.util.CaughtApplication;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;


public class SearchHistoryStore {

    /**
     * Shared by all callers once built; later calls reuse it.
     */
    static DbManager.DaoConfig dbInstance = null;

    /**
     * The directory is the parent of the app's path for search_history.db, and it is worked out on
     * every call even though only the first one uses it.
     */
    public static DbManager.DaoConfig getDb(){
        File f = CaughtApplication.getInstance().getDatabasePath("search_history.db").getParentFile();
        if(dbInstance == null) {
            dbInstance = new DbManager.DaoConfig()
                    .setDbName("search_history.db")
                    .setDbDir(f)
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        }
                    });
        }
        return dbInstance;
    }

    /**
     * Duplicates are not rejected here; isNewKeyword can be checked first.
     */
    public static void insertKeyword(String keyword, DbManager db){
        try {
            SearchHistoryItem item = new SearchHistoryItem();
            item.setKeyword(keyword);
            db.save(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads only the keyword column of every row and compares with exact, case-sensitive equality.
     * On a DbException it reports true, so the keyword is treated as new. A null inputKeyword
     * throws once any row exists.
     */
    public static boolean isNewKeyword(DbManager db, String inputKeyword){
        try {
            List<DbModel> columns = db.selector(SearchHistoryItem.class)
                    .select(new String[]{"keyword"}).findAll();
            if(columns != null){
                for (int i = 0; i < columns.size(); i++){
                    if(inputKeyword.equals(columns.get(i).getString("keyword"))){
                        return false;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns null when the query fails.
     */
    public static List<SearchHistoryItem> loadHistory(DbManager db){
        try {
            List<SearchHistoryItem> history = db.findAll(SearchHistoryItem.class);
            return history;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes every history row while leaving the table in place.
     */
    public static void clearHistory(DbManager db){
        try {
            db.delete(SearchHistoryItem.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
