/*
 * Static helpers for the search-history table, each working through an xUtils DbManager that the
 * caller supplies; only getDaoConfig builds the database configuration. Every database call
 * catches its own DbException or IOException, prints it and carries on. So on failure, writes and
 * deletes do nothing, isNewKeyword reports true and getHistory returns null. The config is cached
 * in a static field, so the first call sets the database name, directory and version for the rest
 * of the process.
 */
package com.norraren.allpeoplesavemoney.findcoupon.db;

import com.norraren.sousoudaojia.util.CaughtApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class SearchHistoryDao {
    /**
     * Built lazily by getDaoConfig and then shared; it is package-visible, so other classes in
     * this package can read or replace it.
     */
    static DbManager.DaoConfig daoConfig;

    /**
     * 获取搜索历史数据库的配置
     *
     * @return 数据库配置
     */
    public static DbManager.DaoConfig getDaoConfig() {
        // The directory is resolved on every call, but only the value from the first call reaches
        // the cached config.
        File dir = CaughtApplication.getInstance().getDatabasePath("apsm_search_history.db").getParentFile();
        if (null == daoConfig) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("apsm_search_history.db")
                    .setDbDir(dir)
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {

                        }
                    })   //数据库升级操作
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {

                        }
                    });
        }
        return daoConfig;
    }


    /**
     * 添加关键字
     *
     * @param key 关键字
     * @param db  db对象
     */
    public static void saveKeyword(String key, DbManager db) {
        try {
            // Both columns receive the same string. No duplicate check happens here; isNewKeyword
            // does that lookup separately.
            SearchHistory history = new SearchHistory();
            history.setKeyword(key);
            history.setText(key);
            db.save(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断关键字是否是新的
     *
     * @param db      数据库对象
     * @param keyward 查询的关键字
     * @return true 新的 ； false 老的
     */
    public static boolean isNewKeyword(DbManager db, String keyward) {
        try {
            // Only the keyword column of every row is loaded and then scanned one by one, so the
            // cost grows with the size of the history. A null keyward throws NullPointerException
            // at the first row, and that exception is not caught.
            List<DbModel> list = db.selector(SearchHistory.class)
                    .select("keyword")
                    .findAll();
            if (null != list && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Only an exactly equal stored keyword counts as old.
                    if (keyward.equals(list.get(i).getString("keyword"))) {
                        return false;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached when the table is empty, when no row matches or when the query fails, so an
        // error makes the keyword count as new.
        return true;
    }

    /**
     * 查询所有的关键字
     *
     * @return 返回数据表中的所有数据集合
     */
    public static List<SearchHistory> getHistory(DbManager db) {
        try {
            // On failure this returns null rather than an empty list, so callers must check for
            // null.
            return db.findAll(SearchHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除表中所有 的数据
     */
    public static void clearHistory(DbManager db) {
        try {
            // Removes every row of the table.
            db.delete(SearchHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据id删除数据
     *
     * @param db 数据库对象
     * @param id 删除数据的id
     */
    public static void deleteHistoryById(DbManager db, int id) {
        try {
            db.deleteById(SearchHistory.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据条件删除数据
     *
     * @param db      数据库对象
     * @param experss 删除箱的条件
     */
    public static void dropHistoryTable(DbManager db, WhereBuilder experss) {
        try {
            // Despite the method's name, only the rows matching experss are deleted; the table
            // itself stays.
            db.delete(SearchHistory.class, experss);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某个keyword
     *
     * @param db      db对象为了兼容多数据库删除单个数据
     * @param history 删除的数据对象
     */
    public static void deleteKeyword(DbManager db, SearchHistory history) {
        try {
            // The row is chosen by the id of history, which is its keyword column.
            db.delete(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void closeDb(DbManager db) {
        try {
            // The cached daoConfig is not reset, so a later open uses the same settings.
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
