/*
 * Groups the VideoModel entries of one folder with that folder's name and path. The list starts
 * empty and can be replaced whole by setArrayList or the three-argument constructor. getArrayList
 * returns the held list itself, so callers that add to it change the model.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyModel;

import java.util.ArrayList;

public class FolderModel {
    private ArrayList<VideoModel> arrayList = new ArrayList();
    private String strFolderName;
    private String strFolderPath;

    public FolderModel(String strFolderName, String strFolderPath) {
        this.strFolderName = strFolderName;
        this.strFolderPath = strFolderPath;
    }

    public ArrayList<VideoModel> getArrayList() {
        return this.arrayList;
    }

    public String getStrFolderName() {
        return this.strFolderName;
    }

    public String getStrFolderPath() {
        return this.strFolderPath;
    }

    /**
     * size() is called before storing, so a null list throws NullPointerException and the old list
     * stays in place.
     */
    public void setArrayList(ArrayList<VideoModel> arrayList) {
        arrayList.size();
        this.arrayList = arrayList;
    }

    public void setStrFolderName(String str) {
        this.strFolderName = str;
    }

    public void setStrFolderPath(String str) {
        this.strFolderPath = str;
    }

    public FolderModel() {
    }

    public FolderModel(String strFolderName, String strFolderPath, ArrayList<VideoModel> arrayList) {
        this.strFolderName = strFolderName;
        this.strFolderPath = strFolderPath;
        this.arrayList = arrayList;
    }
}
