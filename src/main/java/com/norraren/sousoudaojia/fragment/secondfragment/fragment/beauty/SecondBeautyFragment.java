/*
 * Fetches the online face-beauty catalogue, shows its second group in a grid, downloads an item's
 * .mp3 into the faceBeauty folder on request, and passes a selected item's path to the host.
 * onCreateView finds the grid and sends the request. onRequestSuccess hands the body to parseList,
 * which rebuilds items and creates a new adapter whose listener either starts downloadBeauty or
 * routes the path to the parent VIdeoCameraFragment or to the activity. The download callbacks
 * flip the row's downloading flag and redraw through the shared adapter. updateSelection marks one
 * row as selected by name.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveJoinActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.VIdeoCameraFragment;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VideoRecordActivity;
import com.norraren.sousoudaojia.request.NetRequestTask;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.view.MyGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;


public class SecondBeautyFragment extends Fragment implements HttpCallback {
    View rootView;
    MyGridView gridView;
    PlayListAdapter adapter;
    /**
     * This list is shared by the adapter, the item listener and the download callbacks; each
     * callback keeps a reference to one PlayBean from it.
     */
    List<PlayBean> items = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bigeye, container, false);
        initViews();
        // The grid has to be found before the request goes out, because parseList attaches the
        // adapter to it.
        requestList();
        return rootView;
    }

    private void initViews() {
        gridView=(MyGridView) rootView.findViewById(R.id.play_gridview);
    }

    /**
     * 请求网络
     */
    private void requestList() {
        // The reply arrives through onRequestSuccess or onRequestFailed on this fragment, tagged
        // with SOUCHAT_BOTTOM_PLAY_LIST.
        NetRequestTask task = new NetRequestTask("https://www.shop.example/Frontserver/Beauty/get_list", this,
                RequestCode.SOUCHAT_BOTTOM_PLAY_LIST,
                getActivity());
        task.send();
    }
    @Override
    public void onRequestSuccess(String response, RequestCode message) {
        // The code check ignores replies from any other request that reports to this callback.
        if (RequestCode.SOUCHAT_BOTTOM_PLAY_LIST.equals(message)) {
            parseList(response);
        }
    }

    /**
     * 解析数据
     */
    private List<PlayBean> parseList(String response) {
        try {
            // Row 0 is rebuilt as the "none" entry, selected by default, ahead of the server rows.
            items.clear();
            PlayBean beautyItem = new PlayBean();
            beautyItem.selected = 1;
            items.add(beautyItem);
            JSONObject beautyJson = new JSONObject(response);
            JSONArray dataArray = beautyJson.getJSONArray("data");
            // "data" is read as an array of groups, and this fragment uses the group at index 1.
            // For example, a data value of [[a],[b,c]] gives the rows none, b, c. With fewer than
            // two groups, only the "none" row appears.
            if (dataArray.length() >= 2) {
                JSONArray secondArray = dataArray.getJSONArray(1);
                for (int i = 0; i < secondArray.length(); i++) {
                    JSONObject secondObject = secondArray.getJSONObject(i);
                    PlayBean item = new PlayBean();
                    // Missing fields become "" through optString, giving a stored path of
                    // "/QuavaNor/faceBeauty/.mp3" for an unnamed item.
                    item.name = secondObject.optString("name");
                    item.image = secondObject.optString("image");
                    item.downloadUrl = secondObject.optString("down_load_url");
                    items.add(item);
                }
            }
            // Each successful parse replaces the adapter and its listener.
            adapter = new PlayListAdapter(getActivity(), items);
            gridView.setAdapter(adapter);
            adapter.setListener(new PlayListAdapter.OnPlayItemListener() {
                @Override
                public void onItemSelected(int pos, boolean isDownload) {
                    // A download tap saves the file as the item name plus ".mp3", the same name
                    // the selection branch below builds its path from.
                    if (isDownload) {
                        downloadBeauty(getActivity(), items.get(pos).downloadUrl, items.get(pos).name + ".mp3", pos);
                    } else {
                        // Inside VIdeoCameraFragment, refreshTabs gets true; otherwise hosts are
                        // matched by class against the static instances, with the first match
                        // winning.
                        if (getParentFragment() != null) {
                            if (pos == 0) {
                                ((VIdeoCameraFragment) getParentFragment()).setStickerPath("none");
                                ((VIdeoCameraFragment) getParentFragment()).refreshTabs("none", true);
                            } else {
                                ((VIdeoCameraFragment) getParentFragment()).setStickerPath(RandomUtil.getStoragePath(getActivity()) + "/QuavaNor/faceBeauty/" + items.get(pos).name + ".mp3");
                                ((VIdeoCameraFragment) getParentFragment()).refreshTabs(items.get(pos).name, true);
                            }
                        } else {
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
        } catch (JSONException e) {
            // On malformed JSON, items may hold only the "none" row or a partial list, and no
            // adapter is set if parsing failed before it was created.
            e.printStackTrace();
        }
        return items;
    }
    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that a sibling such as "faceBeauty2" does not pass the prefix test against "faceBeauty".
     * A target equal to the base, or an IOException, gives false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            return target.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadBeauty(Context context,String url, String path, final int pos) {
        File baseDir = new File(RandomUtil.getStoragePath(context) + "/QuavaNor/faceBeauty/");
        // The file name comes from the server. A name that resolves outside the faceBeauty folder,
        // such as "../x", makes the method return without downloading anything or changing the
        // row.
        if (!isInsideFolder(baseDir, new File(baseDir, path))) {
            return;
        }
        RequestParams params = new RequestParams(url);
        // Auto-resume continues a partial file. Renaming is off so the file keeps exactly the name
        // that the selection path is built from.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(RandomUtil.getStoragePath(context)+"/QuavaNor/faceBeauty/"+path);
        //使用自定义的执行器
        params.setExecutor(new PriorityExecutor(2, true));
        params.setCancelFast(true);
        // The row is captured as an object, not an index, so the callbacks update the same
        // PlayBean even if parseList later rebuilds the list.
        final PlayBean item = items.get(pos);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("tag", "取消" + Thread.currentThread().getName());
                // A cancelled download clears the in-progress flag so the row returns to its idle
                // look.
                item.downloading = 0;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // All errors show one network message and return the row to its initial state.
                item.downloading = 0;
                adapter.notifyDataSetChanged();
                // The callback can arrive after the fragment has detached, and then getActivity()
                // is null and the toast is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinished() {
                Log.i("tag", "完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
            }

            @Override
            public void onSuccess(File file) {
                Log.i("tag", "下载成功的时候执行" + Thread.currentThread().getName());
                // The file is now at the path the selection listener builds, so clearing the flag
                // lets the row be chosen.
                item.downloading = 0;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (isDownloading){
                    Log.i("tag", "下载中,会不断的进行回调:"  + Thread.currentThread().getName());
                }
            }

            @Override
            public void onStarted() {
                Log.i("tag", "开始下载的时候执行"  + Thread.currentThread().getName());

            }

            @Override
            public void onWaiting() {
                Log.i("tag", "等待,在onStarted方法之前执行"  + Thread.currentThread().getName());
                // The flag is set while the request is still queued, so the row shows as
                // downloading before any bytes arrive.
                item.downloading = 1;
                adapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * The item name is compared with path, and every row is reset first. "none" reselects row 0.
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
        // This needs the adapter created in parseList, so a successful response must have been
        // handled first.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onRequestFailed(String s, RequestCode message) {

    }
}
