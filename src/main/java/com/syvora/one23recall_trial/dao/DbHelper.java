/*
 * Provides the app's SQLite database. On first open it copies a prebuilt file from the app assets
 * into the database directory, and SQLiteOpenHelper then creates or upgrades the schema to version
 * 4 as needed. open is the entry point and must run first, because it sets the static dbPath that
 * dbExists and copyFromAssets read and creates the single helper instance. onCreate builds all
 * tables from string resources; onUpgrade applies cumulative steps by old version and sets the
 * static upgraded flag.
 */
package com.syvora.one23recall_trial.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.StartupPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {
	
	
	private static String dbPath = null;
	private static SQLiteDatabase writableDb = null;
	public static String databaseName = "123recall.sqlite";
	/**
	 * Passed to SQLiteOpenHelper; a file whose stored version is lower triggers onUpgrade, whose
	 * branches go up to this value.
	 */
	private static int databaseVersion = 4;
	
	private static DbHelper instance = null;
	/**
	 * Set by onUpgrade and never cleared here, so it stays true for the rest of the process once
	 * an upgrade has run.
	 */
	public static boolean upgraded = false;
	
    private Context context = null;

    private DbHelper(Context context) {

    	super(context, databaseName, null, databaseVersion);
        this.context = context;

    }

    @Override
    public synchronized void close() {

    	if (writableDb != null)
    		writableDb.close();
        super.close();

    }

    public static SQLiteDatabase open(Context context) {
    	
    	// Recomputed on every call as the parent directory of the database file with a trailing
    	// slash, to which the file name is appended.
    	dbPath = context.getDatabasePath(databaseName).getParent() + "/";
    	
	        if (instance == null) {
	            
		        instance = new DbHelper(context);
		
	            // Only the first call checks the file; later calls reuse the helper and go
	            // straight to getWritableDatabase.
	            if (!instance.dbExists()) {
	        
	               //By calling this method an empty database will be created into the default system path of your 
	               //application so we are going to be able to overwrite that database with our database.
	               instance.getReadableDatabase();
	               // Closing releases the file just created so that copyFromAssets can overwrite
	               // it.
	               instance.close();
	               try {
	                   instance.copyFromAssets();
	               } catch (IOException e) {
	                   // An IOException is rethrown as an Error, so callers that catch Exception
	                   // do not catch it.
	                   throw new Error("Error copying database : " + e.getMessage());
	               }
	
	            } else {
	
	               DebugLog.logVerbose(instance.getClass(), "db already exists");
	
	            }
	            
	        }

	        // Opening for writing lets SQLiteOpenHelper compare the file's stored version with
	        // databaseVersion and run onCreate or onUpgrade before returning.
	        return instance.getWritableDatabase();

    	}
    

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		DebugLog.logVerbose(getClass(), "in onCreate...");

		// DB objects
		DebugLog.logVerbose(getClass(), "in createObjects...");

		db.execSQL(context.getString(R.string.create_categories_ddl));
		DebugLog.logVerbose(getClass(), "Categories table created.");
	
		db.execSQL(context.getString(R.string.create_tags_ddl));
		DebugLog.logVerbose(getClass(), "Tags table created.");
		
		db.execSQL(context.getString(R.string.create_items_ddl));
		DebugLog.logVerbose(getClass(), "Items table created.");
		
		db.execSQL(context.getString(R.string.create_item_events_ddl));
		DebugLog.logVerbose(getClass(), "Item events table created.");
	
		db.execSQL(context.getString(R.string.create_map_points_ddl));
		DebugLog.logVerbose(getClass(), "Map points table created.");
	
		db.execSQL(context.getString(R.string.create_phones_ddl));
		DebugLog.logVerbose(getClass(), "Phones table created.");

		db.execSQL(context.getString(R.string.create_emails_ddl));
		DebugLog.logVerbose(getClass(), "Emails table created.");

		db.execSQL(context.getString(R.string.create_item_list_items_ddl));
		DebugLog.logVerbose(getClass(), "List items table created.");

		// String.split drops trailing empty strings, so a final semicolon in the resource adds no
		// empty statement; each remaining piece runs as one statement.
		for (String line : context.getString(R.string.categories_dml).split(";")) 
			db.execSQL(line);
		DebugLog.logVerbose(getClass(), "Categories inserted.");

		for (String line : context.getString(R.string.tags_dml).split(";")) 
			db.execSQL(line);
		DebugLog.logVerbose(getClass(), "Tags inserted.");

		createCustomObjects(db);
		DebugLog.logVerbose(getClass(), "Objects created.");
		
		DebugLog.logVerbose(getClass(), "DB objects created.");

	}

	private void createCustomObjects(SQLiteDatabase db) {
		//
		// Custom objects
		//
		DebugLog.logVerbose(getClass(), "Creating custom form objects...");
		for (String dml : context.getResources().getStringArray(R.array.db_v3_ddl)) 
			db.execSQL(dml);
		DebugLog.logVerbose(getClass(), "Custom form objects created.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		DebugLog.logVerbose(getClass(), "in onUpgrade...");
		
		// Runs on every upgrade, whatever the old version.
		StartupPrefs.setDeleted(context);

		// Steps are cumulative: from version 1 all three blocks run in order, from 2 only the last
		// two, and from 3 only createCustomObjects.
		if (oldVersion < 2) {
			DebugLog.logVerbose(getClass(), "Upgrading from version 1 to version 2...");

			// The emails table may already exist, so its presence is checked in sqlite_master
			// before it is created.
			String mySql = "SELECT name FROM sqlite_master WHERE type='table' AND name='emails'";
			Cursor c = db.rawQuery(mySql, null);
			boolean exists = (c.getCount() > 0);
			c.close();
			
			if (!exists) {
				db.execSQL(context.getString(R.string.create_emails_ddl));
				DebugLog.logVerbose(getClass(), "Emails table created.");
			}
			
			// SQLite rejects adding a column that already exists; that failure is logged and the
			// upgrade goes on.
			try {
				db.execSQL("ALTER TABLE phones ADD COLUMN 'label' VARCHAR(20);");
				DebugLog.logVerbose(getClass(), "Phones table altered - add 'label' column.");

			} catch (Exception e1) {
					DebugLog.logVerbose(getClass(), "Cant't alter phones table : " + e1.getMessage());
			} 

		}

		if (oldVersion < 3) {
			upgradeToV3(db);
		}

		if (oldVersion < 4) {
			
			createCustomObjects(db);
			
		}

		upgraded  = true;
		
	}

	/**
	 * None of these statements is guarded, so any failure here propagates out of onUpgrade.
	 */
	private void upgradeToV3(SQLiteDatabase db) {
		DebugLog.logVerbose(getClass(), "Upgrading from version 2 to version 3...");
	
		// Categories
		db.execSQL("INSERT INTO categories (_id, name) VALUES (9, 'Tasks');");
		DebugLog.logVerbose(getClass(), "'Tasks' feature added.");
		
		// Tags
		for (String catName : new String[]{"Errands", "Work", "Home", "Family", "Pets", "House", "Yard", "Financial"}) {
			// Each of the eight names becomes a tag under category 9, the row inserted just above.
			db.execSQL(String.format("INSERT INTO tags (name, category_id) VALUES ('%1$s', 9);", catName));
			DebugLog.logVerbose(getClass(), "Category added to tasks feature : " + catName);
		}

		// Items
		db.execSQL("ALTER TABLE items ADD COLUMN 'importance' INTEGER;");
		DebugLog.logVerbose(getClass(), "Items table altered - add 'importance' column.");
		for (String attNo : new String[]{"1","2","3","4"} ) {
			db.execSQL(String.format("ALTER TABLE items ADD COLUMN '%1$s' VARCHAR(1000);", "att"+attNo));
			DebugLog.logVerbose(getClass(), "Items table altered - add '" + "att"+attNo + "' column.");
		}

		// Events
		db.execSQL("ALTER TABLE item_events ADD COLUMN 'reminder_date_time' NUMERIC;");
		DebugLog.logVerbose(getClass(), "Item events table altered - add 'reminder_date_time' column.");

		// List items
		db.execSQL("ALTER TABLE item_list_items ADD COLUMN 'qty' INTEGER;");
		DebugLog.logVerbose(getClass(), "List items table altered - add 'qty' column.");
		db.execSQL("ALTER TABLE item_list_items ADD COLUMN 'cost' REAL;");
		DebugLog.logVerbose(getClass(), "List items table altered - add 'cost' column.");

	}


	private void copyFromAssets() throws IOException {
    
        String dbPathFull = dbPath + databaseName;

        OutputStream os = new FileOutputStream(dbPathFull);
 
        //Open your local db as the input stream
        InputStream is = context.getAssets().open(databaseName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns no more bytes (-1 at end of stream).
        while ((length = is.read(buffer)) > 0) {
        	
            os.write(buffer, 0, length);
            
        }
 
        //Close the streams
        is.close();
        os.flush();
        os.close();
 
        // Check size
        File dbFile = new File(dbPathFull);
       	DebugLog.logVerbose(getClass(), "created DB size = " + dbFile.length());

	}
	
    private boolean dbExists() { 

	   SQLiteDatabase checkDb = null;
	
	   try {
	              
	       String myPath = dbPath + databaseName;
	
	       // Any file that cannot be opened read-only, whether missing or unreadable as SQLite,
	       // raises SQLiteException and counts as absent, so open then overwrites it with the
	       // asset copy.
	       checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	       DebugLog.logVerbose(getClass(), "DB path : " + checkDb.getPath());
	       File dbFile = new File(checkDb.getPath());
	       DebugLog.logVerbose(getClass(), "DB size : " + dbFile.length()/1024 + "kB");
	
	   } catch (SQLiteException e) {
	
	       DebugLog.logVerbose(getClass(), "DB not found");
	
	   }
	
	   if (checkDb != null)
	       checkDb.close();
	
	   // The reference stays non-null after close, so it still tells whether the open succeeded.
	   return checkDb != null;
	
   } 
    
}
