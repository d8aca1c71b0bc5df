/*
 * Connects the FastingDb schema to SQLite: it builds the open helper whose callbacks create, drop,
 * open and check the three tables, sets up change tracking for them, and lazily creates one DAO
 * instance per accessor. On open, each table read from the file is compared with its expected
 * layout, and a mismatch is reported as a failed validation that carries both layouts in its
 * message. The create statements, validation maps, tracked table list and clearAllTables deletions
 * must all name the same tables and columns.
 */
package com.jalrorex.fasting.ui.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FastingDb_Impl extends FastingDb {
  // Cached DAOs; volatile so that a DAO built under the lock is visible to threads that read it
  // outside the lock.
  private volatile FastingDbDao _fastingDbDao;

  private volatile WaterDao _waterDao;

  private volatile WeightDao _weightDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 here must equal the version declared on FastingDb; the delegate's callbacks run when
    // the file is created, opened or migrated.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key is AUTOINCREMENT, which the insert's nullif(?, 0) relies on to assign new keys;
        // WaterData and WeightData use date as their primary key, which allows one row per date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FastingDbModel` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fastingType` TEXT, `totalTime` INTEGER, `startDateTime` TEXT, `endDateTime` TEXT, `notes` TEXT, `smilyId` INTEGER NOT NULL, `fastingHours` INTEGER NOT NULL, `eatingHours` INTEGER NOT NULL, `shortDesc` TEXT, `fastingMethod` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WaterData` (`numberOfGlass` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WeightData` (`weightValue` REAL NOT NULL, `date` TEXT NOT NULL, `measureUnit` TEXT, PRIMARY KEY(`date`))");
        // room_master_table holds a single row with id 42 that stores the schema hash; the same
        // string is passed as the identity hash when the helper is built, so the two must change
        // together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '212f9fadbbd46b880641fada935455dd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FastingDbModel`");
        _db.execSQL("DROP TABLE IF EXISTS `WaterData`");
        _db.execSQL("DROP TABLE IF EXISTS `WeightData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before the callbacks run, so
        // the callbacks see a database that is ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFastingDbModel = new HashMap<String, TableInfo.Column>(11);
        _columnsFastingDbModel.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("fastingType", new TableInfo.Column("fastingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("startDateTime", new TableInfo.Column("startDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("endDateTime", new TableInfo.Column("endDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("smilyId", new TableInfo.Column("smilyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("fastingHours", new TableInfo.Column("fastingHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("eatingHours", new TableInfo.Column("eatingHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFastingDbModel.put("fastingMethod", new TableInfo.Column("fastingMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFastingDbModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFastingDbModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFastingDbModel = new TableInfo("FastingDbModel", _columnsFastingDbModel, _foreignKeysFastingDbModel, _indicesFastingDbModel);
        final TableInfo _existingFastingDbModel = TableInfo.read(_db, "FastingDbModel");
        // TableInfo equality compares columns, foreign keys and indices, so an added, removed or
        // retyped column fails here.
        if (! _infoFastingDbModel.equals(_existingFastingDbModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FastingDbModel(com.jalrorex.fasting.ui.db.FastingDbModel).\n"
                  + " Expected:\n" + _infoFastingDbModel + "\n"
                  + " Found:\n" + _existingFastingDbModel);
        }
        final HashMap<String, TableInfo.Column> _columnsWaterData = new HashMap<String, TableInfo.Column>(2);
        _columnsWaterData.put("numberOfGlass", new TableInfo.Column("numberOfGlass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaterData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaterData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaterData = new TableInfo("WaterData", _columnsWaterData, _foreignKeysWaterData, _indicesWaterData);
        final TableInfo _existingWaterData = TableInfo.read(_db, "WaterData");
        if (! _infoWaterData.equals(_existingWaterData)) {
          return new RoomOpenHelper.ValidationResult(false, "WaterData(com.jalrorex.fasting.ui.db.WaterData).\n"
                  + " Expected:\n" + _infoWaterData + "\n"
                  + " Found:\n" + _existingWaterData);
        }
        final HashMap<String, TableInfo.Column> _columnsWeightData = new HashMap<String, TableInfo.Column>(3);
        _columnsWeightData.put("weightValue", new TableInfo.Column("weightValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightData.put("measureUnit", new TableInfo.Column("measureUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightData = new TableInfo("WeightData", _columnsWeightData, _foreignKeysWeightData, _indicesWeightData);
        final TableInfo _existingWeightData = TableInfo.read(_db, "WeightData");
        if (! _infoWeightData.equals(_existingWeightData)) {
          return new RoomOpenHelper.ValidationResult(false, "WeightData(com.jalrorex.fasting.ui.db.WeightData).\n"
                  + " Expected:\n" + _infoWeightData + "\n"
                  + " Found:\n" + _existingWeightData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "212f9fadbbd46b880641fada935455dd", "d8555e7eb0e97c5873f891a4876e034c");
    // The helper opens the file named in the builder's configuration, so each file name used by
    // FastingDbHandler gets its own SQLite file with this same schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FastingDbModel","WaterData","WeightData");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All three tables are emptied in one transaction, so either all of them are cleared or none
      // are.
      _db.execSQL("DELETE FROM `FastingDbModel`");
      _db.execSQL("DELETE FROM `WaterData`");
      _db.execSQL("DELETE FROM `WeightData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back to the main
      // file; VACUUM then shrinks that file, but only when no outer transaction is open, since
      // SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FastingDbDao.class, FastingDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WaterDao.class, WaterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightDao.class, WeightDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FastingDbDao fastingDbDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking, and the
    // synchronized recheck makes sure only one instance is built even if two threads arrive at
    // once.
    if (_fastingDbDao != null) {
      return _fastingDbDao;
    } else {
      synchronized(this) {
        if(_fastingDbDao == null) {
          _fastingDbDao = new FastingDbDao_Impl(this);
        }
        return _fastingDbDao;
      }
    }
  }

  @Override
  public WaterDao waterDao() {
    // Same lazy, single-instance creation as for the fasting DAO, here for the water DAO and,
    // below, the weight DAO.
    if (_waterDao != null) {
      return _waterDao;
    } else {
      synchronized(this) {
        if(_waterDao == null) {
          _waterDao = new WaterDao_Impl(this);
        }
        return _waterDao;
      }
    }
  }

  @Override
  public WeightDao weightDao() {
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          _weightDao = new WeightDao_Impl(this);
        }
        return _weightDao;
      }
    }
  }
}
