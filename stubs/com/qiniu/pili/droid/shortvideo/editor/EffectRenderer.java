package com.qiniu.pili.droid.shortvideo.editor;

public class EffectRenderer {
}
