/*
 * Stores hidden-video records in a SQLite table created at schema version 1 and reads back the
 * newest record for a given title. Each method opens the database itself and closes it before
 * returning, so no connection is held between calls.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoHideModel;

/**
 * The videos moved into the private folder: one HidedVideo row each, with the folder the video
 * came from, so that unlocking can put it back.
 */
public class HiddenVideoDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "HiddenVideos.db";
    public static final String TABLE = "HidedVideo";

    public HiddenVideoDbHelper(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising this number changes no tables.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes each new PID higher than any earlier one; findByTitle relies on that
        // order to pick the latest row.
        db.execSQL("CREATE TABLE " + TABLE + " (PID INTEGER PRIMARY KEY AUTOINCREMENT, Video_Id TEXT, "
                + "Video_Title TEXT, Old_Path TEXT, New_Path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertHiddenVideo(Context context, VideoHideModel video) {
        ContentValues values = new ContentValues();
        values.put("Video_Id", video.getStrVideoId());
        values.put("Video_Title", video.getStrVideoTitle());
        values.put("Old_Path", video.getStrOldPath());
        values.put("New_Path", video.getStrNewPath());
        SQLiteDatabase db = getWritableDatabase();
        // Returns the new row's PID, or -1 if the insert fails, without throwing.
        long id = db.insert(TABLE, null, values);
        db.close();
        return id;
    }

    /**
     * The latest row for title, or null when none is stored.
     */
    public VideoHideModel findByTitle(String title) {
        SQLiteDatabase db = getReadableDatabase();
        // Titles may repeat, so ORDER BY PID DESC LIMIT 1 picks the most recently inserted match.
        // The title is bound as a parameter rather than placed in the SQL text.
        Cursor cursor = db.rawQuery("SELECT PID, Video_Id, Video_Title, Old_Path, New_Path FROM " + TABLE
                + " WHERE Video_Title=? ORDER BY PID DESC LIMIT 1", new String[]{title});
        VideoHideModel video = null;
        if (cursor.moveToFirst()) {
            // Columns are read by position in the SELECT order: 0 PID, 1 video ID, 2 title, 3 old
            // path, 4 new path. PID is set separately because the constructor takes only the other
            // four.
            video = new VideoHideModel(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            video.setStrPID(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return video;
    }
}
