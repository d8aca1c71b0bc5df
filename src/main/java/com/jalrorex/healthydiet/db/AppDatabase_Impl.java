/*
 * Sets up the SQLite schema for a Room database of eleven tables and gives out one cached DAO
 * object per DAO interface. createOpenHelper wraps a RoomOpenHelper delegate that creates the
 * tables on first open, checks the on-disk columns against the expected layout on later opens, and
 * wires up the invalidation tracker before any registered callback sees the database. The CREATE
 * statements, the onValidateSchema column maps, the table names given to createInvalidationTracker
 * and the DELETE list in clearAllTables describe the same eleven tables, so a change to one must
 * be copied to the others. The DAO getters build their implementation on first call and reuse it
 * afterwards.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrorex.healthydiet.dao.ActivityTrackDao;
import com.jalrorex.healthydiet.dao.ActivityTrackDao_Impl;
import com.jalrorex.healthydiet.dao.AddMeasurementDao;
import com.jalrorex.healthydiet.dao.AddMeasurementDao_Impl;
import com.jalrorex.healthydiet.dao.CustomActivityDao;
import com.jalrorex.healthydiet.dao.CustomActivityDao_Impl;
import com.jalrorex.healthydiet.dao.CustomFoodDao;
import com.jalrorex.healthydiet.dao.CustomFoodDao_Impl;
import com.jalrorex.healthydiet.dao.DietPlanAndExerciseDao;
import com.jalrorex.healthydiet.dao.DietPlanAndExerciseDao_Impl;
import com.jalrorex.healthydiet.dao.FoodDetailDao;
import com.jalrorex.healthydiet.dao.FoodDetailDao_Impl;
import com.jalrorex.healthydiet.dao.HitsDao;
import com.jalrorex.healthydiet.dao.HitsDao_Impl;
import com.jalrorex.healthydiet.dao.MeasurementDataDao;
import com.jalrorex.healthydiet.dao.MeasurementDataDao_Impl;
import com.jalrorex.healthydiet.dao.StepsDao;
import com.jalrorex.healthydiet.dao.StepsDao_Impl;
import com.jalrorex.healthydiet.dao.WaterDao;
import com.jalrorex.healthydiet.dao.WaterDao_Impl;
import com.jalrorex.healthydiet.dao.WeightDao;
import com.jalrorex.healthydiet.dao.WeightDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase: it answers the abstract DAO getters and the schema hooks
 * that the Room base class calls while building, opening and clearing the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each of these volatile fields caches one DAO created on demand by its getter below. The
  // volatile keyword makes the double-checked locking in the getters work: a thread that reads a
  // non-null reference without taking the lock is guaranteed to see a fully constructed DAO rather
  // than a half-built one.
  private volatile HitsDao _hitsDao;

  private volatile FoodDetailDao _foodDetailDao;

  private volatile StepsDao _stepsDao;

  private volatile WeightDao _weightDao;

  private volatile CustomActivityDao _customActivityDao;

  private volatile CustomFoodDao _customFoodDao;

  private volatile WaterDao _waterDao;

  private volatile DietPlanAndExerciseDao _dietPlanAndExerciseDao;

  private volatile AddMeasurementDao _addMeasurementDao;

  private volatile MeasurementDataDao _measurementDataDao;

  private volatile ActivityTrackDao _activityTrackDao;

  // Builds the open helper that Room uses for every connection to the file. The delegate below
  // decides whether to create, validate or drop tables. The helper itself comes from whatever
  // factory the database builder configured, so this method does not fix which SQLite
  // implementation is used.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed here is the schema version the delegate reports. The two strings passed after
    // the delegate are identity hashes for the schema. The first one must equal the value that
    // createAllTables writes into room_master_table, or later opens will not see the stored hash
    // as matching.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the database file has no schema yet, or after dropAllTables during a
      // destructive migration. The IF NOT EXISTS clauses mean that repeating the call on a
      // database that already has these tables leaves the existing tables and their rows
      // untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Hits is keyed by the recipe text, so two rows with the same recipe string share one key.
        // What a duplicate insert does then depends on the conflict strategy of the DAO that
        // writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hits` (`recipe` TEXT NOT NULL, `bookmarked` TEXT, `queryItem` TEXT, `factor` REAL NOT NULL, `foodType` TEXT, `numberplate` TEXT, PRIMARY KEY(`recipe`))");
        // FoodDetail gets a surrogate AUTOINCREMENT key. Many entries with the same food, date or
        // meal can therefore coexist, each with its own increasing key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodDetail` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT, `yield` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `healthLabels` TEXT, `totalNutrients` TEXT, `food` TEXT, `tag` TEXT, `hits` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, `ingredients` TEXT, `ratioFactor` REAL NOT NULL, `customFood` TEXT, `measure` TEXT, `image` TEXT, `hints` TEXT, `totalWeight` REAL, `newdata` TEXT, `cautions` TEXT, `isfavorite` TEXT, `fatsecretfood` TEXT, `meal` TEXT)");
        // StepsAndExerciseData is keyed by exercise alone, so a given exercise name can have only
        // one row even though the table also carries date, week and month. For example, a second
        // row for the same exercise on another date collides with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepsAndExerciseData` (`date` TEXT, `exercise` TEXT NOT NULL, `value` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `week` TEXT, `month` TEXT, `exerciseType` TEXT, `duration` INTEGER NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`exercise`))");
        // WeightLogger uses the REAL weight column as its primary key. Two entries with an equal
        // weight value, say 70.5, therefore map to one key regardless of their date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WeightLogger` (`weight` REAL NOT NULL, `measureUnit` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, PRIMARY KEY(`weight`))");
        // CustomActivity keeps one row per activity name, paired with its calories per hour.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomActivity` (`activity` TEXT NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`activity`))");
        // CustomFood is keyed by the customfood text, and most nutrient values here are stored as
        // TEXT rather than numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFood` (`customfood` TEXT NOT NULL, `calorie` INTEGER NOT NULL, `measure` TEXT, `fat` TEXT, `protien` TEXT, `carb` TEXT, `ratioFactor` REAL NOT NULL, `numbers` TEXT, `kclInString` TEXT, `monosaturatedfat` TEXT, `saturatedfat` TEXT, `sugars` TEXT, `fibers` TEXT, `sodium` TEXT, `calcium` TEXT, `iron` TEXT, `image` TEXT, `isfavorite` TEXT, PRIMARY KEY(`customfood`))");
        // DietAndExercisePlan holds its related records in TEXT columns (customFood, foodDetail,
        // waterData, hits, stepsAndExerciseData) rather than as foreign keys. That is why
        // onValidateSchema expects no foreign keys for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        // WaterData is keyed by date, which gives at most one glass count per date string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WaterData` (`numberOfGlass` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Measurement` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT, `measure` TEXT)");
        // BodyMeasurementData is the only table with a BLOB column (image), next to a filePath
        // text column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BodyMeasurementData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measuredDate` TEXT, `measurementList` TEXT, `image` BLOB, `filePath` TEXT, `unit` TEXT)");
        // Unlike the other surrogate keys, this key lacks NOT NULL, and totalTime and
        // totalCalorieBurn are nullable INTEGERs. onValidateSchema mirrors this with notNull set
        // to false, so any change here must be made there too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackActivityData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `activityName` TEXT, `date` TEXT, `totalTime` INTEGER, `totalCalorieBurn` INTEGER)");
        // room_master_table holds the stored schema hash. INSERT OR REPLACE on a fixed id keeps it
        // to a single row, so running createAllTables again overwrites the hash instead of adding
        // a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8fdb74ba3f2f5b85e53287a38df3a1d')");
      }

      // Drops the eleven tables, then notifies the callbacks. It runs during a destructive
      // migration, so every row in these tables is lost before the callbacks'
      // onDestructiveMigration is invoked.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Hits`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `StepsAndExerciseData`");
        _db.execSQL("DROP TABLE IF EXISTS `WeightLogger`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomFood`");
        _db.execSQL("DROP TABLE IF EXISTS `DietAndExercisePlan`");
        _db.execSQL("DROP TABLE IF EXISTS `WaterData`");
        _db.execSQL("DROP TABLE IF EXISTS `Measurement`");
        _db.execSQL("DROP TABLE IF EXISTS `BodyMeasurementData`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackActivityData`");
        // mCallbacks is null when the database builder registered no callbacks. The guard turns
        // the notification into a no-op in that case.
        if (mCallbacks != null) {
          // The size is read once and the list is walked by index, so callbacks are notified in
          // registration order without creating an iterator.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, right after createAllTables has built a fresh schema. It only forwards to the
      // registered callbacks, so any seed data has to come from one of those callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order of these steps matters. mDatabase is stored first so that the base class has a
      // live connection, and the invalidation tracker is set up next. Only then do user callbacks
      // run, so a callback that queries or writes during onOpen already has change tracking in
      // place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // This prepares the tracker on this connection for the table names listed in
        // createInvalidationTracker. Observers of those tables rely on that setup.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before a migration touches the schema, removing the full-text-search sync triggers
      // through DBUtil so that migrations can alter tables without those triggers getting in the
      // way.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables one at a time, in the same order they are created. For each table it
      // builds the expected TableInfo from column maps and reads the actual one from the open
      // database with TableInfo.read. The first table that differs returns a failed result whose
      // message shows both the expected and the found layout. The later tables are not checked
      // once one fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, the SQL type affinity, a not-null flag, the position in
        // the primary key (0 means not part of the key), a default value, and where the definition
        // came from. For example, recipe with true and 1 means NOT NULL and the first primary-key
        // column, matching PRIMARY KEY(`recipe`) in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsHits = new HashMap<String, TableInfo.Column>(6);
        _columnsHits.put("recipe", new TableInfo.Column("recipe", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHits.put("bookmarked", new TableInfo.Column("bookmarked", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHits.put("queryItem", new TableInfo.Column("queryItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // factor is REAL and not null, matching `factor` REAL NOT NULL above. The flag has to
        // agree with the CREATE statement, or validation fails on every open.
        _columnsHits.put("factor", new TableInfo.Column("factor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHits.put("foodType", new TableInfo.Column("foodType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHits.put("numberplate", new TableInfo.Column("numberplate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the expected table has neither. Adding an index or
        // foreign key to the CREATE statement without adding it here would make validation report
        // a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHits = new TableInfo("Hits", _columnsHits, _foreignKeysHits, _indicesHits);
        final TableInfo _existingHits = TableInfo.read(_db, "Hits");
        // TableInfo.equals compares the name, the columns, the foreign keys and the indices. A
        // differing type affinity, a changed not-null flag or a moved primary-key position is
        // enough to fail here.
        if (! _infoHits.equals(_existingHits)) {
          // The message names the table and the model class it maps to, then prints both layouts
          // so the mismatching column can be spotted in the logs.
          return new RoomOpenHelper.ValidationResult(false, "Hits(com.jalrorex.healthydiet.model.Hits).\n"
                  + " Expected:\n" + _infoHits + "\n"
                  + " Found:\n" + _existingHits);
        }
        // The initial capacity of 24 matches the number of columns put into the map. It only sizes
        // the HashMap and does not limit it.
        final HashMap<String, TableInfo.Column> _columnsFoodDetail = new HashMap<String, TableInfo.Column>(24);
        // key is marked not null and as primary-key position 1, matching `key` INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in createAllTables.
        _columnsFoodDetail.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("yield", new TableInfo.Column("yield", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("healthLabels", new TableInfo.Column("healthLabels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("totalNutrients", new TableInfo.Column("totalNutrients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("food", new TableInfo.Column("food", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("hits", new TableInfo.Column("hits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ratioFactor is the only REAL column here that is not null, while totalWeight further
        // down is REAL and nullable. Each flag mirrors its column definition in createAllTables.
        _columnsFoodDetail.put("ratioFactor", new TableInfo.Column("ratioFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("customFood", new TableInfo.Column("customFood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("measure", new TableInfo.Column("measure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("hints", new TableInfo.Column("hints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("totalWeight", new TableInfo.Column("totalWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("newdata", new TableInfo.Column("newdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("cautions", new TableInfo.Column("cautions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("isfavorite", new TableInfo.Column("isfavorite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("fatsecretfood", new TableInfo.Column("fatsecretfood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetail.put("meal", new TableInfo.Column("meal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodDetail = new TableInfo("FoodDetail", _columnsFoodDetail, _foreignKeysFoodDetail, _indicesFoodDetail);
        // TableInfo.read reports whatever FoodDetail looks like in the file. If the table is
        // missing, that result will not equal the expected info, so the check fails.
        final TableInfo _existingFoodDetail = TableInfo.read(_db, "FoodDetail");
        if (! _infoFoodDetail.equals(_existingFoodDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodDetail(com.jalrorex.healthydiet.model.FoodDetail).\n"
                  + " Expected:\n" + _infoFoodDetail + "\n"
                  + " Found:\n" + _existingFoodDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsStepsAndExerciseData = new HashMap<String, TableInfo.Column>(9);
        _columnsStepsAndExerciseData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // exercise is primary-key position 1, which backs the one-row-per-exercise rule in the
        // CREATE statement.
        _columnsStepsAndExerciseData.put("exercise", new TableInfo.Column("exercise", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepsAndExerciseData.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepsAndExerciseData.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepsAndExerciseData.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepsAndExerciseData.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepsAndExerciseData.put("exerciseType", new TableInfo.Column("exerciseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration and caloriePerHour are not-null INTEGERs. A row must carry a number for each,
        // even for entries where a value does not apply.
        _columnsStepsAndExerciseData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepsAndExerciseData.put("caloriePerHour", new TableInfo.Column("caloriePerHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepsAndExerciseData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepsAndExerciseData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepsAndExerciseData = new TableInfo("StepsAndExerciseData", _columnsStepsAndExerciseData, _foreignKeysStepsAndExerciseData, _indicesStepsAndExerciseData);
        final TableInfo _existingStepsAndExerciseData = TableInfo.read(_db, "StepsAndExerciseData");
        if (! _infoStepsAndExerciseData.equals(_existingStepsAndExerciseData)) {
          return new RoomOpenHelper.ValidationResult(false, "StepsAndExerciseData(com.jalrorex.healthydiet.model.StepsAndExerciseData).\n"
                  + " Expected:\n" + _infoStepsAndExerciseData + "\n"
                  + " Found:\n" + _existingStepsAndExerciseData);
        }
        final HashMap<String, TableInfo.Column> _columnsWeightLogger = new HashMap<String, TableInfo.Column>(5);
        // weight is both REAL and the sole primary-key column, so validation requires the stored
        // table to be keyed by the weight value.
        _columnsWeightLogger.put("weight", new TableInfo.Column("weight", "REAL", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightLogger.put("measureUnit", new TableInfo.Column("measureUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightLogger.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightLogger.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightLogger.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightLogger = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightLogger = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightLogger = new TableInfo("WeightLogger", _columnsWeightLogger, _foreignKeysWeightLogger, _indicesWeightLogger);
        final TableInfo _existingWeightLogger = TableInfo.read(_db, "WeightLogger");
        if (! _infoWeightLogger.equals(_existingWeightLogger)) {
          return new RoomOpenHelper.ValidationResult(false, "WeightLogger(com.jalrorex.healthydiet.model.WeightLogger).\n"
                  + " Expected:\n" + _infoWeightLogger + "\n"
                  + " Found:\n" + _existingWeightLogger);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomActivity = new HashMap<String, TableInfo.Column>(2);
        // activity is the key and caloriePerHour a not-null INTEGER, which allows one calorie rate
        // per activity name.
        _columnsCustomActivity.put("activity", new TableInfo.Column("activity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomActivity.put("caloriePerHour", new TableInfo.Column("caloriePerHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomActivity = new TableInfo("CustomActivity", _columnsCustomActivity, _foreignKeysCustomActivity, _indicesCustomActivity);
        final TableInfo _existingCustomActivity = TableInfo.read(_db, "CustomActivity");
        if (! _infoCustomActivity.equals(_existingCustomActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomActivity(com.jalrorex.healthydiet.model.CustomActivity).\n"
                  + " Expected:\n" + _infoCustomActivity + "\n"
                  + " Found:\n" + _existingCustomActivity);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomFood = new HashMap<String, TableInfo.Column>(18);
        // customfood is the key; calorie and ratioFactor are the only other not-null columns among
        // the 18.
        _columnsCustomFood.put("customfood", new TableInfo.Column("customfood", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("measure", new TableInfo.Column("measure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("fat", new TableInfo.Column("fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("protien", new TableInfo.Column("protien", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("carb", new TableInfo.Column("carb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("ratioFactor", new TableInfo.Column("ratioFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("kclInString", new TableInfo.Column("kclInString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("monosaturatedfat", new TableInfo.Column("monosaturatedfat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("saturatedfat", new TableInfo.Column("saturatedfat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("sugars", new TableInfo.Column("sugars", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("fibers", new TableInfo.Column("fibers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("sodium", new TableInfo.Column("sodium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("calcium", new TableInfo.Column("calcium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("iron", new TableInfo.Column("iron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("isfavorite", new TableInfo.Column("isfavorite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomFood = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomFood = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomFood = new TableInfo("CustomFood", _columnsCustomFood, _foreignKeysCustomFood, _indicesCustomFood);
        final TableInfo _existingCustomFood = TableInfo.read(_db, "CustomFood");
        if (! _infoCustomFood.equals(_existingCustomFood)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomFood(com.jalrorex.healthydiet.model.CustomFood).\n"
                  + " Expected:\n" + _infoCustomFood + "\n"
                  + " Found:\n" + _existingCustomFood);
        }
        final HashMap<String, TableInfo.Column> _columnsDietAndExercisePlan = new HashMap<String, TableInfo.Column>(10);
        // The plan table's key is not null and primary; every other column is nullable TEXT, which
        // matches the CREATE statement's list.
        _columnsDietAndExercisePlan.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("dayName", new TableInfo.Column("dayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("dietType", new TableInfo.Column("dietType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("customFood", new TableInfo.Column("customFood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("foodDetail", new TableInfo.Column("foodDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("waterData", new TableInfo.Column("waterData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("hits", new TableInfo.Column("hits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("stepsAndExerciseData", new TableInfo.Column("stepsAndExerciseData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDietAndExercisePlan.put("selecteddate", new TableInfo.Column("selecteddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDietAndExercisePlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDietAndExercisePlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDietAndExercisePlan = new TableInfo("DietAndExercisePlan", _columnsDietAndExercisePlan, _foreignKeysDietAndExercisePlan, _indicesDietAndExercisePlan);
        final TableInfo _existingDietAndExercisePlan = TableInfo.read(_db, "DietAndExercisePlan");
        if (! _infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        final HashMap<String, TableInfo.Column> _columnsWaterData = new HashMap<String, TableInfo.Column>(2);
        // numberOfGlass is not null but not part of the key (position 0), while date at position 1
        // is the key.
        _columnsWaterData.put("numberOfGlass", new TableInfo.Column("numberOfGlass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaterData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaterData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaterData = new TableInfo("WaterData", _columnsWaterData, _foreignKeysWaterData, _indicesWaterData);
        final TableInfo _existingWaterData = TableInfo.read(_db, "WaterData");
        if (! _infoWaterData.equals(_existingWaterData)) {
          return new RoomOpenHelper.ValidationResult(false, "WaterData(com.jalrorex.healthydiet.model.WaterData).\n"
                  + " Expected:\n" + _infoWaterData + "\n"
                  + " Found:\n" + _existingWaterData);
        }
        // Measurement has four columns: an autoincrement key and three nullable TEXT fields, with
        // the value stored as text rather than a number.
        final HashMap<String, TableInfo.Column> _columnsMeasurement = new HashMap<String, TableInfo.Column>(4);
        _columnsMeasurement.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("measure", new TableInfo.Column("measure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurement = new TableInfo("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        final TableInfo _existingMeasurement = TableInfo.read(_db, "Measurement");
        if (! _infoMeasurement.equals(_existingMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "Measurement(com.jalrorex.healthydiet.model.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        final HashMap<String, TableInfo.Column> _columnsBodyMeasurementData = new HashMap<String, TableInfo.Column>(6);
        _columnsBodyMeasurementData.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurementData.put("measuredDate", new TableInfo.Column("measuredDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurementData.put("measurementList", new TableInfo.Column("measurementList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The BLOB affinity must match `image` BLOB in createAllTables. Declaring it as TEXT here
        // would fail validation against an existing file.
        _columnsBodyMeasurementData.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurementData.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurementData.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBodyMeasurementData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBodyMeasurementData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBodyMeasurementData = new TableInfo("BodyMeasurementData", _columnsBodyMeasurementData, _foreignKeysBodyMeasurementData, _indicesBodyMeasurementData);
        final TableInfo _existingBodyMeasurementData = TableInfo.read(_db, "BodyMeasurementData");
        if (! _infoBodyMeasurementData.equals(_existingBodyMeasurementData)) {
          return new RoomOpenHelper.ValidationResult(false, "BodyMeasurementData(com.jalrorex.healthydiet.model.BodyMeasurementData).\n"
                  + " Expected:\n" + _infoBodyMeasurementData + "\n"
                  + " Found:\n" + _existingBodyMeasurementData);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackActivityData = new HashMap<String, TableInfo.Column>(5);
        // This key has notNull false but is still primary-key position 1, mirroring the CREATE
        // statement that omits NOT NULL for this table alone.
        _columnsTrackActivityData.put("key", new TableInfo.Column("key", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackActivityData.put("activityName", new TableInfo.Column("activityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackActivityData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // totalTime and totalCalorieBurn are nullable here, unlike the not-null numeric columns in
        // the other tables.
        _columnsTrackActivityData.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackActivityData.put("totalCalorieBurn", new TableInfo.Column("totalCalorieBurn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackActivityData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackActivityData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackActivityData = new TableInfo("TrackActivityData", _columnsTrackActivityData, _foreignKeysTrackActivityData, _indicesTrackActivityData);
        final TableInfo _existingTrackActivityData = TableInfo.read(_db, "TrackActivityData");
        if (! _infoTrackActivityData.equals(_existingTrackActivityData)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackActivityData(com.jalrorex.healthydiet.model.TrackActivityData).\n"
                  + " Expected:\n" + _infoTrackActivityData + "\n"
                  + " Found:\n" + _existingTrackActivityData);
        }
        // Reached only when all eleven tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is done after migrations. No triggers are recreated here after onPreMigrate
      // removed the sync triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d8fdb74ba3f2f5b85e53287a38df3a1d", "589c2438d291012cb1187a82b3688aec");
    // The database name is taken straight from the builder's configuration, and the callback is
    // the RoomOpenHelper built above. That callback is what triggers creation, validation and
    // migration when the helper first opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper is created by the factory held in the configuration, so the same schema
    // logic runs whichever SQLite backend that factory supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the change tracker that observers use to learn when a table is written. The
  // shadow-table and view maps are empty because this schema declares no full-text tables or
  // views. The eleven names that follow must match the tables in createAllTables for changes to
  // those tables to be reported.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Hits","FoodDetail","StepsAndExerciseData","WeightLogger","CustomActivity","CustomFood","DietAndExercisePlan","WaterData","Measurement","BodyMeasurementData","TrackActivityData");
  }

  // Deletes every row from the eleven tables while keeping the tables themselves. It then forces a
  // WAL checkpoint and, if possible, compacts the file.
  @Override
  public void clearAllTables() {
    // Blocks use from the main thread, which the base class rejects unless the builder allowed
    // main-thread queries. The deletes and the VACUUM can take a long time on a large file.
    super.assertNotMainThread();
    // Gets the writable connection through the same helper that createOpenHelper built, so this
    // also opens, creates or validates the database if it is not already open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the eleven DELETEs in one transaction makes them succeed or fail together. If one
      // throws, setTransactionSuccessful is skipped and the earlier deletes are rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Hits`");
      _db.execSQL("DELETE FROM `FoodDetail`");
      _db.execSQL("DELETE FROM `StepsAndExerciseData`");
      _db.execSQL("DELETE FROM `WeightLogger`");
      _db.execSQL("DELETE FROM `CustomActivity`");
      _db.execSQL("DELETE FROM `CustomFood`");
      _db.execSQL("DELETE FROM `DietAndExercisePlan`");
      _db.execSQL("DELETE FROM `WaterData`");
      _db.execSQL("DELETE FROM `Measurement`");
      _db.execSQL("DELETE FROM `BodyMeasurementData`");
      _db.execSQL("DELETE FROM `TrackActivityData`");
      // Marks the transaction as committed. It is only reached when every DELETE above completed
      // without throwing.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded. This is a commit only if
      // setTransactionSuccessful ran; otherwise it is a rollback.
      super.endTransaction();
      // A full WAL checkpoint copies pending write-ahead-log pages into the main file. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to VACUUM inside a transaction. The check skips compaction when an outer
      // transaction on this connection is still open, for example when the caller itself began
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. Room uses
  // this map to check the converters supplied when the database is built. All eleven DAO
  // interfaces appear here, matching the getters below.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HitsDao.class, HitsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FoodDetailDao.class, FoodDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepsDao.class, StepsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightDao.class, WeightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomActivityDao.class, CustomActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomFoodDao.class, CustomFoodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WaterDao.class, WaterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DietPlanAndExerciseDao.class, DietPlanAndExerciseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddMeasurementDao.class, AddMeasurementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeasurementDataDao.class, MeasurementDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityTrackDao.class, ActivityTrackDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the one HitsDao for this database, creating it on first call. Later calls return the
  // cached field without locking.
  @Override
  public HitsDao hitsDao() {
    // Fast path: once the field is set, the volatile read makes the lock unnecessary.
    if (_hitsDao != null) {
      return _hitsDao;
    } else {
      // Locking on the database instance lets only one thread construct the DAO. The inner null
      // check stops a second thread that waited on the lock from replacing an instance that was
      // created while it waited.
      synchronized(this) {
        if(_hitsDao == null) {
          _hitsDao = new HitsDao_Impl(this);
        }
        // Returned inside the lock so that the caller gets the instance stored in the field,
        // whether this thread created it or another one did.
        return _hitsDao;
      }
    }
  }

  // Same lazy, locked creation as hitsDao; the DAO receives this database instance in its
  // constructor.
  @Override
  public FoodDetailDao foodDetailDao() {
    if (_foodDetailDao != null) {
      return _foodDetailDao;
    } else {
      synchronized(this) {
        // This re-check under the lock keeps the construction to at most one FoodDetailDao_Impl
        // for this database object.
        if(_foodDetailDao == null) {
          _foodDetailDao = new FoodDetailDao_Impl(this);
        }
        return _foodDetailDao;
      }
    }
  }

  // Lazily creates and caches the StepsDao, sharing the instance lock with the other getters, so
  // two different DAOs are never constructed at the same moment.
  @Override
  public StepsDao stepsDao() {
    if (_stepsDao != null) {
      return _stepsDao;
    } else {
      synchronized(this) {
        if(_stepsDao == null) {
          _stepsDao = new StepsDao_Impl(this);
        }
        return _stepsDao;
      }
    }
  }

  // Returns the cached WeightDao, building it under the database lock the first time it is needed.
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

  // Lazily creates the CustomActivityDao with the same double-checked pattern, so repeated calls
  // return one object.
  @Override
  public CustomActivityDao customActivityDao() {
    if (_customActivityDao != null) {
      return _customActivityDao;
    } else {
      synchronized(this) {
        if(_customActivityDao == null) {
          _customActivityDao = new CustomActivityDao_Impl(this);
        }
        return _customActivityDao;
      }
    }
  }

  // Returns the CustomFoodDao, creating it at most once per database instance.
  @Override
  public CustomFoodDao customFoodDao() {
    if (_customFoodDao != null) {
      return _customFoodDao;
    } else {
      synchronized(this) {
        if(_customFoodDao == null) {
          _customFoodDao = new CustomFoodDao_Impl(this);
        }
        return _customFoodDao;
      }
    }
  }

  // Lazily builds the WaterDao on first request and caches it in the volatile field for lock-free
  // reads afterwards.
  @Override
  public WaterDao waterDao() {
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

  // Returns the DietPlanAndExerciseDao, built under the lock the first time and reused after that.
  @Override
  public DietPlanAndExerciseDao dietPlanAndExerciseDao() {
    if (_dietPlanAndExerciseDao != null) {
      return _dietPlanAndExerciseDao;
    } else {
      synchronized(this) {
        if(_dietPlanAndExerciseDao == null) {
          _dietPlanAndExerciseDao = new DietPlanAndExerciseDao_Impl(this);
        }
        return _dietPlanAndExerciseDao;
      }
    }
  }

  // Lazily creates the AddMeasurementDao using the same check, lock and re-check sequence as the
  // other getters.
  @Override
  public AddMeasurementDao addMeasurementDao() {
    if (_addMeasurementDao != null) {
      return _addMeasurementDao;
    } else {
      synchronized(this) {
        if(_addMeasurementDao == null) {
          _addMeasurementDao = new AddMeasurementDao_Impl(this);
        }
        return _addMeasurementDao;
      }
    }
  }

  // Returns the MeasurementDataDao, creating it at most once for this database object.
  @Override
  public MeasurementDataDao measurementDataDao() {
    if (_measurementDataDao != null) {
      return _measurementDataDao;
    } else {
      synchronized(this) {
        if(_measurementDataDao == null) {
          _measurementDataDao = new MeasurementDataDao_Impl(this);
        }
        return _measurementDataDao;
      }
    }
  }

  // Last of the eleven DAO getters. It builds the ActivityTrackDao on first call, and every later
  // call gets the same cached instance.
  @Override
  public ActivityTrackDao activityTrackDao() {
    if (_activityTrackDao != null) {
      return _activityTrackDao;
    } else {
      synchronized(this) {
        if(_activityTrackDao == null) {
          _activityTrackDao = new ActivityTrackDao_Impl(this);
        }
        return _activityTrackDao;
      }
    }
  }
}
