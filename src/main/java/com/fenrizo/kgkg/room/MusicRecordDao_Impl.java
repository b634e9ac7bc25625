/*
 * Room data-access implementation for the music_record table. It inserts records with an INSERT OR
 * REPLACE over twelve columns, deletes single records or lists by localPath, and reads the whole
 * table. Writes and the one-shot read run as suspend functions through DBUtil.performSuspending,
 * with the Continuation as the final argument. getMusicRecordLists instead returns a Flow that
 * reruns the query when music_record changes. Both read methods share the same column lookup and
 * row-to-entity mapping, so a schema change must be reflected in both, and in the insert adapter's
 * column list.
 */
package com.fenrizo.kgkg.room;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicRecordDao_Impl implements MusicRecordDao {
  // The database that every query, insert and delete in this class runs against.
  private final RoomDatabase __db;

  // Shared by the single insert and the list insert, so both bind values the same way.
  private final EntityInsertAdapter<MusicRecordEntity> __insertAdapterOfMusicRecordEntity;

  private final EntityDeleteOrUpdateAdapter<MusicRecordEntity> __deleteAdapterOfMusicRecordEntity;

  public MusicRecordDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE turns a key conflict into replacing the existing row instead of an error,
    // so saving the same record twice leaves one row.
    this.__insertAdapterOfMusicRecordEntity = new EntityInsertAdapter<MusicRecordEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `music_record` (`localPath`,`title`,`artist`,`url`,`pic`,`lrc`,`songId`,`downloadTime`,`saveTimeMs`,`recordDurationMs`,`isClearSing`,`isAccompaniment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final MusicRecordEntity entity) {
        if (entity.getLocalPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLocalPath());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getArtist() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getArtist());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getUrl());
        }
        if (entity.getPic() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPic());
        }
        if (entity.getLrc() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLrc());
        }
        if (entity.getSongId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getSongId());
        }
        // The three time values and two flags are bound with no null check. The flags are int
        // values widened to long for SQLite's integer storage.
        statement.bindLong(8, entity.getDownloadTime());
        statement.bindLong(9, entity.getSaveTimeMs());
        statement.bindLong(10, entity.getRecordDurationMs());
        statement.bindLong(11, entity.isClearSing());
        statement.bindLong(12, entity.isAccompaniment());
      }
    };
    this.__deleteAdapterOfMusicRecordEntity = new EntityDeleteOrUpdateAdapter<MusicRecordEntity>() {
      @Override
      protected String createQuery() {
        // Deletion matches on the primary key, so only the row of that recording is removed.
        return "DELETE FROM `music_record` WHERE `localPath` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final MusicRecordEntity entity) {
        // A null localPath binds NULL, and since `= NULL` never matches in SQL, such a delete
        // removes no row.
        if (entity.getLocalPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLocalPath());
        }
      }
    };
  }

  @Override
  public Object insertMusicRecord(final MusicRecordEntity entity,
      final Continuation<? super Long> $completion) {
    // false and true mean a writable connection inside a transaction, so the insert either
    // completes fully or not at all.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid that SQLite assigned to the inserted or replacing row.
      return __insertAdapterOfMusicRecordEntity.insertAndReturnId(_connection, entity);
    }, $completion);
  }

  @Override
  public Object insertMusicRecordList(final List<MusicRecordEntity> entities,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Every entity in the list is inserted within one transaction, and the ids come back in list
      // order; an empty list yields an empty list.
      return __insertAdapterOfMusicRecordEntity.insertAndReturnIdsList(_connection, entities);
    }, $completion);
  }

  @Override
  public Object deleteMusicRecord(final MusicRecordEntity entity,
      final Continuation<? super Integer> $completion) {
    // Runs as a write transaction like the inserts.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the number of rows removed: 1, or 0 when the row is already gone.
      return __deleteAdapterOfMusicRecordEntity.handle(_connection, entity);
    }, $completion);
  }

  @Override
  public Object deleteMusicRecordList(final List<MusicRecordEntity> entities,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Adds up the rows removed across the list: two entities, one of which is already gone, give
      // 1.
      return __deleteAdapterOfMusicRecordEntity.handleMultiple(_connection, entities);
    }, $completion);
  }

  @Override
  public Flow<List<MusicRecordEntity>> getMusicRecordLists() {
    // SELECT * is safe against column order because each column below is found by name, not
    // position.
    final String _sql = "SELECT * FROM music_record";
    // The table array lists the tables whose changes make the Flow run the query again and emit a
    // new list; false keeps the read outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"music_record"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // getColumnIndexOrThrow fails at once if a column is missing, instead of reading the wrong
        // column.
        final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artist");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pic");
        final int _columnIndexOfLrc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lrc");
        final int _columnIndexOfSongId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "songId");
        final int _columnIndexOfDownloadTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadTime");
        final int _columnIndexOfSaveTimeMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saveTimeMs");
        final int _columnIndexOfRecordDurationMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordDurationMs");
        final int _columnIndexOfIsClearSing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isClearSing");
        final int _columnIndexOfIsAccompaniment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAccompaniment");
        final List<MusicRecordEntity> _result = new ArrayList<MusicRecordEntity>();
        // Each step moves to the next row; an empty table gives an empty list, never null.
        while (_stmt.step()) {
          final String _tmpLocalPath;
          // Text columns are checked with isNull first, so a NULL column becomes a null field
          // rather than text.
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpArtist;
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPic;
          if (_stmt.isNull(_columnIndexOfPic)) {
            _tmpPic = null;
          } else {
            _tmpPic = _stmt.getText(_columnIndexOfPic);
          }
          final String _tmpLrc;
          if (_stmt.isNull(_columnIndexOfLrc)) {
            _tmpLrc = null;
          } else {
            _tmpLrc = _stmt.getText(_columnIndexOfLrc);
          }
          final String _tmpSongId;
          if (_stmt.isNull(_columnIndexOfSongId)) {
            _tmpSongId = null;
          } else {
            _tmpSongId = _stmt.getText(_columnIndexOfSongId);
          }
          final long _tmpDownloadTime;
          _tmpDownloadTime = _stmt.getLong(_columnIndexOfDownloadTime);
          final long _tmpSaveTimeMs;
          _tmpSaveTimeMs = _stmt.getLong(_columnIndexOfSaveTimeMs);
          final long _tmpRecordDurationMs;
          _tmpRecordDurationMs = _stmt.getLong(_columnIndexOfRecordDurationMs);
          final int _tmpIsClearSing;
          // The flag is stored as an integer and narrowed back to int to match the entity field.
          _tmpIsClearSing = (int) (_stmt.getLong(_columnIndexOfIsClearSing));
          final int _tmpIsAccompaniment;
          _tmpIsAccompaniment = (int) (_stmt.getLong(_columnIndexOfIsAccompaniment));
          // Arguments follow the entity constructor's parameter order, which matches the column
          // order used by the insert adapter.
          _result.add(new MusicRecordEntity(_tmpLocalPath,_tmpTitle,_tmpArtist,_tmpUrl,_tmpPic,_tmpLrc,_tmpSongId,_tmpDownloadTime,_tmpSaveTimeMs,_tmpRecordDurationMs,_tmpIsClearSing,_tmpIsAccompaniment));
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getMusicRecordList(final Continuation<? super List<MusicRecordEntity>> $completion) {
    final String _sql = "SELECT * FROM music_record";
    // true and false mean a read-only connection outside a transaction. This returns one snapshot
    // of the table, unlike the Flow above.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artist");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pic");
        final int _columnIndexOfLrc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lrc");
        final int _columnIndexOfSongId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "songId");
        final int _columnIndexOfDownloadTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadTime");
        final int _columnIndexOfSaveTimeMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saveTimeMs");
        final int _columnIndexOfRecordDurationMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordDurationMs");
        final int _columnIndexOfIsClearSing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isClearSing");
        final int _columnIndexOfIsAccompaniment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAccompaniment");
        final List<MusicRecordEntity> _result = new ArrayList<MusicRecordEntity>();
        // Same row mapping as getMusicRecordLists; a change to one must be made in the other.
        while (_stmt.step()) {
          final String _tmpLocalPath;
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpArtist;
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPic;
          if (_stmt.isNull(_columnIndexOfPic)) {
            _tmpPic = null;
          } else {
            _tmpPic = _stmt.getText(_columnIndexOfPic);
          }
          final String _tmpLrc;
          if (_stmt.isNull(_columnIndexOfLrc)) {
            _tmpLrc = null;
          } else {
            _tmpLrc = _stmt.getText(_columnIndexOfLrc);
          }
          final String _tmpSongId;
          if (_stmt.isNull(_columnIndexOfSongId)) {
            _tmpSongId = null;
          } else {
            _tmpSongId = _stmt.getText(_columnIndexOfSongId);
          }
          final long _tmpDownloadTime;
          _tmpDownloadTime = _stmt.getLong(_columnIndexOfDownloadTime);
          final long _tmpSaveTimeMs;
          _tmpSaveTimeMs = _stmt.getLong(_columnIndexOfSaveTimeMs);
          final long _tmpRecordDurationMs;
          _tmpRecordDurationMs = _stmt.getLong(_columnIndexOfRecordDurationMs);
          final int _tmpIsClearSing;
          _tmpIsClearSing = (int) (_stmt.getLong(_columnIndexOfIsClearSing));
          final int _tmpIsAccompaniment;
          _tmpIsAccompaniment = (int) (_stmt.getLong(_columnIndexOfIsAccompaniment));
          _result.add(new MusicRecordEntity(_tmpLocalPath,_tmpTitle,_tmpArtist,_tmpUrl,_tmpPic,_tmpLrc,_tmpSongId,_tmpDownloadTime,_tmpSaveTimeMs,_tmpRecordDurationMs,_tmpIsClearSing,_tmpIsAccompaniment));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAllMusicRecords(final Continuation<? super Integer> $completion) {
    final String _sql = "DELETE FROM music_record";
    // Runs as a write transaction so the table is cleared as one unit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // DELETE returns no rows, so a single step runs the whole statement.
        _stmt.step();
        // Reports how many rows the DELETE removed, for example 0 when the table was already
        // empty.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The entity's fields need no type converters, so Room receives an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
