/*
 * Main screen. onCreate writes the current date into the drawer header, installs the toolbar with
 * a menu icon, and loads the banner ad. It then fills the drawer from the database in loadPref and
 * opens the football list with selectItem("1"). arrayMenu is the shared state: setListMenu builds
 * the drawer from it, and the selection listener reads the chosen entry's link and chanel from it,
 * so menu ids and list positions must stay aligned. setListMenu is public and LoadChanelTask
 * receives this activity, so the menu can be rebuilt after the list changes.
 */
package com.sollarex.jadwalsiarantv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvolia.jadwaltv.FragmentBola;
import com.torvolia.jadwaltv.task.LoadChanelTask;
import com.torvolia.jadwaltv.util.DBUtility;
import com.sollarex.jadwalsiarantv.util.ItemMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Hosts the navigation drawer. Each drawer entry swaps in a FragmentBola for that channel's link,
 * or a KlasemenFragment for the standings link.
 */
public class MainActivity2 extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    NavigationView navigationView;
    /**
     * Read from the "first" preferences; the value 3 skips seeding the built-in channels.
     */
    int isFirst;

    public ArrayList<ItemMenu> arrayMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        navigationView = findViewById(R.id.nav_view);

        View header=navigationView.getHeaderView(0);
        TextView dateNow=header.findViewById(R.id.tvDate);
        dateNow.setText(getDate());
        Log.i("date",getDate());

        mDrawerLayout=findViewById(R.id.drawer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadAd();
        loadPref();
        // The drawer's initial screen is the football schedule, because "1" maps to the "bola"
        // link.
        selectItem("1");


        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        // Every item is unchecked before the chosen one is checked, so that only
                        // one entry appears selected.
                        int size = navigationView.getMenu().size();
                        for (int i = 0; i < size; i++) {
                            navigationView.getMenu().getItem(i).setChecked(false);
                        }
                        menuItem.setChecked(true);
                        // Item ids are the arrayMenu indices assigned in setListMenu, so the id
                        // doubles as the list position.
                        int pos=menuItem.getItemId();
                        Log.i("Posisition",""+menuItem.getItemId());
                        selectItem(arrayMenu.get(pos).link);
                        setTitle(arrayMenu.get(pos).chanel);

                        return true;
                    }
                });

    }
    /**
     * Builds text such as "Monday, 05 Mar 18". Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday), so subtracting 1 indexes weekDays. The weekday comes from this fixed English
     * array, while the month name follows the default locale of SimpleDateFormat.
     */
    private String getDate(){
        String[] weekDays = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
        Calendar calendar = Calendar.getInstance();
        String day = weekDays[calendar.get(Calendar.DAY_OF_WEEK)-1];

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd MMM yy");
        Date myDate = new Date();
        return day + ", "+timeStampFormat.format(myDate);
    }

    /**
     * Initializes Mobile Ads and requests a banner for R.id.adView. The listener only logs open,
     * load, and failure events, including the error code.
     */
    private void loadAd(){
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("Open Ad","Ad on");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("Load Ad","Ad Load");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("ERROR ADD",i+"");
            }
        });
    }

    /**
     * If the stored flag is anything but 3 (it is 0 when unset), the built-in channels are
     * inserted before querying. In both branches the menu is built from the database right away.
     */
    private void loadPref(){
        DBUtility dbUtil=new DBUtility(getApplicationContext());
        SharedPreferences pref=getSharedPreferences("first",MODE_PRIVATE);

        isFirst=pref.getInt("isFirst",0);

        if(isFirst!=3){
            dbUtil.insertChanel();
            arrayMenu=dbUtil.queryMenu();
            setListMenu();
            // The site's channel list then replaces the built-in one.
            new LoadChanelTask(this).execute();
        } else {
            arrayMenu=dbUtil.queryMenu();
            setListMenu();
        }

    }

    /**
     * Clears the drawer and adds one item per arrayMenu entry, with the item id equal to its
     * index. For example, the entry at position 2 gets id 2, which is how the listener finds it
     * again.
     */
    public void setListMenu(){
        Menu menu=navigationView.getMenu();
        menu.clear();
        for (int i=0;i<arrayMenu.size();i++){
            menu.add(0,i,0,arrayMenu.get(i).chanel);
        }
    }

    /**
     * The value "klasemen" opens KlasemenFragment; every other value opens FragmentBola. replace
     * drops whatever fragment is in content_frame. No back-stack entry is added, so Back does not
     * return to the previous screen.
     */
    private void selectItem(String url) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment=url.equals("klasemen")?new KlasemenFragment():new FragmentBola();
        Bundle args=new Bundle();

        // "1" is the football entry; every other value is passed through unchanged as the link.
        if (url.equals("1")){
            args.putString("link","bola");
        } else {
            args.putString("link",url);
        }

        fragment.setArguments(args);

        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        mDrawerLayout.closeDrawers();
    }

    /**
     * The toolbar home button opens the drawer from the start edge, and the event still goes on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
        }
        return super.onOptionsItemSelected(item);
    }
}
