/*
 * Implements LocalizedStringDao on a Room database with hand-bound SQLite statements on the
 * localizedString table. The constructor builds an insertion adapter and a shared delete statement
 * on the same database. insertAll runs the adapter inside a transaction. findByLabel acquires a
 * pooled query, reads at most one row through a cursor, then releases both. Columns stringLabel
 * and string_value map to the two LocalizedString fields.
 */
package app.localization;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocalizedStringDaoImpl implements LocalizedStringDao {
    public final EntityInsertionAdapter __insertionAdapterOfLocalizedString;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final RoomDatabase __db;

    public LocalizedStringDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalizedString = new EntityInsertionAdapter<LocalizedString>(__db) {
            @Override // db.InsertionAdapter
            public String createQuery() {
                // With OR REPLACE, a row that collides with an existing one on a unique constraint
                // replaces it instead of failing the whole batch.
                return "INSERT OR REPLACE INTO `localizedString` (`stringLabel`,`string_value`) VALUES (?,?)";
            }

            @Override // db.InsertionAdapter
            public void bind(SupportSQLiteStatement statement, LocalizedString value) {
                // Placeholders are 1-based and follow the column order in the query: 1 is
                // stringLabel and 2 is string_value. Null fields are bound as SQL NULL.
                if (value.getStringLabel() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getStringLabel());
                }
                if (value.getStringValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getStringValue());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // db.SharedStatement
            public String createQuery() {
                return "DELETE from localizedString";
            }
        };
    }

    public static List getTypeConverters() {
        return Collections.emptyList();
    }

    @Override // app.localization.LocalizedStringDao
    public void insertAll(List<LocalizedString> strings) {
        this.__db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
        // no row from the list is kept.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLocalizedString.insert(strings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.localization.LocalizedStringDao
    public LocalizedString findByLabel(String label) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM localizedString WHERE stringLabel = ? LIMIT 1", 1);
        // A null label binds NULL, and = NULL is never true in SQL, so no row matches and the
        // method returns null.
        if (label == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, label);
        }
        this.__db.assertNotSuspendingTransaction();
        LocalizedString _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so they stay right whatever column order
            // SELECT * returns; a missing column throws.
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "stringLabel");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "string_value");
            if (_cursor.moveToFirst()) {
                String tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                String tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                _result = new LocalizedString(tmpLabel, tmpValue);
            }
            return _result;
        } finally {
            _cursor.close();
            // Doing this in finally returns the pooled statement and closes the cursor even when
            // reading throws.
            _statement.release();
        }
    }
}
