/*
 * Opens the video player for a row. On click it serializes the adapter's whole video list to JSON
 * with Gson and starts the player with the row index. It then stores that JSON in shared
 * preferences under "MyObject".
 */
package app.whatsapp.status;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.Video_Player;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import model.VideoItem;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoOpenClickListener(VideoAdapter videoAdapter, int i) {
        this.adapter = videoAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoAdapter videoAdapter = this.adapter;
        int i = this.position;
        Objects.requireNonNull(videoAdapter);
        Gson gson = new Gson();
        ArrayList<VideoItem> arrayList = videoAdapter.videos;
        String json;
        // A null list is still written out, as the JSON literal null, the same text Gson.toJson
        // gives for a null object.
        if (arrayList == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(jsonNull, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        } else {
            // Only the raw ArrayList class is passed, so Gson picks each element's adapter from
            // its runtime class.
            Class<?> cls = arrayList.getClass();
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(arrayList, cls, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        }
        Intent intent = new Intent(videoAdapter.context, Video_Player.class);
        // The intent carries only the index and a fixed "down" value of 3; the list itself travels
        // through preferences.
        intent.putExtra("pos", i);
        intent.putExtra("down", 3);
        videoAdapter.context.startActivity(intent);
        // Mode 0 is MODE_PRIVATE. startActivity only queues the launch on the main thread, so this
        // synchronous commit completes before the player can run.
        SharedPreferences.Editor edit = videoAdapter.context.getSharedPreferences("yourPrefsKey", 0).edit();
        edit.putString("MyObject", json);
        edit.commit();
    }
}
