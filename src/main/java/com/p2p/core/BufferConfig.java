/*
 * Holds pixel sizes converted from fixed base numbers by the screen density, plus timing and size
 * constants that static getters return without any instance. getInstance turns the density into an
 * integer key, returns the instance cached for that key, and otherwise builds one through the
 * private constructor and stores it in the static SparseArray. The deprecated public constructor
 * skips both the cache and the density conversion.
 */
package com.p2p.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;

/**
 * 按屏幕密度换算的尺寸参数与固定时长参数，按密度缓存实例
 */
public class BufferConfig {
    // 尺寸间距
    private final int minGap;
    private final int tinyGap;
    private final int mediumGap;
    private final int largeGap;
    private final int xLargeGap;
    private final int smallGap;
    private final int defaultGap;
    
    // 边界限制
    private final int smallBorder;
    private final int maxSize;
    private final int maxPixels;
    
    // 缩放因子
    private static float scaleFactor = 0.015F;
    
    // 复用的实例缓存
    private static final SparseArray<BufferConfig> instanceCache = new SparseArray<>(2);
    
    // 未按密度换算的默认值
    @Deprecated
    public BufferConfig() {
        // These are the same base numbers the private constructor scales, so the fields match a
        // density of 1, except maxPixels, which stays fixed instead of being computed from the
        // screen.
        minGap = 12;
        tinyGap = 12;
        smallBorder = 50;
        maxSize = 4000;
        smallGap = 10;
        mediumGap = 16;
        largeGap = 32;
        xLargeGap = 100;
        defaultGap = 16;
        maxPixels = 614400;
    }
    
    private BufferConfig(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float density = metrics.density;
        
        // Each scaled size is base × density rounded to the nearest pixel by adding 0.5 before the
        // int cast; at density 2.75, 12 × 2.75 + 0.5 = 33.5 becomes 33.
        minGap = (int)(12.0F * density + 0.5F);
        // tinyGap reuses the rounded minGap because both come from 12, so the two are always
        // equal; defaultGap does the same with mediumGap.
        tinyGap = minGap;
        smallBorder = (int)(50.0F * density + 0.5F);
        maxSize = (int)(4000.0F * density + 0.5F);
        smallGap = (int)(10.0F * density + 0.5F);
        mediumGap = (int)(16.0F * density + 0.5F);
        largeGap = (int)(32.0F * density + 0.5F);
        xLargeGap = (int)(density * 100F + 0.5F);
        defaultGap = mediumGap;
        // For a 1080 × 1920 screen this is 1080 × 4 × 1920 = 8,294,400 bytes.
        maxPixels = metrics.widthPixels * 4 * metrics.heightPixels; // RGBA_8888的大小
    }
    
    /**
     * 获取配置实例（按屏幕密度缓存）
     * @param context 上下文
     * @return 配置实例
     */
    public static BufferConfig getInstance(Context context) {
        // Truncation keeps two decimals of density: 1.5 gives 150 and 2.75 gives 275. Densities
        // that differ only past the second decimal share one instance, which keeps the screen size
        // of the context that created it.
        final int key = (int)(context.getResources().getDisplayMetrics().density * 100);
        BufferConfig config = instanceCache.get(key);
        // On a miss the instance is built from this context and reused by every later call with
        // the same key.
        if (config == null) {
            config = new BufferConfig(context);
            instanceCache.put(key, config);
        }
        return config;
    }
    
    // ========== 常量值获取方法 ==========
    public int getSmallGap() { return smallGap; }
    public int getTinyGap() { return tinyGap; }
    public int getMinGap() { return minGap; }
    public int getMediumGap() { return mediumGap; }
    public int getLargeGap() { return largeGap; }
    public int getXLargeGap() { return xLargeGap; }
    public int getDefaultGap() { return defaultGap; }
    public int getSmallBorder() { return smallBorder; }
    public int getMaxSize() { return maxSize; }
    public int getMaxPixels() { return maxPixels; }
    public static float getScaleFactor() { return scaleFactor; }
    
    /**
     * The static getters from here on return fixed values that ignore density.
     */
    public static long getTimeoutMillis() { return 3000L; }
    public static long getIntervalMillis() { return 500L; }
    
    @Deprecated()
    public static int getLegacyGap() { return 10; }
    public static int getMinDelay() { return 250; }
    public static int getMaxDelay() { return 300; }
    @Deprecated()
    public static int getLegacyPadding() { return 12; }
    public static int getHeaderHeight() { return 125; }
    public static int getSwipeDuration() { return 500; }
    public static int getBarHeight() { return 115; }
    public static int getAnimDuration() { return 500; }
    public static int getFadeDuration() { return 300; }
    @Deprecated()
    public static int getLegacyInset() { return 12; }
    @Deprecated()
    public static int getLegacyMargin() { return 16; }
    @Deprecated()
    public static int getLegacyRadius() { return 100; }
    @Deprecated()
    public static int getLegacySpacing() { return 16; }
    @Deprecated()
    public static int getLegacyOffset() { return 50; }
    @Deprecated()
    public static int getLegacyMaxSize() { return 4000; }
    @Deprecated()
    public static int getLegacyMaxPixels() { return 614400;}
}
