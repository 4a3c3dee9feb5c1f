// Stand-in for the device's media provider (authority "media"), which Robolectric lacks. It indexes the video and
// image files under the emulated external storage into an SQLite table (name, path, size, date, folder; an MP4's
// duration and resolution, or a WAV's duration, read from its header), answers queries, updates and deletes of the MediaStore
// collections, and the delete request (MediaStore.createDeleteRequest), whose confirm screen is DeleteRequestActivity.
// Tests register it: Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package mediaprovider;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Files.FileColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    static final String[] VIDEO = {"mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov", "flv", "ts", "wmv"};
    static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // An in-memory database: the index starts empty with each provider and is rebuilt by sync,
        // whereas the device's provider keeps a persistent one.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                + " resolution TEXT, width INTEGER, height INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " relative_path TEXT, mime_type TEXT, media_type INTEGER)");
        return true;
    }

    /** Brings the table in line with the files on the storage: new files are added, gone ones dropped. */
    void sync() {
        File root = Environment.getExternalStorageDirectory();
        List<File> found = new ArrayList<>();
        collect(root, found);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : found) {
            paths.add(f.getAbsolutePath());
            Cursor c = db.query("files", new String[]{"_size", "date_modified"}, "_data=?", new String[]{f.getAbsolutePath()}, null, null, null);
            boolean same = c.moveToFirst() && c.getLong(0) == f.length() && c.getLong(1) == f.lastModified() / 1000;
            boolean known = c.getCount() > 0;
            c.close();
            if (!same) {
                ContentValues v = describe(f, root);
                if (known) db.update("files", v, "_data=?", new String[]{f.getAbsolutePath()});
                else db.insert("files", null, v);
            }
        }
        Cursor c = db.query("files", new String[]{"_data"}, null, null, null, null, null);
        while (c.moveToNext()) {
            if (!paths.contains(c.getString(0))) db.delete("files", "_data=?", new String[]{c.getString(0)});
        }
        c.close();
    }

    static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, out);
            else if (mediaType(f.getName()) != FileColumns.MEDIA_TYPE_NONE) out.add(f);
        }
    }

    /**
     * Only video and image extensions count, so the files collection holds no audio or other
     * files, unlike the device's.
     */
    static int mediaType(String name) {
        if (name.lastIndexOf('.') <= 0) return FileColumns.MEDIA_TYPE_NONE;
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String e : VIDEO) if (e.equals(ext)) return FileColumns.MEDIA_TYPE_VIDEO;
        for (String e : IMAGE) if (e.equals(ext)) return FileColumns.MEDIA_TYPE_IMAGE;
        return FileColumns.MEDIA_TYPE_NONE;
    }

    static ContentValues describe(File f, File root) {
        ContentValues v = new ContentValues();
        String name = f.getName();
        int type = mediaType(name);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        File parent = f.getParentFile();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", name.substring(0, name.lastIndexOf('.')));
        v.put("_size", f.length());
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("bucket_display_name", parent.getName());
        v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        String rel = root.toURI().relativize(parent.toURI()).getPath();
        v.put("relative_path", rel);
        v.put("media_type", type);
        // Built from the extension, so some types differ from the device's: a .mov gets video/mov
        // here, not video/quicktime.
        v.put("mime_type", (type == FileColumns.MEDIA_TYPE_VIDEO ? "video/" : "image/") + (ext.equals("jpg") ? "jpeg" : ext.equals("mkv") ? "x-matroska" : ext));
        // Only MP4-style box headers give values here, so files in other containers, such as mkv
        // or webm, get no duration or resolution.
        if (type == FileColumns.MEDIA_TYPE_VIDEO) {
            long[] info = readMediaInfo(f);
            if (info != null) {
                v.put("duration", info[0]);
                if (info[1] > 0) {
                    v.put("width", info[1]);
                    v.put("height", info[2]);
                    v.put("resolution", info[1] + "x" + info[2]);
                }
            }
        }
        return v;
    }

    /**
     * Duration in ms, width and height from an MP4's moov/mvhd and the first visual trak/tkhd, or a
     * WAV's duration (its data size over its byte rate); null if none.
     */
    static long[] readMediaInfo(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            long[] out = {0, 0, 0};
            if (in.length() >= 12 && in.readInt() == 0x52494646) {
                long byteRate = 0;
                for (long pos = 12; pos + 8 <= in.length(); ) {
                    in.seek(pos);
                    int id = in.readInt();
                    long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    if (id == 0x666d7420) {
                        in.skipBytes(8);
                        byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    } else if (id == 0x64617461 && byteRate > 0) {
                        out[0] = size * 1000 / byteRate;
                        return out;
                    }
                    pos += 8 + size + (size & 1);
                }
                return null;
            }
            boolean seen = walk(in, 0, in.length(), out);
            return seen ? out : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static boolean walk(RandomAccessFile in, long start, long end, long[] out) throws IOException {
        boolean seen = false;
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) break;
            long body = pos + header;
            if (type.equals("moov") || type.equals("trak")) {
                seen |= walk(in, body, pos + size, out);
            } else if (type.equals("mvhd")) {
                in.seek(body);
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long scale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (scale > 0) out[0] = duration * 1000 / scale;
                seen = true;
            } else if (type.equals("tkhd") && out[1] == 0) {
                in.seek(body);
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 32 : 20) + 52);
                out[1] = (in.readInt() & 0xffffffffL) >> 16;
                out[2] = (in.readInt() & 0xffffffffL) >> 16;
            }
            pos += size;
        }
        return seen;
    }

    /** The rows a MediaStore uri names: a collection (video, images, files) or one item by its id. */
    static String where(Uri uri, String selection) {
        List<String> seg = uri.getPathSegments();
        String type = seg.size() > 1 ? seg.get(1) : "file";
        String w = type.equals("video") ? "media_type=3" : type.equals("images") ? "media_type=1" : "media_type!=0";
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) w += " AND _id=" + last;
        return TextUtils.isEmpty(selection) ? w : w + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query rescans the storage first, so files written directly appear at once; the
        // device's provider sees them only after a media scan.
        sync();
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /** Deleting a row deletes its file, as the device's provider does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        sync();
        String w = where(uri, selection);
        Cursor c = db.query("files", new String[]{"_data"}, w, selectionArgs, null, null, null);
        while (c.moveToNext()) new File(c.getString(0)).delete();
        c.close();
        return db.delete("files", w, selectionArgs);
    }

    /** A new _data moves the file there. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        sync();
        String w = where(uri, selection);
        if (values.containsKey("_data")) {
            Cursor c = db.query("files", new String[]{"_data"}, w, selectionArgs, null, null, null);
            while (c.moveToNext()) new File(c.getString(0)).renameTo(new File(values.getAsString("_data")));
            c.close();
        }
        return db.update("files", values, w, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No row is created, unlike the device's provider: this only returns the uri of the row
        // sync found for that _data, or null.
        sync();
        Cursor c = db.query("files", new String[]{"_id"}, "_data=?", new String[]{values.getAsString("_data")}, null, null, null);
        Uri item = c.moveToFirst() ? Uri.withAppendedPath(uri, String.valueOf(c.getLong(0))) : null;
        c.close();
        return item;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the device's provider gives the MIME type of the item or collection.
        return null;
    }

    /** MediaStore.createDeleteRequest: a PendingIntent that opens the confirm screen for the given items. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Other methods, such as the write or trash request that the device's provider handles,
        // give null here.
        if (!"create_delete_request".equals(method)) return null;
        ClipData clip = extras.getParcelable("clip_data");
        Intent intent = new Intent(getContext(), DeleteRequestActivity.class);
        intent.setClipData(clip);
        Bundle result = new Bundle();
        // A new PendingIntent per request: updating the previous one would keep its ClipData (only extras change).
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return result;
    }
}
