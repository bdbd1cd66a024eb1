/*
 * Keeps the app's local SQLite store of saved addresses (favorites), per-phone GPS times and
 * history entries, and converts rows to and from Favorite and History objects. One lazily built
 * instance is shared, and every data method locks on it, opens the database, does its work and
 * closes the connection before returning, so no two calls share an open handle. Updates and
 * deletes of favorites and history first match on the public id when one is set, and fall back to
 * the local row id when that matches nothing. Each address and history row carries a state value,
 * and the available lists leave out rows whose state is Deleted or NewDeleted.
 */
package com.zallenor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallenor.MainTabActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.History;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade for an existing database instead of
   * onCreate, and onUpgrade leaves the tables as they are.
   */
  private final static int DATABASE_VERSION = 1;
  /**
   * File name given to SQLiteOpenHelper, which resolves it inside the app's database directory.
   */
  private final static String DATABASE_NAME = "GYGeepsing";

  // Addresses Table
  private final static String TABLE_ADDRESSES = "addresses";

  /**
   * Readers fetch these columns by position, so their order in createAddressesTable must keep
   * matching the Favorite constructor's argument order used below.
   */
  private final static String ADD_KEY_ID = "id";
  private final static String ADD_KEY_NAME = "name";
  private final static String ADD_KEY_VIEW_TYPE = "viewType";
  private final static String ADD_KEY_LOCATION = "location";
  private final static String ADD_KEY_IMG = "img";
  private final static String ADD_KEY_EXTRA_DATA = "extraData";
  private final static String ADD_KEY_PUBLIC_ID = "publicId";
  private final static String ADD_KEY_STATE = "state";

  // Uses Table
  private final static String TABLE_USES = "uses";

  /**
   * The two columns of the uses table together form its primary key.
   */
  private final static String USE_KEY_PHONE = "phone";
  private final static String USE_KEY_GPS = "gps";

  // History Table
  private final static String TABLE_HISTORY = "history";

  /**
   * SELECT * in getAllHistory returns these columns in createHistoryTable order, with state at
   * index 9 and the view type column last and unread.
   */
  private final static String HST_KEY_ID = "id";
  private final static String HST_KEY_TIME = "time";
  private final static String HST_KEY_NAME = "name";
  private final static String HST_KEY_PERONE = "persone";
  private final static String HST_KEY_LOCATION = "location";
  private final static String HST_KEY_DIRECTION = "direction";
  private final static String HST_KEY_IMG = "img";
  private final static String HST_KEY_EXTRA_DATA = "extraData";
  private final static String HST_KEY_PUBLIC_ID = "publicId";
  private final static String HST_KEY_STATE = "state";

  // Instance
  private static DatabaseHandler _instance = null;

  /**
   * Returns the one shared handler and builds it on the first call from MainTabActivity.context,
   * so that context must be set before any database method runs. The method is already
   * synchronized, so the inner lock and the second null check repeat the same guard.
   */
  public static synchronized DatabaseHandler getInstance() {

    //check if the instance already available.
    if (_instance == null) {
      synchronized (DatabaseHandler.class) {
        if (_instance == null) {
          _instance = new DatabaseHandler();
        }
      }
    }
    return _instance;
  }

  private DatabaseHandler() {

    // A null CursorFactory gives the default cursors, and the helper only opens the file on the
    // first getReadableDatabase or getWritableDatabase call.
    super(MainTabActivity.context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  //Creating Tables
  @Override
  public void onCreate(SQLiteDatabase db) {

    // SQLiteOpenHelper calls onCreate only when it makes a new database file, and the three tables
    // are created here only when dataBaseExists reports false.
    if (!dataBaseExists()) {
      createAddressesTable(db);
      createUsesTable(db);
      createHistoryTable(db);
    }
  }

  // Upgrading database
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  // Getting data base existence
  private boolean dataBaseExists() {

    // checkDB stays null when openDatabase throws SQLiteException, so a non-null value after the
    // try means the open succeeded.
    SQLiteDatabase checkDB = null;
    try {
      checkDB = SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
      checkDB.close();
    }
    catch (SQLiteException e) {
    }

    return checkDB != null ? true : false;
  }

  // Favorite Table

  // Adding new favorite
  public void addFavorite(Favorite favorite) {

    // Locking on the singleton puts this call in sequence with every other data method. The id
    // column is left out, so SQLite assigns it as the rowid.
    synchronized (_instance) {
      SQLiteDatabase db = this.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put(ADD_KEY_NAME, favorite.getName());
      // Privacy level and state are stored as their description strings, not as enum constant
      // names.
      values.put(ADD_KEY_VIEW_TYPE, favorite.getPrivacyLevel().getDescription());
      values.put(ADD_KEY_LOCATION, favorite.getGeographyLocation());
      // The image column is always written as an empty string, so this table keeps no image data.
      values.put(ADD_KEY_IMG, "");
      values.put(ADD_KEY_EXTRA_DATA, favorite.getExtraData());
      values.put(ADD_KEY_PUBLIC_ID, favorite.getPublicId());
      values.put(ADD_KEY_STATE, favorite.getState().getDescription());

      // Inserting Row
      db.insert(TABLE_ADDRESSES, null, values);
      db.close(); // Closing database connection
    }
  }

  // Getting single favorite
  public Favorite getFavorite(int id) {

    synchronized (_instance) {
      SQLiteDatabase db = this.getReadableDatabase();

      // The projection order fixes the indices read below: 0 id, 1 name, 2 viewType, 3 location, 4
      // img, 5 extraData, 6 publicId, 7 state.
      Cursor cursor = db.query(TABLE_ADDRESSES,
                               new String[] {ADD_KEY_ID, ADD_KEY_NAME, ADD_KEY_VIEW_TYPE, ADD_KEY_LOCATION, ADD_KEY_IMG, ADD_KEY_EXTRA_DATA, ADD_KEY_PUBLIC_ID, ADD_KEY_STATE},
                               ADD_KEY_ID + "=?",
                               new String[] { String.valueOf(id) }, null, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
      }

      // Columns 0 to 6 go to the Favorite constructor in projection order, and the state is set
      // separately from column 7.
      Favorite favorite = new Favorite(cursor.getString(0),
                                       cursor.getString(1), cursor.getString(2),
                                       cursor.getString(3), cursor.getString(4),
                                       cursor.getString(5), cursor.getString(6));
      // valueOf matches enum constant names and throws IllegalArgumentException for any other
      // text.
      favorite.setState(AddressStateTypesEnum.valueOf(cursor.getString(7)));

      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }

      db.close();

      // return address
      return favorite;
    }
  }

  // Getting single favorite by public id
  public Favorite getFavorite(String publicId) {

    synchronized (_instance) {
      SQLiteDatabase db = this.getReadableDatabase();

      // This is the same lookup as getFavorite(int) but matches on publicId. When several rows
      // share a public id, moveToFirst takes the first row returned.
      Cursor cursor = db.query(TABLE_ADDRESSES,
                               new String[] { ADD_KEY_ID, ADD_KEY_NAME, ADD_KEY_VIEW_TYPE, ADD_KEY_LOCATION, ADD_KEY_IMG, ADD_KEY_EXTRA_DATA, ADD_KEY_PUBLIC_ID, ADD_KEY_STATE },
                               ADD_KEY_PUBLIC_ID + "=?",
                               new String[] { publicId }, null, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
      }

      Favorite favorite = new Favorite(cursor.getString(0),
                                       cursor.getString(1), cursor.getString(2),
                                       cursor.getString(3), cursor.getString(4),
                                       cursor.getString(5), cursor.getString(6));
      favorite.setState(AddressStateTypesEnum.valueOf(cursor.getString(7)));

      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }

      db.close();

      return favorite;
    }
  }

  // Updating single favorite
  public int updateFavorite(Favorite favorite) {

    // Returns the number of rows changed, which is 0 when neither the public id nor the local id
    // matches a row.
    synchronized (_instance) {

      // Obtaining database
      SQLiteDatabase db = this.getWritableDatabase();

      // Setting values
      ContentValues values = new ContentValues();
      values.put(ADD_KEY_NAME, favorite.getName());
      values.put(ADD_KEY_VIEW_TYPE, favorite.getPrivacyLevel().getDescription());
      values.put(ADD_KEY_LOCATION, favorite.getGeographyLocation());
      values.put(ADD_KEY_IMG, "");
      values.put(ADD_KEY_EXTRA_DATA, favorite.getExtraData());
      values.put(ADD_KEY_PUBLIC_ID, favorite.getPublicId());

      // Each state is stored as it is, so a New favorite stays New until the synchronizer inserts it.
      if (favorite.getState() == AddressStateTypesEnum.Updated) {
        values.put(ADD_KEY_STATE, AddressStateTypesEnum.Updated.getDescription());
      }
      else {
        values.put(ADD_KEY_STATE, favorite.getState().getDescription());
      }

      // Updating row
      int result = 0;
      // A non-empty public id is tried first, and the local id is used only when that id is empty
      // or matches no row. For example, a favorite with an empty public id and local id 5 updates
      // just the row whose id is 5.
      if (favorite.getPublicId().length() > 0) {
        // Updating row by public id
        result = db.update(TABLE_ADDRESSES, values, ADD_KEY_PUBLIC_ID + " = ?", new String[]{ favorite.getPublicId() });
        // The connection is closed before the early return, so both exit paths release it.
        if (result != 0) {
          db.close();
          return result;
        }
      }

      // Updating row by local id
      result = db.update(TABLE_ADDRESSES, values, ADD_KEY_ID + " = ?", new String[]{ favorite.getLocalId() });
      db.close();

      return result;
    }
  }

  // Deleting single favorite
  public void deleteFavorite(Favorite favorite) {

    synchronized (_instance) {

      // Obtaining database
      SQLiteDatabase db = this.getWritableDatabase();

      // Deletion follows the same order as updateFavorite: public id first, then the local id only
      // when the public id was empty or removed nothing.
      if (favorite.getPublicId().length() > 0) {
        // Deleting row by public id
        int status = db.delete(TABLE_ADDRESSES, ADD_KEY_PUBLIC_ID + " = ?", new String[]{ favorite.getPublicId() });
        if (status != 0) {
          db.close();
          return;
        }
      }

      // Deleting row by local id
      db.delete(TABLE_ADDRESSES, ADD_KEY_ID + " = ?", new String[]{ favorite.getLocalId() });
      db.close();
    }
  }

  // Uses Table

  // Adding new use
  public void addUse(String phone, int gpsTime) {

    // Java monitors are reentrant, so getUse and updateUse can take this same lock while addUse
    // holds it.
    synchronized (_instance) {

      // A phone counts as present only when its stored GPS time is above zero, because getUse
      // returns 0 both for a missing row and for a stored 0.
      if (getUse(phone) > 0) {
        // Updating existing
        updateUse(phone, gpsTime);
      }
      else {
        // Adding new use
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USE_KEY_PHONE, phone);
        // The time is written as text, and the column's INTEGER affinity makes SQLite store
        // numeric text as an integer.
        values.put(USE_KEY_GPS, String.valueOf(gpsTime));

        // Inserting Row
        db.insert(TABLE_USES, null, values);
        db.close(); // Closing database connection
      }
    }
  }

  // Getting gps time by phone
  public int getUse(String phone) {

    synchronized (_instance) {
      SQLiteDatabase db = this.getReadableDatabase();

      Cursor cursor = db.query(TABLE_USES,
                               new String[] {USE_KEY_PHONE, USE_KEY_GPS},
                               USE_KEY_PHONE + "=?",
                               new String[] {phone}, null, null, null, null);
      // Read the value before the cursor is closed; no row yields 0
      int use = 0;
      if (cursor != null && cursor.moveToFirst()) {
        // Index 1 is the gps column of the two-column projection.
        use = cursor.getInt(1);
      }

      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }

      db.close();

      // return GPS time
      return use;
    }
  }

  // Updating existing use
  public int updateUse(String phone, int gpsTime) {
    // Rewrites phone and gps on every row for this phone and returns how many rows changed.
    synchronized (_instance) {

      // Obtaining database
      SQLiteDatabase db = this.getWritableDatabase();

      // Setting values
      ContentValues values = new ContentValues();
      values.put(USE_KEY_PHONE, phone);
      values.put(USE_KEY_GPS, String.valueOf(gpsTime));

      // Updating row
      int result = db.update(TABLE_USES, values, USE_KEY_PHONE + " = ?", new String[]{ phone });
      db.close();

      return result;
    }
  }

  // History Table

  // Adding new history
  public void addHistory(History history) {

    // The time, name, persone and location values go in exactly as the getters return them. Image
    // is again written as an empty string.
    synchronized (_instance) {
      SQLiteDatabase db = this.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put(HST_KEY_TIME, history.getTime());
      values.put(HST_KEY_NAME, history.getName());
      values.put(HST_KEY_PERONE, history.getPersone());
      values.put(HST_KEY_LOCATION, history.getGeographyLocation());
      values.put(HST_KEY_DIRECTION, history.getDirection().getDescription());
      values.put(HST_KEY_IMG, "");
      values.put(HST_KEY_EXTRA_DATA, history.getExtraData());
      values.put(HST_KEY_PUBLIC_ID, history.getPublicId());
      values.put(HST_KEY_STATE, history.getState().getDescription());
      // The history table also has a viewType column, reached here through the addresses key name,
      // and every history row is tagged with the History view type.
      values.put(ADD_KEY_VIEW_TYPE, ViewTypesEnum.History.getDescription());

      // Inserting Row
      db.insert(TABLE_HISTORY, null, values);
      db.close(); // Closing database connection
    }
  }

  // Getting single history
  public History getHistory(int id) {

    synchronized (_instance) {
      SQLiteDatabase db = this.getReadableDatabase();

      // Indices read below follow this projection: 0 id through 8 publicId go to the History
      // constructor, and 9 is state.
      Cursor cursor = db.query(TABLE_HISTORY,
                               new String[] {HST_KEY_ID, HST_KEY_TIME, HST_KEY_NAME, HST_KEY_PERONE, HST_KEY_LOCATION, HST_KEY_DIRECTION, HST_KEY_IMG, HST_KEY_EXTRA_DATA, HST_KEY_PUBLIC_ID, HST_KEY_STATE},
                               HST_KEY_ID + "=?",
                               new String[] {String.valueOf(id)}, null, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
      }

      History history =  new History(cursor.getString(0),
                                     cursor.getString(1), cursor.getString(2),
                                     cursor.getString(3), cursor.getString(4),
                                     cursor.getString(5), cursor.getString(6),
                                     cursor.getString(7), cursor.getString(8));
      history.setState(AddressStateTypesEnum.valueOf(cursor.getString(9)));

      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }

      db.close();

      return history;
    }
  }

  // Updating single history
  public int updateHistory(History history) {

    synchronized (_instance) {

      // Obtaining database
      SQLiteDatabase db = this.getWritableDatabase();

      // Setting values
      ContentValues values = new ContentValues();
      values.put(HST_KEY_TIME, history.getTime());
      values.put(HST_KEY_NAME, history.getName());
      values.put(HST_KEY_PERONE, history.getPersone());
      values.put(HST_KEY_LOCATION, history.getGeographyLocation());
      values.put(HST_KEY_DIRECTION, history.getDirection().getDescription());
      values.put(HST_KEY_IMG, "");
      values.put(HST_KEY_EXTRA_DATA, history.getExtraData());
      values.put(HST_KEY_PUBLIC_ID, history.getPublicId());

      AddressStateTypesEnum state = history.getState();
      if (history.getState() == AddressStateTypesEnum.New || history.getState() == AddressStateTypesEnum.Updated) {
        values.put(HST_KEY_STATE, AddressStateTypesEnum.Updated.getDescription());
      }
      else {
        values.put(HST_KEY_STATE, history.getState().getDescription());
      }
      values.put(HST_KEY_STATE, state.getDescription());

      // Updating row
      int result = 0;
      // Uses the same public-id-then-local-id fallback as updateFavorite and returns the number of
      // rows changed.
      if (history.getPublicId().length() > 0) {
        // Updating row by public id
        result = db.update(TABLE_HISTORY, values, HST_KEY_PUBLIC_ID + " = ?", new String[]{history.getPublicId()});
        if (result != 0) {
          db.close();
          return result;
        }
      }

      // Updating row by local id
      result = db.update(TABLE_HISTORY, values, HST_KEY_ID + " = ?", new String[]{history.getLocalId()});
      db.close();

      return result;
    }
  }

  // Deleting single history
  public void deleteHistory(History history) {

    synchronized (_instance) {

      // Obtaining database
      SQLiteDatabase db = this.getWritableDatabase();

      // Deleting row by public id
      if (history.getPublicId().length() > 0) {
        // A row removed by public id ends the method; otherwise the local id is tried.
        int result = db.delete(TABLE_HISTORY, HST_KEY_PUBLIC_ID + " = ?", new String[]{history.getPublicId()});
        if (result != 0) {
          db.close();
          return;
        }
      }

      // Deleting row by local id
      db.delete(TABLE_HISTORY, HST_KEY_ID + " = ?", new String[]{history.getLocalId()});
      db.close();
    }
  }

  // Getting All Favorites
  public ArrayList<Favorite> getAllFavorites() {

    // An empty table yields an empty list, never null.
    ArrayList<Favorite> favorites = new ArrayList<Favorite>();

    synchronized (_instance) {
      // SELECT * returns columns in table order, which for addresses matches the projection in
      // getFavorite, so the same indices 0 to 7 apply.
      String selectQuery = "SELECT * FROM " + TABLE_ADDRESSES + ";";

      SQLiteDatabase db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery(selectQuery, null);

      if (cursor != null && cursor.moveToFirst()) {
        do {
          Favorite favorite = new Favorite(cursor.getString(0),
                                           cursor.getString(1), cursor.getString(2),
                                           cursor.getString(3), cursor.getString(4),
                                           cursor.getString(5), cursor.getString(6));
          favorite.setState(AddressStateTypesEnum.discriptionOf(cursor.getString(7)));
          favorites.add(favorite);
        } while (cursor.moveToNext());
      }

      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }

      db.close();
      return favorites;
    }
  }
  
  // Getting only available Favorites
  public ArrayList<Favorite> getAvailableFavorites() {
    
    // getAllFavorites does the locked read, and the filtering then runs on its returned list
    // outside the lock. Favorites in any state other than Deleted and NewDeleted stay in the
    // result.
    ArrayList<Favorite> array = getAllFavorites();
    ArrayList<Favorite> favorites = new ArrayList<Favorite>();
    for (Favorite f : array) {
      if (f.getState() != AddressStateTypesEnum.Deleted && f.getState() != AddressStateTypesEnum.NewDeleted) {
        favorites.add(f);
      }
    }
    
    return favorites;
  }

  // Getting All History
  public ArrayList<History> getAllHistory() {

    ArrayList<History> history = new ArrayList<History>();

    synchronized (_instance) {

      String selectQuery = "SELECT * FROM " + TABLE_HISTORY + ";";

      SQLiteDatabase db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery(selectQuery, null);

      if (cursor != null && cursor.moveToFirst()) {
        do {
          History hst = new History(cursor.getString(0),
                                    cursor.getString(1), cursor.getString(2),
                                    cursor.getString(3), cursor.getString(4),
                                    cursor.getString(5), cursor.getString(6),
                                    cursor.getString(7), cursor.getString(8));
          hst.setState(AddressStateTypesEnum.discriptionOf(cursor.getString(9)));
          history.add(hst);
        } while (cursor.moveToNext());
      }

      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }

      db.close();
      return history;
    }
  }

  // Getting only available History
  public ArrayList<History> getAvailableHistory() {
    
    // Applies the same state filter as getAvailableFavorites to history rows.
    ArrayList<History> array = getAllHistory();
    ArrayList<History> history = new ArrayList<History>();
    for (History hst : array) {
      if (hst.getState() != AddressStateTypesEnum.Deleted && hst.getState() != AddressStateTypesEnum.NewDeleted) {
        history.add(hst);
      }
    }

    return history;
  }

  // Creating Addresses Table
  private void createAddressesTable(SQLiteDatabase db) {

    // INTEGER PRIMARY KEY makes id an alias of the rowid, so inserts that omit it get the next id.
    // SQLite does not enforce the VARCHAR lengths; they only give those columns text affinity.
    String CREATE_ADDRESSES_TABLE = "CREATE TABLE " + TABLE_ADDRESSES + "("
                                              + ADD_KEY_ID + " INTEGER PRIMARY KEY,"
                                              + ADD_KEY_NAME + " TEXT,"
                                              + ADD_KEY_VIEW_TYPE + " VARCHAR(10),"
                                              + ADD_KEY_LOCATION + " VARCHAR(30),"
                                              + ADD_KEY_IMG + " TEXT,"
                                              + ADD_KEY_EXTRA_DATA + " TEXT,"
                                              + ADD_KEY_PUBLIC_ID + " VARCHAR(30),"
                                              + ADD_KEY_STATE + " VARCHAR(30)"
                                            + ")";
    db.execSQL(CREATE_ADDRESSES_TABLE);
  }

  // Creating Uses Table
  private void createUsesTable(SQLiteDatabase db) {

    // The primary key spans phone and gps together, so one phone may have several rows with
    // different times, and an insert of an identical pair is rejected.
    String CREATE_USE_TABLE = "CREATE TABLE " + TABLE_USES + "("
                                              + USE_KEY_PHONE + " TEXT,"
                                              + USE_KEY_GPS + " INTEGER, "
                                              + "PRIMARY KEY ( " + USE_KEY_PHONE + ", " + USE_KEY_GPS + ")"
                                            + " )";
    db.execSQL(CREATE_USE_TABLE);
  }

  // Creating History Table
  private void createHistoryTable(SQLiteDatabase db) {

    // Column order here sets the SELECT * indices in getAllHistory. The trailing viewType column
    // holds the value addHistory writes.
    String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_HISTORY + "("
                                              + HST_KEY_ID + " INTEGER PRIMARY KEY,"
                                              + HST_KEY_TIME + " DATETIME,"
                                              + HST_KEY_NAME + " TEXT,"
                                              + HST_KEY_PERONE + " TEXT,"
                                              + HST_KEY_LOCATION + " VARCHAR(30),"
                                              + HST_KEY_DIRECTION + " VARCHAR(3),"
                                              + HST_KEY_IMG + " TEXT,"
                                              + HST_KEY_EXTRA_DATA +" TEXT,"
                                              + HST_KEY_PUBLIC_ID + " TEXT,"
                                              + HST_KEY_STATE + " VARCHAR(30),"
                                              + ADD_KEY_VIEW_TYPE + " VARCHAR(10)"
                                           + ")";
    db.execSQL(CREATE_HISTORY_TABLE);
  }

}
