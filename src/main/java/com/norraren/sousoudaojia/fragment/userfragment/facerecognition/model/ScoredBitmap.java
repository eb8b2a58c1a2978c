/*
 * Pairs a Bitmap with an integer score; both are set by the constructor and can be replaced
 * through setters, and toString prints both under the label BitmapUtil.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model;

import android.graphics.Bitmap;

public class ScoredBitmap {
    private int score;
    private Bitmap bitmap;
    public ScoredBitmap(int score, Bitmap bitmap) {
        this.score = score;
        this.bitmap = bitmap;
    }
    public int getScore() {
        return score;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "BitmapUtil [score=" + score + ", bitmap=" + bitmap + "]";
    }
}
