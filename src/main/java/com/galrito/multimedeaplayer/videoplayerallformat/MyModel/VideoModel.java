/*
 * Describes one video for the lists: id, title, path, folder, duration, size as text and as a
 * number, resolution and date added, plus selection and long-click flags for the UI. Values arrive
 * through one of three constructors or through setters. strDurations has no setter, so a duration
 * can only come from the nine-argument constructor.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyModel;

public class VideoModel {
    /**
     * The selection and long-click flags start false in every constructor, set explicitly or by
     * Java's default.
     */
    private boolean ifSelected;
    /**
     * Numeric file size kept alongside the text form in strFileSize.
     */
    private long longFileSize;
    private boolean longClick;
    private String strAddDate;
    private String strDurations;
    private String strFileSize;
    private String strFolderName;
    private String strPath;
    private String strResolutions;
    private String strTitleVideo;
    private String strVidID;

    /**
     * Returns the stored long widened to float.
     */
    public float getLongFileSize() {
        return this.longFileSize;
    }

    public String getStrAddDate() {
        return this.strAddDate;
    }

    public String getStrDurations() {
        return this.strDurations;
    }

    public String getStrFileSize() {
        return this.strFileSize;
    }

    public String getStrFolderName() {
        return this.strFolderName;
    }

    public String getStrPath() {
        return this.strPath;
    }

    public String getStrResolutions() {
        return this.strResolutions;
    }

    public String getStrTitleVideo() {
        return this.strTitleVideo;
    }

    public String getStrVidID() {
        return this.strVidID;
    }

    public boolean isIfSelected() {
        return this.ifSelected;
    }

    public boolean isLongClick() { return this.longClick; }


    public void setIfSelected(boolean z) {
        this.ifSelected = z;
    }

    public void setLongClick(boolean z) { this.longClick = z;}


    public void setLongFileSize(long j) {
        this.longFileSize = j;
    }

    public void setStrAddDate(String str) {
        this.strAddDate = str;
    }

    public void setStrFileSize(String str) {
        this.strFileSize = str;
    }

    public void setStrFolderName(String str) {
        this.strFolderName = str;
    }

    public void setStrPath(String str) {
        this.strPath = str;
    }

    public void setStrResolutions(String str) {
        this.strResolutions = str;
    }

    public void setStrTitleVideo(String str) {
        this.strTitleVideo = str;
    }

    public void setStrVidID(String str) {
        this.strVidID = str;
    }

    /**
     * Title, path and duration are set to empty strings, so readers get "" rather than null. Id,
     * folder, size text, resolution and date stay null.
     */
    public VideoModel() {
        this.longClick = false;
        this.ifSelected = false;
        this.strTitleVideo = "";
        this.strPath = "";
        this.strDurations = "";
    }

    /**
     * The argument order differs from the field order: id, title, path, duration, folder, size
     * text, resolution, numeric size and date added.
     */
    public VideoModel(String str, String str2, String str3, String str4, String str5, String str6, String str7, long j, String str8) {
        this.longClick = false;
        this.ifSelected = false;
        this.strVidID = str;
        this.strPath = str3;
        this.strDurations = str4;
        this.strTitleVideo = str2;
        this.strFolderName = str5;
        this.strFileSize = str6;
        this.strResolutions = str7;
        this.longFileSize = j;
        this.strAddDate = str8;
    }

    /**
     * The argument order here is id, path, title, folder, size text, date added and numeric size.
     * Duration and resolution stay null, so getStrDurations returns null for videos built this
     * way.
     */
    public VideoModel(String str, String str2, String str3, String str4, String str5, String str6, long j, long j2) {
        this.strVidID = str;
        this.strPath = str2;
        this.strTitleVideo = str3;
        this.strFolderName = str4;
        this.strFileSize = str5;
        this.strAddDate = str6;
        this.longFileSize = j;
    }
}
