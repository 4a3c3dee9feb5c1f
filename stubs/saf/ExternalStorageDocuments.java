// Stand-in for the host's external-storage documents provider (the storage access framework), which Robolectric
// lacks: it serves the emulated storage's folders and files as documents under the system authority, with document
// ids "primary:<path below the storage root>", answering the document, tree and children URIs that DocumentsContract
// builds, so DocumentFile.fromTreeUri can list a granted folder and the content resolver can open its files. A plain
// ContentProvider (Robolectric's resolver calls the query form that DocumentsProvider refuses). Not declared in the
// manifest, since the host owns the authority: a test registers it under AUTHORITY.
package saf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class ExternalStorageDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT = "primary:";
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        try {
            String documentId = documentId(uri);
            if ("children".equals(uri.getLastPathSegment())) {
                String prefix = trim(documentId).equals(ROOT) ? ROOT : trim(documentId) + "/";
                File[] children = file(documentId).listFiles();
                for (File child : children != null ? children : new File[0]) {
                    addRow(cursor, prefix + child.getName(), child);
                }
            } else {
                addRow(cursor, documentId, file(documentId));
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeType(file(documentId(uri)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    /** The document a URI names; under a tree it must lie inside that tree, as the host enforces. */
    private static String documentId(Uri uri) {
        String documentId = DocumentsContract.getDocumentId(uri);
        if (DocumentsContract.isTreeUri(uri)) {
            String tree = trim(DocumentsContract.getTreeDocumentId(uri));
            String document = trim(documentId);
            if (!document.equals(tree) && !document.startsWith(tree.equals(ROOT) ? ROOT : tree + "/")) {
                throw new SecurityException(documentId + " is not in the tree " + tree);
            }
        }
        return documentId;
    }

    /** A trailing "/" (as in the initial URI the app builds) names the same folder. */
    private static String trim(String documentId) {
        return documentId.endsWith("/") ? documentId.substring(0, documentId.length() - 1) : documentId;
    }

    public static File file(String documentId) throws FileNotFoundException {
        if (!documentId.startsWith(ROOT)) {
            throw new FileNotFoundException(documentId);
        }
        File file = new File(Environment.getExternalStorageDirectory(), documentId.substring(ROOT.length()));
        if (!file.exists()) {
            throw new FileNotFoundException(documentId);
        }
        return file;
    }

    private static String mimeType(File file) {
        String mime = file.isDirectory() ? Document.MIME_TYPE_DIR : URLConnection.guessContentTypeFromName(file.getName());
        return mime != null ? mime : "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, String documentId, File file) {
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, mimeType(file)).add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_SIZE, file.length()).add(Document.COLUMN_FLAGS, 0);
    }
}
