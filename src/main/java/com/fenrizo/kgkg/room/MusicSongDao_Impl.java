/*
 * Maps MusicSongDao's suspend and Flow calls onto SQL against music_song. Writes go through three
 * adapters: two inserts that share bindEntity and a delete keyed on localPath.
 * DBUtil.performSuspending runs each write in a transaction. Reads prepare a select and pass the
 * statement to readAll, which turns rows into MusicSongEntity objects. bindText and getText carry
 * null between Kotlin and SQL NULL in both directions.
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of MusicSongDao, in the form of MusicRecordDao_Impl. The two insert adapters
 * differ only in their conflict clause; reads build MusicSongEntity objects column by column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicSongDao_Impl implements MusicSongDao {
  // bindEntity fills the eight placeholders with indexes 1 to 8 in this column order, so a column
  // added here needs a bindText call at the matching index.
  private static final String COLUMNS = "(`localPath`,`title`,`artist`,`url`,`pic`,`lrc`,`songId`,`isPending`) VALUES (?,?,?,?,?,?,?,?)";

  private final RoomDatabase __db;

  private final EntityInsertAdapter<MusicSongEntity> __insertAdapterOfMusicSongEntity;

  private final EntityInsertAdapter<MusicSongEntity> __insertAdapterOfMusicSongEntity_1;

  private final EntityDeleteOrUpdateAdapter<MusicSongEntity> __deleteAdapterOfMusicSongEntity;

  public MusicSongDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMusicSongEntity = new EntityInsertAdapter<MusicSongEntity>() {
      @Override
      protected String createQuery() {
        // With REPLACE, a stored row with the same localPath, the primary key, is deleted and the
        // new one written, so every field takes the new values.
        return "INSERT OR REPLACE INTO `music_song` " + COLUMNS;
      }

      @Override
      protected void bind(final SQLiteStatement statement, final MusicSongEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__insertAdapterOfMusicSongEntity_1 = new EntityInsertAdapter<MusicSongEntity>() {
      @Override
      protected String createQuery() {
        // With IGNORE, an entity whose localPath is already stored is skipped without error and
        // the stored row keeps its values.
        return "INSERT OR IGNORE INTO `music_song` " + COLUMNS;
      }

      @Override
      protected void bind(final SQLiteStatement statement, final MusicSongEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__deleteAdapterOfMusicSongEntity = new EntityDeleteOrUpdateAdapter<MusicSongEntity>() {
      @Override
      protected String createQuery() {
        // Only the key is bound, so the row with the entity's localPath is deleted whatever its
        // other fields hold.
        return "DELETE FROM `music_song` WHERE `localPath` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final MusicSongEntity entity) {
        bindText(statement, 1, entity.getLocalPath());
      }
    };
  }

  private static void bindEntity(final SQLiteStatement statement, final MusicSongEntity entity) {
    bindText(statement, 1, entity.getLocalPath());
    bindText(statement, 2, entity.getTitle());
    bindText(statement, 3, entity.getArtist());
    bindText(statement, 4, entity.getUrl());
    bindText(statement, 5, entity.getPic());
    bindText(statement, 6, entity.getLrc());
    bindText(statement, 7, entity.getSongId());
    bindText(statement, 8, entity.isPending());
  }

  // A null field binds SQL NULL, because bindText takes a non-null String.
  private static void bindText(final SQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  @Override
  public Object insertMusicSong(final MusicSongEntity cache,
      final Continuation<? super Long> $completion) {
    // Asks for a writable connection inside a transaction; insertAndReturnId gives back the rowid
    // of the written row.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfMusicSongEntity.insertAndReturnId(_connection, cache);
    }, $completion);
  }

  @Override
  public Object insertMusicSongList(final MusicSongEntity questionList,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Inserts the one entity passed in; on a localPath conflict the stored row stays and the
      // call still returns Unit.
      __insertAdapterOfMusicSongEntity_1.insert(_connection, questionList);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteMusicSong(final MusicSongEntity entity,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle returns how many rows the delete touched: 1 when the localPath was stored, 0
      // otherwise.
      return __deleteAdapterOfMusicSongEntity.handle(_connection, entity);
    }, $completion);
  }

  @Override
  public Object deleteMusicSongList(final List<MusicSongEntity> entities,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handleMultiple runs the delete once per entity and adds up the counts, so two entities
      // with the same localPath count 1, not 2.
      return __deleteAdapterOfMusicSongEntity.handleMultiple(_connection, entities);
    }, $completion);
  }

  @Override
  public Object getMusicSongLists(final Continuation<? super List<MusicSongEntity>> $completion) {
    final String _sql = "select * from music_song";
    // Read-only and without a transaction; the whole table is loaded, giving an empty list for an
    // empty table.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return readAll(_connection.prepare(_sql));
    }, $completion);
  }

  @Override
  public Flow<List<MusicSongEntity>> getMusicSongListsByFlow() {
    final String _sql = "select * from music_song";
    // Reruns the query after each committed change to music_song.
    return FlowUtil.createFlow(__db, false, new String[] {"music_song"}, (_connection) -> {
      // Each rerun prepares a fresh statement, because readAll closes the one it is given.
      return readAll(_connection.prepare(_sql));
    });
  }

  @Override
  public Object getMusicSongListsByProxySing(
      final Continuation<? super List<MusicSongEntity>> $completion) {
    // isPending is a TEXT column, so the match is on the string; rows holding any other text are
    // left out.
    final String _sql = "select * from music_song where isPending = '1'";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return readAll(_connection.prepare(_sql));
    }, $completion);
  }

  @Override
  public Object getMusicSongListBySongId(final String songId,
      final Continuation<? super MusicSongEntity> $completion) {
    final String _sql = "select * from music_song where songId = ? limit 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      bindText(_stmt, 1, songId);
      final List<MusicSongEntity> _rows = readAll(_stmt);
      // limit 1 yields at most one row; when no songId matches, the empty list becomes null.
      return _rows.isEmpty() ? null : _rows.get(0);
    }, $completion);
  }

  @Override
  public Object deleteSongBySongId(final String songId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "DELETE FROM music_song WHERE songId = ?";
    // Runs in a write transaction like the adapter deletes; finally closes the statement even when
    // step throws.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindText(_stmt, 1, songId);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Steps through the prepared statement and closes it, also when a column lookup throws.
  private static List<MusicSongEntity> readAll(final SQLiteStatement _stmt) {
    try {
      // Columns are found by name, so the order select * yields does not matter; a missing column
      // throws before any row is read.
      final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
      final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
      final int _columnIndexOfArtist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "artist");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pic");
      final int _columnIndexOfLrc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lrc");
      final int _columnIndexOfSongId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "songId");
      final int _columnIndexOfIsPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPending");
      final List<MusicSongEntity> _result = new ArrayList<MusicSongEntity>();
      // step returns false after the last row, so a query with no matches leaves the list empty.
      while (_stmt.step()) {
        _result.add(new MusicSongEntity(
            getText(_stmt, _columnIndexOfLocalPath),
            getText(_stmt, _columnIndexOfTitle),
            getText(_stmt, _columnIndexOfArtist),
            getText(_stmt, _columnIndexOfUrl),
            getText(_stmt, _columnIndexOfPic),
            getText(_stmt, _columnIndexOfLrc),
            getText(_stmt, _columnIndexOfSongId),
            getText(_stmt, _columnIndexOfIsPending)));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static String getText(final SQLiteStatement _stmt, final int index) {
    // isNull is checked first so a SQL NULL comes back as a Kotlin null rather than being read as
    // text.
    return _stmt.isNull(index) ? null : _stmt.getText(index);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every field is bound and read as TEXT.
    return Collections.emptyList();
  }
}
