/*
 * Holds one hidden video's id, title, PID and two paths, one before and one after. All fields are
 * public, so the getters and setters are only one way to reach the same values; the no-argument
 * constructor leaves every field null.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyModel;

public class VideoHideModel {
    public String strNewPath;
    public String strOldPath;
    public String strPID;
    public String strVideoId;
    public String strVideoTitle;

    public VideoHideModel() {
    }

    public String getStrNewPath() {
        return this.strNewPath;
    }

    public String getStrOldPath() {
        return this.strOldPath;
    }

    public String getStrPID() {
        return this.strPID;
    }

    public String getStrVideoId() {
        return this.strVideoId;
    }

    public String getStrVideoTitle() {
        return this.strVideoTitle;
    }

    public void setStrNewPath(String str) {
        this.strNewPath = str;
    }

    public void setStrOldPath(String str) {
        this.strOldPath = str;
    }

    public void setStrPID(String str) {
        this.strPID = str;
    }

    public void setStrVideoId(String str) {
        this.strVideoId = str;
    }

    public void setStrVideoTitle(String str) {
        this.strVideoTitle = str;
    }

    /**
     * Arguments go in as id, title, old path and new path, and the PID stays null until setStrPID
     * is called.
     */
    public VideoHideModel(String str, String str2, String str3, String str4) {
        this.strVideoId = str;
        this.strVideoTitle = str2;
        this.strOldPath = str3;
        this.strNewPath = str4;
    }
}
