/*
 * Serializable record of a saved status item, holding its full path, a name and an int type that
 * are set through the constructors or setters.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyModel;

import java.io.Serializable;

public class SavedStatusModel implements Serializable {
    public String strAllPath;
    public String strName;
    public int intType;

    /**
     * The name stays null and the type stays 0 until they are set.
     */
    public SavedStatusModel(String str) {
        this.strAllPath = str;
    }

    public String getName() {
        return this.strName;
    }

    public String getStatusFullPath() {
        return this.strAllPath;
    }

    public int getStatusType() {
        return this.intType;
    }

    public void setStatusFullPath(String str) {
        this.strAllPath = str;
    }

    /**
     * Despite its name, this writes the name field that getName returns, not the full path.
     */
    public void setStatusPath(String str) {
        this.strName = str;
    }

    public void setStatusType(int i) {
        this.intType = i;
    }

    public SavedStatusModel(String str, String str2) {
        this.strAllPath = str;
        this.strName = str2;
    }

    public SavedStatusModel(String str, String str2, int i) {
        this.strAllPath = str;
        this.strName = str2;
        this.intType = i;
    }
}
