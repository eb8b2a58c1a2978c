package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): an effect in the editor's rendering chain. */
public class EffectInfo {
    public final Effect effect;

    public EffectInfo(Effect effect) {
        this.effect = effect;
    }
}
