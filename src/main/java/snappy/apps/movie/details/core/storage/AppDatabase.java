/*
 * Stores torrents and tags in SQLite through SQLiteOpenHelper, which creates the three tables when
 * the database file is first made. Torrent rows are written whole, replacing any row with the same
 * id, and read back oldest first; the metadata blob is fetched on its own by id. addTag, updateTag
 * and deleteTag each re-query all tags and push the list into one shared LiveData, so observers of
 * getTags see those changes; adding or removing a torrent's tag link does not touch that list.
 */
package snappy.apps.movie.details.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import snappy.apps.movie.details.core.model.data.entity.Torrent;
import snappy.apps.movie.details.ui.tag.TagInfo;

/**
 * The app's own database; a torrent's row also keeps its metadata (the info dictionary) once known.
 * Tags are kept in tags, and which torrent carries which in torrent_tags.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private final MutableLiveData<List<TagInfo>> tags = new MutableLiveData<>();

    public AppDatabase(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the text primary key, so saving a torrent whose id exists replaces its row;
        // metadata may be null until it is known.
        db.execSQL("CREATE TABLE torrents (id TEXT PRIMARY KEY, source TEXT NOT NULL, name TEXT NOT NULL,"
                + " download_path TEXT NOT NULL, date_added INTEGER NOT NULL, sequential_download INTEGER NOT NULL,"
                + " paused INTEGER NOT NULL, metadata BLOB)");
        db.execSQL("CREATE TABLE tags (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, color INTEGER NOT NULL)");
        // The composite key stops a torrent from carrying the same tag twice.
        db.execSQL("CREATE TABLE torrent_tags (torrent_id TEXT NOT NULL, tag_id INTEGER NOT NULL,"
                + " PRIMARY KEY (torrent_id, tag_id))");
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
        // CONFLICT_REPLACE deletes the row with this id and inserts the new one, so saving an
        // existing torrent with null metadata leaves its stored metadata null.
        getWritableDatabase().insertWithOnConflict("torrents", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Torrent> getTorrents() {
        List<Torrent> torrents = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, source, name, download_path, date_added,"
                + " sequential_download, paused FROM torrents ORDER BY date_added", null)) {
            while (c.moveToNext()) {
                // Booleans are stored as integers, so any nonzero value reads back as true.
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
            // Returns null both when no row has this id and when the row's metadata is still null.
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }

    /** All tags by name, set again after each change of a tag. */
    public LiveData<List<TagInfo>> getTags() {
        // The list is loaded on the first request only; setValue must run on the main thread, so
        // this first call and every tag change must happen there.
        if (tags.getValue() == null) {
            tags.setValue(queryTags(null));
        }
        return tags;
    }

    public List<TagInfo> getTorrentTags(String torrentId) {
        return queryTags(torrentId);
    }

    private List<TagInfo> queryTags(String torrentId) {
        List<TagInfo> list = new ArrayList<>();
        // A null torrentId selects every tag; otherwise the join keeps only tags linked to that
        // torrent. Both results are sorted by name.
        try (Cursor c = torrentId == null
                ? getReadableDatabase().rawQuery("SELECT id, name, color FROM tags ORDER BY name", null)
                : getReadableDatabase().rawQuery("SELECT id, name, color FROM tags JOIN torrent_tags ON tag_id = id"
                        + " WHERE torrent_id = ? ORDER BY name", new String[]{torrentId})) {
            while (c.moveToNext()) {
                list.add(new TagInfo(c.getLong(0), c.getString(1), c.getInt(2)));
            }
        }
        return list;
    }

    public TagInfo addTag(String name, int color) {
        // insert returns the new row id, or -1 on failure, and that value becomes the tag's id.
        TagInfo tag = new TagInfo(getWritableDatabase().insert("tags", null, tagValues(name, color)), name, color);
        tags.setValue(queryTags(null));
        return tag;
    }

    public void updateTag(TagInfo tag) {
        getWritableDatabase().update("tags", tagValues(tag.name, tag.color), "id = ?", new String[]{String.valueOf(tag.id)});
        tags.setValue(queryTags(null));
    }

    public void deleteTag(long id) {
        String[] args = {String.valueOf(id)};
        // The tag's links are deleted along with the tag, so no torrent_tags row keeps its id
        // afterwards.
        getWritableDatabase().delete("torrent_tags", "tag_id = ?", args);
        getWritableDatabase().delete("tags", "id = ?", args);
        tags.setValue(queryTags(null));
    }

    private static ContentValues tagValues(String name, int color) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("color", color);
        return values;
    }

    public void addTorrentTag(String torrentId, long tagId) {
        ContentValues values = new ContentValues();
        values.put("torrent_id", torrentId);
        values.put("tag_id", tagId);
        // With the composite key, CONFLICT_IGNORE makes adding an existing link a no-op rather
        // than an error.
        getWritableDatabase().insertWithOnConflict("torrent_tags", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeTorrentTag(String torrentId, long tagId) {
        getWritableDatabase().delete("torrent_tags", "torrent_id = ? AND tag_id = ?",
                new String[]{torrentId, String.valueOf(tagId)});
    }

    /** The ids of the torrents that carry the tag, or any tag when tagId is null. */
    public Set<String> getTaggedTorrents(Long tagId) {
        Set<String> ids = new HashSet<>();
        // The set collapses the repeats the unfiltered query returns when one torrent carries
        // several tags.
        try (Cursor c = tagId == null
                ? getReadableDatabase().rawQuery("SELECT torrent_id FROM torrent_tags", null)
                : getReadableDatabase().rawQuery("SELECT torrent_id FROM torrent_tags WHERE tag_id = ?",
                        new String[]{tagId.toString()})) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }
}
