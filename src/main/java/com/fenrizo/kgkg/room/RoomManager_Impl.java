/*
 * Builds the database behind RoomManager. The open delegate creates both tables and the identity
 * row on a new file, drops them for a destructive reset, starts change tracking on open, and
 * checks that music_song and music_record match their entities. The invalidation tracker watches
 * those two tables, which lets DAO flows rerun their queries. The DAO getters create each DAO at
 * most once and share it.
 */
package com.fenrizo.kgkg.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Room implementation of RoomManager: creates the two tables of its entities, checks their
 * schema on open, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomManager_Impl extends RoomManager {
  // Stored in room_master_table when the tables are created and passed as both hashes to the open
  // delegate, so a later open can tell whether the stored schema still matches.
  private static final String IDENTITY_HASH = "6f1c2a4e8b0d4c7fa3e25b9d1c0e7a42";

  // The columns and types here must agree with the arrays passed to validate for music_song, or
  // every open fails the schema check.
  private static final String CREATE_MUSIC_SONG = "CREATE TABLE IF NOT EXISTS `music_song` (`localPath` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `url` TEXT NOT NULL, `pic` TEXT NOT NULL, `lrc` TEXT NOT NULL, `songId` TEXT NOT NULL, `isPending` TEXT NOT NULL, PRIMARY KEY(`localPath`))";

  private static final String CREATE_MUSIC_RECORD = "CREATE TABLE IF NOT EXISTS `music_record` (`localPath` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `url` TEXT NOT NULL, `pic` TEXT NOT NULL, `lrc` TEXT NOT NULL, `songId` TEXT NOT NULL, `downloadTime` INTEGER NOT NULL, `saveTimeMs` INTEGER NOT NULL, `recordDurationMs` INTEGER NOT NULL, `isClearSing` INTEGER NOT NULL, `isAccompaniment` INTEGER NOT NULL, PRIMARY KEY(`localPath`))";

  private volatile MusicSongDao _musicSongDao;

  private volatile MusicRecordDao _musicRecordDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, CREATE_MUSIC_SONG);
        SQLite.execSQL(connection, CREATE_MUSIC_RECORD);
        // Row 42 keeps the identity hash; INSERT OR REPLACE rewrites it after the tables are
        // dropped and created again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the two data tables are dropped; room_master_table stays and is rewritten by
        // createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `music_song`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `music_record`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Sets up change tracking on the opened connection, which the invalidation tracker needs
        // before it can report writes to either table.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
        final RoomOpenDelegate.ValidationResult song = validate(connection, "music_song",
            new String[] {"localPath", "title", "artist", "url", "pic", "lrc", "songId", "isPending"},
            new String[] {"TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT"});
        // The first failing table is returned, so music_record is only checked once music_song
        // matches.
        if (!song.isValid) {
          return song;
        }
        return validate(connection, "music_record",
            new String[] {"localPath", "title", "artist", "url", "pic", "lrc", "songId", "downloadTime", "saveTimeMs", "recordDurationMs", "isClearSing", "isAccompaniment"},
            new String[] {"TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER"});
      }
    };
  }

  // Compares the table found in the database with the one the entity describes; localPath is the
  // primary key of both, every column is NOT NULL.
  private static RoomOpenDelegate.ValidationResult validate(final SQLiteConnection connection,
      final String table, final String[] names, final String[] types) {
    final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(names.length);
    for (int i = 0; i < names.length; i++) {
      // The fourth argument is the column's place in the primary key: 1 for index 0, localPath,
      // and 0 for the rest. For music_record, saveTimeMs at index 8 becomes an INTEGER column with
      // position 0.
      _columns.put(names[i], new TableInfo.Column(names[i], types[i], true, i == 0 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
    }
    // No foreign keys or indices are expected, so an index found on either table makes the
    // comparison fail.
    final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.Companion.read(connection, table);
    if (!_info.equals(_existing)) {
      return new RoomOpenDelegate.ValidationResult(false, table + "(com.fenrizo.kgkg.room).\n"
          + " Expected:\n" + _info + "\n Found:\n" + _existing);
    }
    return new RoomOpenDelegate.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are involved; only these two table names can be observed by DAO
    // flows.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "music_song", "music_record");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys to handle; all rows of both tables are
    // deleted while the tables remain.
    super.performClear(false, "music_song", "music_record");
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    // Each DAO maps to an empty list: neither needs a type converter.
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(MusicSongDao.class), new ArrayList<KClass<?>>());
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(MusicRecordDao.class), new ArrayList<KClass<?>>());
    return _typeConvertersMap;
  }

  @Override
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    return new HashSet<KClass<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> createAutoMigrations(
      final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public MusicSongDao getMusicSongDao() {
    // The first check runs without the lock; the volatile field makes a DAO built on another
    // thread visible here.
    if (_musicSongDao != null) {
      return _musicSongDao;
    }
    synchronized (this) {
      // Checked again under the lock, so two threads that both saw null build just one
      // MusicSongDao_Impl.
      if (_musicSongDao == null) {
        _musicSongDao = new MusicSongDao_Impl(this);
      }
      return _musicSongDao;
    }
  }

  @Override
  public MusicRecordDao getMusicRecordDao() {
    if (_musicRecordDao != null) {
      return _musicRecordDao;
    }
    synchronized (this) {
      if (_musicRecordDao == null) {
        _musicRecordDao = new MusicRecordDao_Impl(this);
      }
      return _musicRecordDao;
    }
  }
}
