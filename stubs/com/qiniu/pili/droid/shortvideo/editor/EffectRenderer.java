package com.qiniu.pili.droid.shortvideo.editor;

import android.content.Context;

import com.qiniu.pili.droid.shortvideo.Effect;
import com.qiniu.pili.droid.shortvideo.EffectInfo;
import com.qiniu.pili.droid.shortvideo.draw.WatermarkDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): the editor's rendering chain. Each effect is drawn onto the frame's texture in place with
 * a WatermarkDrawer; a watermark given as a file path is kept but not drawn (drawers take a resource).
 */
public class EffectRenderer {
    private final Context context;
    private final List<Effect> effects = new ArrayList<Effect>();
    private final List<WatermarkDrawer> drawers = new ArrayList<WatermarkDrawer>();
    private String watermarkPath;
    private boolean initialized;

    public EffectRenderer(Context context) {
        this.context = context;
    }

    public synchronized EffectInfo[] getEffects() {
        EffectInfo[] infos = new EffectInfo[effects.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new EffectInfo(effects.get(i));
        }
        return infos;
    }

    public void setWatermark(String filepath) {
        watermarkPath = filepath;
    }

    /** Effects added after init are drawn from the next init on. */
    public synchronized void addEffect(Effect effect) {
        effects.add(effect);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(int width, int height) {
        for (Effect effect : effects) {
            WatermarkDrawer drawer = new WatermarkDrawer(context, effect);
            if (drawer.prepare() && drawer.setSize(width, height)) {
                drawers.add(drawer);
            }
        }
        initialized = true;
    }

    public synchronized int drawFrame(int texId) {
        for (WatermarkDrawer drawer : drawers) {
            drawer.drawTo(texId);
        }
        return texId;
    }

    public synchronized void release() {
        for (WatermarkDrawer drawer : drawers) {
            drawer.release();
        }
        drawers.clear();
        initialized = false;
    }
}
