/*
 * Loads bitmaps asynchronously through a shared ImageLoader2 cache and reports each result on the
 * thread that created the loader. A cache hit calls back at once on the caller's thread. A miss
 * goes to a three-thread pool, where a worker calls downloadBitmap and posts the result back
 * through a Handler. The cache, the in-flight key set and the pool are static and shared by every
 * instance, while each instance has its own Handler.
 */
package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载工具类
 * @see 支持磁盘缓存
 */
public class ImageLoader3 {

    private static HashSet<String> loadingKeys = new HashSet<String>();
    private static Map<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
    private static ImageLoader2 imageCache = new ImageLoader2(memoryCache);
    /**
     * A Handler built with no arguments binds to the constructing thread's looper. The loader must
     * therefore be created on a thread that has one, and callbacks for misses run there.
     */
    private Handler mainHandler = new Handler();
    private static ExecutorService threadPool;

    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap, String imageUri);
    }

    public ImageLoader3(Context context) {
        ensureThreadPool();
        setCacheDir(context.getCacheDir().getAbsolutePath());
    }

    public void setCacheEnabled(boolean enabled) {
        imageCache.setDiskCacheEnabled(enabled);
    }

    public void setCacheDir(String dir) {
        imageCache.setCacheDir(dir);
    }

    /**
     * The pool is rebuilt when it was never made or has been shut down, so the next constructor
     * call always leaves a usable pool.
     */
    public static void ensureThreadPool() {
        if(threadPool == null || threadPool.isShutdown() || threadPool.isTerminated()) {
            threadPool = Executors.newFixedThreadPool(3);
        }
    }

    /**
     * 以启用缓存的方式加载图片
     * @param imageUri
     * @param callback
     */
    public void loadImage(final String imageUri, final BitmapLoadCallback callback) {
        loadImageAsync(imageUri, true, callback);
    }

    /**
     * 异步加载图片 主调函数
     * @param imageUri
     * @param cache
     * @param callback
     */
    public void loadImageAsync(final String imageUri, final boolean cache, final BitmapLoadCallback callback) {
        Bitmap bitmap = imageCache.getBitmap(imageUri);
        if(bitmap != null) {
            if(callback != null) {
                //主线程回调
                callback.onBitmapLoaded(bitmap, imageUri);
            }
        } else {
            // The URI stays in loadingKeys from submission until the posted callback has run,
            // whatever downloadBitmap returned.
            loadingKeys.add(imageUri);
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    //在子线程下载，一直下载完才返回
                    final Bitmap downloadedBitmap = imageCache.downloadBitmap(imageUri, cache);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                //因为是在downloadBitmap方法后面才执行这个run方法段，程序已经经过了一定的时间，所以这时候的Bitmap已经下载好了
                                callback.onBitmapLoaded(downloadedBitmap, imageUri);
                            }
                            loadingKeys.remove(imageUri);
                        }
                    });
                }
            });
        }
    }

    /**
     * This starts a cached load and drops the result, so its only effect is what downloadBitmap
     * does with cache set to true.
     */
    public void loadImageNoCallback(final String imageUri) {//重载方法
        loadImage(imageUri, null);
    }
}
