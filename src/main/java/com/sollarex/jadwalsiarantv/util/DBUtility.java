/*
 * SQLite helper that stores a list of channels, each with a name and a link. It seeds the list
 * from fixed arrays, appends caller-supplied items and reads every row back as ItemMenu objects.
 * Both insert paths end by writing a marker into shared preferences, so the first-run state is
 * recorded only after rows are written.
 */
package com.sollarex.jadwalsiarantv.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollarex.jadwalsiarantv.R;

import java.util.ArrayList;

public class DBUtility extends SQLiteOpenHelper {
    static String DB_Name = "jadwalsiarantv";
    String TABLE_CHANEL = "chanel_table",
            TABLE_MAINMENU = "menu_utama";
    /**
     * The column order no, chanel, link is what queryMenu relies on when it reads indices 1 and 2.
     */
    String CREATE_TABLE_CHANEL = "CREATE TABLE if not exists " + TABLE_CHANEL + " (no INTEGER PRIMARY KEY AUTOINCREMENT, chanel TEXT NOT NULL, link TEXT NOT NULL);",
            CREATE_TABLE_MAINMENU = "CREATE TABLE if not exists " + TABLE_MAINMENU + " (no INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, icon INTEGER, type INTEGER, id INTEGER);";
    String[] menuItem = {"JADWAL", "Sepakbola", "Bein Sport 1", "Bein Sport 2", "Bein Sport 3", "KLASEMEN", "Premier League", "Seri A", "La Liga", "Bundesliga"};
    int[] type = {0, 1, 1, 1, 0, 1, 1, 1};
    /**
     * chanel and chanelLink are parallel: insertChanel reads both at the same index, so they must
     * keep equal length; the first link is the literal bola rather than a URL.
     */
    String[] chanel = {"SEPAKBOLA", "RCTI", "SCTV","METRO TV","ANTV","TRANS TV","TRANS 7","GLOBAL TV","INDOSIAR","MNC TV","TVONE","KOMPAS TV","NET","RTV"};
    String[] chanelLink = {"bola", "http://www.jadwaltelevisi.com/rcti", "http://www.jadwaltelevisi.com/sctv","http://www.jadwaltelevisi.com/metro-tv","http://www.jadwaltelevisi.com/antv","http://www.jadwaltelevisi.com/trans-tv","http://www.jadwaltelevisi.com/trans7","http://www.jadwaltelevisi.com/global-tv","http://www.jadwaltelevisi.com/indosiar","http://www.jadwaltelevisi.com/mnctv","http://www.jadwaltelevisi.com/tv-one","http://www.jadwaltelevisi.com/kompas-tv","http://www.jadwaltelevisi.com/net","http://www.jadwaltelevisi.com/rtv"};
    int[] iconChanel ={R.drawable.ic_sepakbola,R.drawable.ic_rcti,R.drawable.ic_sctv};
    Context context;
    public DBUtility(Context context) {
        // Version 3: opening a database at an older version runs onUpgrade, which drops and
        // rebuilds the channel table and so loses its rows.
        super(context, DB_Name, null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Only the channel table is created here, and onUpgrade reuses this method to rebuild
            // it after the drop.
            db.execSQL(CREATE_TABLE_CHANEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertFavorite(ArrayList<ItemMenu> array) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < array.size(); i++) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("chanel", array.get(i).chanel);
                cv.put("link", array.get(i).link);
                // There is no unique constraint, so inserting an item already stored adds a second
                // row; an empty list inserts nothing but still updates the preference.
                db.insert(TABLE_CHANEL, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updatePref();
    }

    public void insertChanel(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Each call appends all 14 default channels again, so calling it twice leaves 28 rows.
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
        SharedPreferences pref= context.getSharedPreferences("first",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The value 3 goes under isFirst in the private first preferences file, and commit writes
        // it synchronously on the calling thread.
        editor.putInt("isFirst", 3);
        editor.commit();
    }

    public ArrayList<ItemMenu> queryMenu() {
        ArrayList<ItemMenu> array = new ArrayList<>();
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
        // Only the cursor is closed here; the database handle stays open for the helper to reuse.
        cursor.close();
        return array;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANEL);
        onCreate(db);
    }
}
