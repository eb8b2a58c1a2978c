package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): what the editor plays and where it writes the edited video. */
public class EditConfig {
    private String sourceFilepath;
    private String destFilepath;
    private boolean looping = true;
    private boolean keepSourceFile = true;

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public void setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
    }

    public String getDestFilepath() {
        return destFilepath;
    }

    public void setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isKeepSourceFile() {
        return keepSourceFile;
    }
}
