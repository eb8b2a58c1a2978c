/*
 * Shows the face-beauty items stored on the device in a grid and passes a tapped item's file path
 * to whatever is hosting the fragment. The rows come from an xUtils database in the cache
 * directory. onCreateView builds the database config through initDb. onResume then looks up the
 * grid and reloads the list each time the fragment resumes, so the config must already exist by
 * then. Position 0 is always a synthetic "none" entry placed ahead of the stored rows. Every other
 * position maps to an .mp3 file under the faceBeauty folder. updateSelection lets the host mark
 * one entry and redraw.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveJoinActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.VIdeoCameraFragment;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VideoRecordActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbBeautyFragment extends Fragment {
    View rootView;
    MyGridView gridView;
    PlayListAdapter adapter;
    /**
     * This is the backing list shared with the adapter, and the listener reads names from it by
     * position, so its order must match what the grid shows.
     */
    List<PlayBean> items = new ArrayList<>();
    private DbManager.DaoConfig dbConfig;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bigeye, container, false);
        // initDb runs here because it needs getActivity() for the cache directory, and loadItems
        // in onResume depends on dbConfig being set.
        initDb();
        return rootView;
    }

    @Override
    public void onResume() {
        // rootView comes from onCreateView, which always runs before onResume, so the lookup here
        // has a view to search.
        gridView=(MyGridView) rootView.findViewById(R.id.play_gridview);
        loadItems();
        super.onResume();
    }

    /**
     * 加载本地的数据
     */
    public void loadItems() {
        try {
            DbManager db = x.getDb(dbConfig);
            // Clearing first keeps repeated resumes from stacking duplicate rows.
            items.clear();
            PlayBean noneItem = new PlayBean();
            // The "none" row starts selected, so the grid opens with no effect chosen.
            noneItem.selected = 1;
            items.add(noneItem);
            List<PlayBean> dbItems = db.findAll(PlayBean.class);
            // A null result is turned into an empty list so that addAll below still works and only
            // the "none" row shows.
            if (dbItems == null)
                dbItems = new ArrayList<>();
            items.addAll(dbItems);
            // A fresh adapter and listener are built on every load and replace the previous ones.
            adapter = new PlayListAdapter(getActivity(), items);
            gridView.setAdapter(adapter);
            adapter.setListener(new PlayListAdapter.OnPlayItemListener() {
                @Override
                public void onItemSelected(int pos, boolean isDownload) {
                    // Download taps are ignored here, because these items are already stored
                    // locally; only selection taps act.
                    if (!isDownload) {
                        // When nested in VIdeoCameraFragment, the parent gets the sticker path and
                        // a tab refresh with false. Otherwise the activity's class decides which
                        // method receives the path. For an item named "soft", the path is the
                        // storage path followed by "/QuavaNor/faceBeauty/soft.mp3".
                        if (getParentFragment() != null) {
                            if (pos == 0) {
                                ((VIdeoCameraFragment) getParentFragment()).setStickerPath("none");
                                ((VIdeoCameraFragment) getParentFragment()).refreshTabs("none",false);
                            } else {
                                ((VIdeoCameraFragment) getParentFragment()).setStickerPath(RandomUtil.getStoragePath(getActivity()) + "/QuavaNor/faceBeauty/" + items.get(pos).name + ".mp3");
                                ((VIdeoCameraFragment) getParentFragment()).refreshTabs(items.get(pos).name,false);
                            }
                        } else {
                            // Hosts are matched by comparing classes against the static instances
                            // that LiveJoinActivity and LiveActivity hold. The first match wins,
                            // and a host that matches none of the branches receives nothing.
                            if (LiveJoinActivity.sContext != null && getActivity().getClass().equals(LiveJoinActivity.sContext.getClass())) {
                                if (pos == 0) {
                                    ((LiveJoinActivity) getActivity()).switchProp("none");
                                } else {
                                    ((LiveJoinActivity) getActivity()).switchProp(RandomUtil.getStoragePath(getActivity()) + "/QuavaNor/faceBeauty/" + items.get(pos).name + ".mp3");
                                }
                            } else if (LiveActivity.appContext != null && getActivity().getClass().equals(LiveActivity.appContext.getClass())) {
                                if (pos == 0) {
                                    ((LiveActivity) getActivity()).setFilterPath("none");
                                } else {
                                    ((LiveActivity) getActivity()).setFilterPath(RandomUtil.getStoragePath(getActivity()) + "/QuavaNor/faceBeauty/" + items.get(pos).name + ".mp3");
                                }
                            } else if (getActivity() instanceof VideoRecordActivity) {
                                if (pos == 0) {
                                    ((VideoRecordActivity) getActivity()).setStyle("none");
                                } else {
                                    ((VideoRecordActivity) getActivity()).setStyle(RandomUtil.getStoragePath(getActivity()) + "/QuavaNor/faceBeauty/" + items.get(pos).name + ".mp3");
                                }
                            }
                        }
                    }
                }
            });
        } catch (DbException e) {
            // The exception is only logged; no new adapter is set in that case.
            e.printStackTrace();
        }
    }

    /**
     * 本地Db配置
     */
    public void initDb() {
        // This config only describes the database; it is opened later by x.getDb in loadItems.
        dbConfig = new DbManager.DaoConfig()
                .setDbName("facebeauty.db")
                .setDbVersion(1)
                .setDbDir(getActivity().getCacheDir().getAbsoluteFile())
                .setAllowTransaction(true)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {


                    }
                })
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Write-ahead logging is switched on every time the database is opened.
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        Log.i("tag", "onTableCreated: 创建了表:" + table.getName());
                    }
                });

    }
    /**
     * path is compared with the item name, which is the same string refreshTabs receives above,
     * not the full file path. Every row is reset to 0 first, so at most the rows matching the name
     * end up selected. "none" reselects row 0.
     */
    public void updateSelection(String path) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = 0;
            if (path.equals("none")) {
                items.get(0).selected = 1;
            } else if (items.get(i).name.equals(path)) {
                items.get(i).selected = 1;
            }
        }
        // The adapter is created in loadItems, so that must have run before this call.
        adapter.notifyDataSetChanged();
    }
}
