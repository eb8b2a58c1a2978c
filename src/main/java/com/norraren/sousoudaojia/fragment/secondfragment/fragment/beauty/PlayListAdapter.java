/*
 * Draws beauty entries as grid tiles and turns each tap into either a download request or a
 * selection. Each row checks whether the entry's .mp3 exists in the faceBeauty directory under
 * RandomUtil.getRootPath. With no file, the tile shows a download button and a tap reports isDown
 * true. With the file, or at position 0, a tap saves the bean, notifies the listener and then
 * moves the highlight. The list belongs to the caller and is not copied, so the caller's in-place
 * changes appear after notifyDataSetChanged.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 播放类型适配器
 */

public class PlayListAdapter extends BaseAdapter {
    public ImageLoader imageLoader;
    public Context context;
    public List<PlayBean> playList;
    public DisplayImageOptions displayOptions;
    private int selectedPosition = 0;
    private OnPlayItemListener listener;

    public PlayListAdapter(Context context, List<PlayBean> playList) {
        this.context = context;
        this.playList = playList;
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDefaultOptions();
        initDb();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return playList != null ? playList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return playList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is rebuilt.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // Recycled rows get their child views from the holder stored in the tag instead of looking
        // them up again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_play_list, null);
            holder.playImage = (ImageView) view.findViewById(R.id.play_item_image);
            holder.downloadButton = (ImageView) view.findViewById(R.id.play_download);
            holder.nullImage = (ImageView) view.findViewById(R.id.play_null_image);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            holder.downloadBar = (ProgressBar) view.findViewById(R.id.item_download_bar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Same path the fragments save to and pass to hosts, so a finished download turns this
        // tile from a download tile into a selectable one.
        File file = new File(RandomUtil.getRootPath(context)+"/QuavaNor/faceBeauty/" + playList.get(position).name + ".mp3");
        if (position==0){
            holder.downloadButton.setVisibility(View.GONE);
        }else {
            // Both branches load the image and hide the null image; only the download button's
            // visibility differs.
            if (file.exists()) {
                imageLoader.displayImage(playList.get(position).image, holder.playImage, displayOptions);
                holder.nullImage.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.GONE);
            } else {
                imageLoader.displayImage(playList.get(position).image, holder.playImage, displayOptions);
                holder.nullImage.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.VISIBLE);
            }
        }
        // Background and progress bar are set on both branches because rows are recycled;
        // otherwise a previous row's state could show through.
        if (playList.get(position).selected==1){
            holder.itemLayout.setBackgroundResource(R.drawable.item_layout_back);
        }else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#05ffffff"));
        }
        if (playList.get(position).downloading==1){
            holder.downloadBar.setVisibility(View.VISIBLE);
        }else {
            holder.downloadBar.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is checked again at tap time, since a download may have finished after
                // the row was drawn.
                File file = new File(RandomUtil.getRootPath(context)+"/QuavaNor/faceBeauty/" + playList.get(position).name + ".mp3");
                if (file.exists()||position==0) {
                    if (position!=0){
                        //更新数据库
                        PlayBean playBean = playList.get(position);
                        // The row is stored with selected 0, and the highlight is set only
                        // afterwards, in memory.
                        playBean.selected = 0;
                        saveBean(playBean);
                    }
                    // setListener must be called before any tap, because listener is used without
                    // a null check. The callback runs before the flags change, so during it the
                    // previous entry is still marked.
                    listener.onItemSelected(position,false);
                    // Every item is cleared before the new one is set, so only one item stays
                    // marked. Clicking the selected item again leaves it selected.
                    for (PlayBean bean : playList) {
                        bean.selected = 0;
                    }
                    selectedPosition = position;
                    playList.get(position).selected = 1;
                    notifyDataSetChanged();
                }else {
                    // Non-placeholder entry with no file: the listener handles the download and
                    // the highlight stays where it was.
                    listener.onItemSelected(position,true);
                }
            }
        });
        return view;
    }

    public void setListener(OnPlayItemListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        ImageView playImage;
        ImageView nullImage;
        ImageView downloadButton;
        RelativeLayout itemLayout;
        ProgressBar downloadBar;
    }

    /**
     * 播放项点击回调
     */
    public interface OnPlayItemListener {
        void onItemSelected(int position,boolean isDown);
    }

    //xutils3数据库
    private DbManager.DaoConfig dbConfig;

    /**
     * Only builds the configuration. x.getDb in saveBean creates or opens facebeauty.db in the
     * cache directory on first use, and write-ahead logging is switched on when the database
     * opens.
     */
    public void initDb() {
        // 1.创建或配置数据库
        dbConfig = new DbManager.DaoConfig()
                .setDbName("facebeauty.db")//设置数据库名
                .setDbVersion(1)//设置数据库版本
                .setDbDir(context.getCacheDir().getAbsoluteFile())//设置数据库所在的目录
                .setAllowTransaction(true)// 设置是否允许事务
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        //升级的回调
                    }
                })
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 配置数据库: 开启 WAL 模式
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    /**
                     * 创建表的回调
                     * @param db
                     * @param table    目前创建的表
                     */
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        Log.i("tag", "onTableCreated: 创建了表:" + table.getName());
                    }
                });
    }

    /**
     * Loads every stored row, appends the given bean and writes the whole list back with replace,
     * so each save rewrites all rows. A null result is treated as an empty table. Database errors
     * are printed and otherwise swallowed, so a failed save does not stop the selection.
     */
    public void saveBean(PlayBean playBean) {
        try {
            // 2.获取dbManager实例
            DbManager dbManager = x.getDb(dbConfig);
            // 3.操作数据库
            List<PlayBean> beanList = dbManager.findAll(PlayBean.class);
            if (beanList == null) {
                beanList = new ArrayList<>();
            }
            beanList.add(playBean);
            dbManager.replace(beanList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
