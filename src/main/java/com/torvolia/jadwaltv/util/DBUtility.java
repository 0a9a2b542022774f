/*
 * Keeps a list of channel names and their schedule links in a local SQLite table and reads them
 * back as ItemMenu objects. insertChanel fills the table from the built-in name and link arrays,
 * and insertFavorite appends items supplied by the caller. Both then write 3 under "isFirst" in
 * the "first" preferences. queryMenu returns every stored row in table order. The table is created
 * when the database is first opened, and a schema upgrade drops and recreates it, which discards
 * all stored rows.
 */
package com.torvolia.jadwaltv.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollarex.jadwalsiarantv.util.ItemMenu;
import com.torvolia.jadwaltv.R;

import java.util.ArrayList;

public class DBUtility extends SQLiteOpenHelper {

	static String DB_Name = "jadwaltv";

	String TABLE_CHANEL = "chanel_table", TABLE_MAINMENU = "menu_utama";

	/**
	 * Column order matters: queryMenu reads chanel and link by position (1 and 2), after the
	 * autoincrement "no" at 0.
	 */
	String CREATE_TABLE_CHANEL = "CREATE TABLE if not exists " + TABLE_CHANEL
			+ " (no INTEGER PRIMARY KEY AUTOINCREMENT, chanel TEXT NOT NULL, link TEXT NOT NULL);";

	String CREATE_TABLE_MAINMENU = "CREATE TABLE if not exists "
			+ TABLE_MAINMENU
			+ " (no INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, icon INTEGER, type INTEGER, id INTEGER);";

	String[] menuItem = { "JADWAL", "Sepakbola", "Bein Sport 1", "Bein Sport 2",
			"Bein Sport 3", "KLASEMEN", "Premier League", "Seri A", "La Liga",
			"Bundesliga" };

	int[] type = { 0, 1, 1, 1, 0, 1, 1, 1 };

	String[] chanel = { "SEPAKBOLA", "KLASEMEN", "RCTI", "SCTV", "METRO TV", "ANTV",
			"TRANS TV", "TRANS 7", "GLOBAL TV", "INDOSIAR", "MNC TV",
			"TVONE", "KOMPAS TV", "TVRI", "NET", "RTV" };

	String[] chanelLink = { "bola", "klasemen", "http://www.jadwaltelevisi.com/rcti",
			"http://www.jadwaltelevisi.com/sctv",
			"http://www.jadwaltelevisi.com/metro-tv",
			"http://www.jadwaltelevisi.com/antv",
			"http://www.jadwaltelevisi.com/trans-tv",
			"http://www.jadwaltelevisi.com/trans7",
			"http://www.jadwaltelevisi.com/global-tv",
			"http://www.jadwaltelevisi.com/indosiar",
			"http://www.jadwaltelevisi.com/mnctv",
			"http://www.jadwaltelevisi.com/tv-one",
			"http://www.jadwaltelevisi.com/kompas-tv",
			"http://www.jadwaltelevisi.com/tvri",
			"http://www.jadwaltelevisi.com/net",
			"http://www.jadwaltelevisi.com/rtv" };

	int[] iconChanel = { R.drawable.ic_sepakbola, R.drawable.ic_rcti,
			R.drawable.ic_sctv };

	Context context;

	public DBUtility(Context context) {
		// The version passed here is 3; opening with a higher number than the stored one runs
		// onUpgrade.
		super(context, DB_Name, null, 3);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failure is only printed, so a failed create leaves no table, and later inserts and
		// queries hit the same missing table.
		try {
			db.execSQL(CREATE_TABLE_CHANEL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are inserted one at a time without a transaction, so a failing item is skipped while
	 * the others stay stored. An empty list inserts nothing but still updates the preference.
	 */
	public void insertFavorite(ArrayList<ItemMenu> array) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < array.size(); i++) {
			try {
				ContentValues cv = new ContentValues();
				cv.put("chanel", array.get(i).chanel);
				cv.put("link", array.get(i).link);
				db.insert(TABLE_CHANEL, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		updatePref();
	}

	public void insertChanel() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Names and links are paired by index, so chanel and chanelLink must stay the same length
		// and order. Each call appends all 16 rows again, since no column is unique.
		for (int i = 0; i < chanel.length; i++) {
			try {
				ContentValues cv = new ContentValues();
				cv.put("chanel", chanel[i]);
				cv.put("link", chanelLink[i]);
				db.insert(TABLE_CHANEL, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		updatePref();
	}

	private void updatePref() {
		SharedPreferences pref = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("isFirst", 3);
		// commit writes the preference synchronously before the insert method returns.
		editor.commit();
	}

	public ArrayList<ItemMenu> queryMenu() {
		ArrayList<ItemMenu> array = new ArrayList<ItemMenu>();
		String selectQuery = "SELECT  * FROM " + TABLE_CHANEL;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ItemMenu item = new ItemMenu();
				item.chanel = cursor.getString(1);
				item.link = cursor.getString(2);
				array.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table loses every inserted row, including favorites, before onCreate
		// rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANEL);
		onCreate(db);
	}

}
