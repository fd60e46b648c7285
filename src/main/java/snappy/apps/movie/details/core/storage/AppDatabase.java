package snappy.apps.movie.details.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.core.model.data.entity.Torrent;

/**
 * The app's own database; a torrent's row also keeps its metadata (the info dictionary) once known.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public AppDatabase(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE torrents (id TEXT PRIMARY KEY, source TEXT NOT NULL, name TEXT NOT NULL,"
                + " download_path TEXT NOT NULL, date_added INTEGER NOT NULL, sequential_download INTEGER NOT NULL,"
                + " paused INTEGER NOT NULL, metadata BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveTorrent(Torrent torrent, byte[] metadata) {
        ContentValues values = new ContentValues();
        values.put("id", torrent.id);
        values.put("source", torrent.source);
        values.put("name", torrent.name);
        values.put("download_path", torrent.downloadPath);
        values.put("date_added", torrent.dateAdded);
        values.put("sequential_download", torrent.sequentialDownload);
        values.put("paused", torrent.paused);
        values.put("metadata", metadata);
        getWritableDatabase().insertWithOnConflict("torrents", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Torrent> getTorrents() {
        List<Torrent> torrents = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, source, name, download_path, date_added,"
                + " sequential_download, paused FROM torrents ORDER BY date_added", null)) {
            while (c.moveToNext()) {
                Torrent torrent = new Torrent(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4));
                torrent.sequentialDownload = c.getInt(5) != 0;
                torrent.paused = c.getInt(6) != 0;
                torrents.add(torrent);
            }
        }
        return torrents;
    }

    public byte[] getMetadata(String id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT metadata FROM torrents WHERE id = ?", new String[]{id})) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }
}
