package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.history;

import com.norraren.sousoudaojia.util.CaughtApplication;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class SearchHistoryDb {

    static DbManager.DaoConfig dbManager;

    /**
     * The config is built once and cached in a static field, and later calls return that same
     * instance. The file sits in the app's own database folder. The version is 1 and the upgrade
     * listener is empty, so raising the version runs no migration.
     */
    public static DbManager.DaoConfig getDbManager(){

        // dir is computed on every call but only used on the first.
        File dir = CaughtApplication.getInstance().getDatabasePath("search_history.db").getParentFile();
        if (dbManager == null) {
            dbManager = new DbManager.DaoConfig()
                    .setDbName("search_history.db")
                    .setDbDir(dir)
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db,
                                                 int oldVersion,
                                                 int newVersion) {
                        }
                    });
        }

        return dbManager;
    }

    /**
     * A DbException is printed and swallowed, so callers never learn whether the keyword was
     * stored.
     */
    public  static  void saveKeyword(String keyword, DbManager dbManager){
        try {
            SearchHistoryRecord record = new SearchHistoryRecord();
            record.setKeyword(keyword);
            dbManager.save(record);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only an exactly equal stored keyword counts as not new. On a DbException this returns
     * true.
     */
    public static boolean isNewKeyword(DbManager dbManager,String keyword){
        try {
            List<DbModel> results = dbManager.selector(SearchHistoryRecord.class)
                    .select("keyword")
                    .findAll();
            if(results!=null){
                for(int i=0;i<results.size();i++){
                    if (keyword.equals(results.get(i).getString("keyword"))){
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
     * Returns null, not an empty list, when the query throws.
     */
    public static List<SearchHistoryRecord> loadHistory(DbManager dbManager){
        try {
            return dbManager.findAll(SearchHistoryRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearHistory(DbManager dbManager){
        try {
            dbManager.delete(SearchHistoryRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteHistory(DbManager dbManager, WhereBuilder where){
        try {
            dbManager.delete(SearchHistoryRecord.class,where);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
