/*
 * Fetches the same beauty list as the other tab, shows its fourth group in a grid, and lets the
 * user download an entry or pick one. onCreateView inflates the layout and sends the request.
 * onRequestSuccess parses the reply into playList, with a "none" placeholder at index 0, and
 * attaches a new PlayListAdapter over that list. The adapter's tap listener either starts
 * downloadAudio or forwards the chosen file path to the enclosing fragment or activity. The
 * adapter, selectItem and the download callbacks all share and mutate playList, then ask the
 * adapter to redraw.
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
import com.norraren.sousoudaojia.request.NetRequestTask;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveJoinActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.VIdeoCameraFragment;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VideoRecordActivity;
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

public class LaughFragment extends Fragment implements HttpCallback {
    View rootView;
    MyGridView gridView;
    /**
     * A new instance is created on each parse. selectItem and the download callbacks call it
     * directly, so they assume a parse has already run.
     */
    PlayListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bigeye, container, false);
        initViews();
        // The grid stays without an adapter until the asynchronous reply arrives and parses.
        requestPlayList();
        return rootView;
    }

    private void initViews() {
        gridView = (MyGridView) rootView.findViewById(R.id.play_gridview);
    }

    /**
     * 播放列表请求
     */
    private void requestPlayList() {
        new NetRequestTask("https://www.videoapp.example/Frontserver/Beauty/get_list", this, RequestCode.SOUCHAT_BOTTOM_PLAY_LIST, getActivity())
                .execute();
    }

    /**
     * Failures are dropped, so the grid keeps whatever it showed before and no retry is made.
     */
    @Override
    public void onRequestFailed(String error, RequestCode code) {
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (RequestCode.SOUCHAT_BOTTOM_PLAY_LIST.equals(code)) {
            parsePlayList(result);
        }
    }

    /**
     * Shared with the adapter by reference; adapter positions are indexes into this list, with the
     * placeholder at 0.
     */
    List<PlayBean> playList = new ArrayList<>();

    /**
     * 解析播放列表
     *
     * @param content
     */
    private List<PlayBean> parsePlayList(String content) {
        try {
            // Clearing and re-adding the placeholder means repeated replies rebuild rather than
            // append. Invalid JSON stops before the adapter lines, leaving only the placeholder
            // and no adapter.
            playList.clear();
            PlayBean bean = new PlayBean();//空选项
            bean.selected = 1;
            playList.add(bean);
            JSONObject object = new JSONObject(content);
            JSONArray array = object.getJSONArray("data");
            // Reads the fourth inner array of "data", and only when at least four exist. For
            // example, a reply with three groups leaves just the placeholder.
            if (array.length() >= 4) {
                JSONArray child = array.getJSONArray(3);
                for (int i = 0; i < child.length(); i++) {
                    JSONObject item = child.getJSONObject(i);
                    PlayBean playBean = new PlayBean();
                    // A missing key gives an empty string, so a nameless entry would be saved and
                    // looked up as ".mp3".
                    playBean.name = item.optString("name");
                    playBean.image = item.optString("image");
                    playBean.downloadUrl = item.optString("down_load_url");
                    playList.add(playBean);
                }
            }
            // The adapter wraps the same list object, so in-place changes show after
            // notifyDataSetChanged.
            adapter = new PlayListAdapter(getActivity(), playList);
            gridView.setAdapter(adapter);
            adapter.setListener(new PlayListAdapter.OnPlayItemListener() {
                @Override
                public void onItemSelected(int position, boolean down) {
                    if (down) {
                        // Appending ".mp3" to the name gives the same path the adapter tests and
                        // the hosts below receive.
                        downloadAudio(getActivity(), playList.get(position).downloadUrl, playList.get(position).name + ".mp3", position);
                    } else {
                        // The order matters: a parent fragment wins and is cast to
                        // VIdeoCameraFragment; otherwise the activity class is compared with that
                        // of LiveJoinActivity.sContext, then LiveActivity.appContext, then tested
                        // against VideoRecordActivity. If none matches, nothing is forwarded.
                        // Position 0 sends "none" and any other position sends the file path.
                        if (getParentFragment() != null) {
                            if (position == 0) {
                                ((VIdeoCameraFragment) getParentFragment()).setStickerPath("none");
                                ((VIdeoCameraFragment) getParentFragment()).refreshTabs("none", true);
                            } else {
                                ((VIdeoCameraFragment) getParentFragment()).setStickerPath(RandomUtil.getRootPath(getActivity())+"/QuavaNor/faceBeauty/" + playList.get(position).name + ".mp3");
                                ((VIdeoCameraFragment) getParentFragment()).refreshTabs(playList.get(position).name, true);
                            }
                        } else if (LiveJoinActivity.sContext != null && getActivity().getClass().equals(LiveJoinActivity.sContext.getClass())) {
                            if (position == 0) {
                                ((LiveJoinActivity) getActivity()).switchProp("none");
                            } else {
                                ((LiveJoinActivity) getActivity()).switchProp(RandomUtil.getRootPath(getActivity())+"/QuavaNor/faceBeauty/" + playList.get(position).name + ".mp3");
                            }
                        } else if (LiveActivity.appContext != null && getActivity().getClass().equals(LiveActivity.appContext.getClass())) {
                            if (position == 0) {
                                ((LiveActivity) getActivity()).setFilterPath("none");
                            } else {
                                ((LiveActivity) getActivity()).setFilterPath(RandomUtil.getRootPath(getActivity())+"/QuavaNor/faceBeauty/" + playList.get(position).name + ".mp3");
                            }
                        } else if (getActivity() instanceof VideoRecordActivity) {
                            if (position == 0) {
                                ((VideoRecordActivity) getActivity()).setStyle("none");
                            } else {
                                ((VideoRecordActivity) getActivity()).setStyle(RandomUtil.getRootPath(getActivity())+"/QuavaNor/faceBeauty/" + playList.get(position).name + ".mp3");
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playList;
    }

    /**
     * 下载音乐
     *
     * @param context
     * @param url
     * @param fileName
     */
    public void downloadAudio(final Context context, String url, String fileName, final int position) {
        // The shared faceBeauty directory. fileName is appended without change, so path segments
        // from a server name carry into the save path.
        String saveDir = RandomUtil.getRootPath(context)+"/QuavaNor/faceBeauty/";
        // When the resolved file falls outside the directory, no request starts and the
        // downloading flag stays unset.
        if (!isInsideDir(new File(saveDir), new File(saveDir + fileName))) {
            return;
        }
        RequestParams params = new RequestParams(url);
        // A partly downloaded file is resumed, and the given name is kept so later existence
        // checks find it.
        params.setAutoResume(true);
        params.setAutoRename(false);
        // 保存文件路径
        params.setSaveFilePath(saveDir + fileName);
        // A fresh executor per call keeps separate taps from sharing one queue.
        params.setExecutor(new PriorityExecutor(2, true)); // 设置下载线程池
        params.setCancelFast(true);
        final PlayBean item = playList.get(position);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("tag", "取消" + Thread.currentThread().getName());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The flag is cleared before the toast, so a failed download drops its progress
                // bar.
                item.downloading = 0;
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                Log.i("tag", "完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
            }

            @Override
            public void onSuccess(File result) {
                Log.i("tag", "下载成功的时候执行" + Thread.currentThread().getName());
                // item is the entry that was at position when the download began.
                item.downloading = 0;
                // The redraw makes getView see the saved file and hide the download button.
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (isDownloading)
                    Log.i("tag", "下载中,会不断的进行回调:" + Thread.currentThread().getName());

            }

            @Override
            public void onStarted() {
                Log.i("tag", "开始下载的时候执行" + Thread.currentThread().getName());
            }

            @Override
            public void onWaiting() {
                Log.i("tag", "等待,在onStarted方法之前执行" + Thread.currentThread().getName());
                // Marking the entry here shows the progress bar once the task is queued, before
                // onStarted.
                item.downloading = 1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The appended separator keeps a
     * sibling such as faceBeauty2 from passing. For example, /r/QuavaNor/faceBeauty becomes
     * "/r/QuavaNor/faceBeauty/": x.mp3 passes, ../x.mp3 becomes /r/QuavaNor/x.mp3 and fails. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 选择项
     */
    public void selectItem(String name) {
        // name must not be null. With [placeholder, A, B], selectItem("A") clears all flags and
        // marks A. With "none", index 0 is reset only at i 0 and is re-marked on every pass, so
        // only the placeholder stays selected. An unknown name leaves nothing marked.
        for (int i = 0; i < playList.size(); i++) {
            playList.get(i).selected = 0;
            if (name.equals("none")) {
                playList.get(0).selected = 1;
            } else {
                if (playList.get(i).name.equals(name)) {
                    playList.get(i).selected = 1;
                }
            }
        }
        // Needs an adapter from an earlier parse.
        adapter.notifyDataSetChanged();
    }
}
