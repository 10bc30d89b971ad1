package v4;

import android.database.Cursor;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The two reads of a table's schema that the generated validation of AppDataBase_Impl calls and
 * Room keeps to itself: the column pairs of its foreign keys and the columns of one index.
 */
public final class TableInfoReader {
    private TableInfoReader() {
    }

    /** The rows of a PRAGMA foreign_key_list cursor, sorted by key id and then by sequence. */
    public static List<TableInfo.ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
        // Columns are found by name before the loop. moveToNext starts from the cursor's current
        // position, so a fresh cursor yields all rows, and the caller still owns and closes the
        // cursor.
        final int idColumnIndex = cursor.getColumnIndex("id");
        final int seqColumnIndex = cursor.getColumnIndex("seq");
        final int fromColumnIndex = cursor.getColumnIndex("from");
        final int toColumnIndex = cursor.getColumnIndex("to");
        final List<TableInfo.ForeignKeyWithSequence> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(new TableInfo.ForeignKeyWithSequence(cursor.getInt(idColumnIndex),
                    cursor.getInt(seqColumnIndex), cursor.getString(fromColumnIndex),
                    cursor.getString(toColumnIndex)));
        }
        Collections.sort(result);
        return result;
    }

    /** The index called name as the database holds it, or null when it can't be read. */
    public static TableInfo.Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
        try (Cursor cursor = database.query("PRAGMA index_xinfo(`" + name + "`)")) {
            final int seqnoColumnIndex = cursor.getColumnIndex("seqno");
            final int cidColumnIndex = cursor.getColumnIndex("cid");
            final int nameColumnIndex = cursor.getColumnIndex("name");
            final int descColumnIndex = cursor.getColumnIndex("desc");
            if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                return null;
            }
            // Both maps are keyed by seqno, so values come out in index order and the column and
            // order lists stay aligned. For an index on (b DESC, a) they give [b, a] and [DESC,
            // ASC], and the trailing row id row is skipped.
            final TreeMap<Integer, String> columns = new TreeMap<>();
            final TreeMap<Integer, String> orders = new TreeMap<>();
            while (cursor.moveToNext()) {
                // a negative cid is SQLite's row id, which no index declares
                if (cursor.getInt(cidColumnIndex) < 0) {
                    continue;
                }
                final int seq = cursor.getInt(seqnoColumnIndex);
                columns.put(seq, cursor.getString(nameColumnIndex));
                orders.put(seq, cursor.getInt(descColumnIndex) > 0 ? "DESC" : "ASC");
            }
            return new TableInfo.Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        }
    }
}
