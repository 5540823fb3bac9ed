/*
 * Shows a grid of wallpaper images listed in the Firebase Realtime Database, plays random
 * background music and a banner ad, all driven by the launching intent's action. With action
 * "home", loadCategories reads the category names and then calls loadProduct, which merges every
 * category's URLs into one shuffled three-column grid. With action "a", loadProduct fills a
 * two-column grid for the single category named by the "id" extra and sets that category's theme
 * image as the background. A background thread builds the lists, and the UI thread copies them
 * into the static wallpaper and wallRandom lists that the grid and the pager adapter read.
 * onDestroy releases the player, removes every registered listener and clears the caches.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.Contact;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.database.DataBaseKrieger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every lifecycle path calls getIntent().getAction().equals(...), so the launching intent must
 * carry an action; any action other than "home" or "a" shows music and ads but loads no grid.
 */
public class WallaperSchwer extends AppCompatActivity{


    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RecyclerWall recyclerWall;
    /**
     * Categories' URLs in database order; its contents are replaced on the UI thread after each
     * load rather than the list being swapped.
     */
    public static ArrayList<WallItems> wallpaper;
    private String[] uriwWall;
    /**
     * Child index under "uri" whose "name" equals the "id" extra; it stays 0 when no child
     * matches.
     */
    private int index;
    private String array;
    private String arr;
    private DatabaseReference databaseReference;
    private Thread thread;
    private AdView adView;
    private ActionBar actionBar;
    private String[] arrayUri;
    /**
     * True only between the player finishing preparation and the track completing; the play menu
     * item does nothing while it is false.
     */
    private boolean loaded;
    /**
     * Static player shared with the rest of the app; it is null between tracks and after
     * onDestroy.
     */
    public static MediaPlayer mp;
    /**
     * First comma field of each "category" child, kept in child order, so entry j names child j
     * under "uri" in home mode.
     */
    private ArrayList<String> nameAndId;
    private CoordinatorLayout layout;

    private  boolean yes;
    /**
     * Ad unit id read from "WallpaperAds/banner", or the literal "false" when isEmul or exist
     * returns true.
     */
    String bannerUnit;
    /**
     * Number of URLs produced by the most recent split of an "all" string.
     */
    private int numWall;
    private LinearLayout linearLayout;
    private String info;
    /**
     * Shuffled copy of wallpaper; grid positions passed to the pager index this list.
     */
    public static ArrayList<WallItems> wallRandom;
    public static int iop;
    private ValueEventListener adsListener;
    private ValueEventListener musicListener;
    private ValueEventListener productListener;
    private ValueEventListener categoryListener;

    public WallaperSchwer(){
        info = "";
        arr = "";
        array = "";
        loaded = false;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppThemee);
        setContentView(R.layout.activity_wallaper_schwer);
        recyclerView = findViewById(R.id.wallpa_list);
        yes = true;

        layout = findViewById(R.id.bakk);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView imageView = findViewById(R.id.logo_schwer);
        // Home mode shows the built-in logo drawable; every other action loads the image URL from
        // the "urll" extra.
        if(!getIntent().getAction().equals("home")) {
            Glide.with(getApplicationContext()).load(getIntent().getStringExtra("urll")).into(imageView);
        }else{
            imageView.setBackgroundResource(R.drawable.mode);
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        // Gives the list AppBarLayout's scrolling behavior so it lays out below the toolbar and
        // scrolls with it.
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        recyclerView.requestLayout();




        final Toolbar toolbar = findViewById(R.id.toolbbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameAndId = new ArrayList<>();
        wallRandom = new ArrayList<>();
        linearLayout = findViewById(R.id.linne);

        wallpaper = new ArrayList<>();

        progressBar = findViewById(R.id.load_wall);
        // Registers the ads listener; the banner is installed when the first snapshot arrives.
        dataInstalation();

        // Placeholder AdView so that installBanner's first removeView has an object to remove.
        adView = new AdView(this);
        try {
            // Exceptions from registering the category listener are swallowed, so music and ads
            // still start.
            if (getIntent().getAction().equals("home")) {

                loadCategories();
            }
        }catch(Exception e){}
        musica();

        if (getIntent().getAction().equals("a")) {

            loadProduct();
        }
            if(!getIntent().getAction().equals("home")) {
                // Title is the "id" extra with "Wallpapers" removed, e.g. "Nature Wallpapers"
                // becomes "Nature " with a trailing space.
                setTitle(getIntent().getStringExtra("id").replace("Wallpapers", ""));
            }



    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wall, menu);
        return true;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Home mode has no previous screen to return to, so it opens MainWallCoun and finishes;
        // other modes behave like Back.
        if(getIntent().getAction().equals("home")) {
            Intent intent = new Intent(getApplicationContext(), MainWallCoun.class);
            startActivity(intent);
            finish();
        }else{onBackPressed();}
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still fall through to the superclass call at the end, and its result is
        // returned.
        switch (item.getItemId()){
            case R.id.play:
                if(!loaded){break;}
                // The icon shows the action the next tap will take: play while paused, pause while
                // playing.
                if(mp!=null && mp.isPlaying()) {
                    item.setIcon(R.drawable.play);
                    mp.pause();
                }else if(mp!=null && !mp.isPlaying()){
                    mp.start();
                    item.setIcon(R.drawable.pause);
                }
                break;
            case R.id.homes:
                Intent i = new Intent(getApplicationContext(),MainWallCoun.class);
                startActivity(i);
                finish();
                break;
            case R.id.love_fav:
                DataBaseKrieger dataBaseKrieger = new DataBaseKrieger(getApplicationContext());
                SQLiteDatabase sqLiteDatabase = dataBaseKrieger.getReadableDatabase();
                // Counts the rows in the "favorite" table and opens FavoriteWall only when at
                // least one exists; otherwise it shows a toast.
                if(DatabaseUtils.queryNumEntries(sqLiteDatabase,"favorite")>0)
                startActivity(new Intent(getApplicationContext(),FavoriteWall.class).putExtra("malo","qq"));
                else{Toast.makeText(getApplicationContext(),"you didnt like any photo",Toast.LENGTH_SHORT).show();}
                dataBaseKrieger.close();
                break;
            case R.id.conn:
                Intent in = new Intent(getApplicationContext(), Contact.class);
                in.setAction("fromshop");
                startActivity(in);
                break;
            case R.id.stti:
                startActivity(new Intent(getApplicationContext(),StickerActivity.class));
                break;
            case R.id.gif_pr:
                startActivity(new Intent(getApplicationContext(), LiveWallapaperGif.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    void installBanner(){
        // Removing the old view first keeps at most one banner inside linearLayout.
        linearLayout.removeView(adView);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerUnit);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }

    public void dataInstalation() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("WallpaperAds");
        adsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Assumes the "banner" child exists; a missing child makes getValue() return null
                // and toString() throw.
                bannerUnit = dataSnapshot.child("banner").getValue().toString();
                // The emulator check and the stored "hack" flag both replace the unit id with the
                // literal string "false".
                if (isEmul()||exist()) {
                    bannerUnit = "false";
                }
                // This runs on every change of "WallpaperAds", and each call replaces the AdView
                // in linearLayout.
                installBanner();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Treats the device as an emulator when the network operator name is exactly "Android", and
     * shows a toast saying so.
     */
    public boolean isEmul() {
        String operatorName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        if ("Android".equals(operatorName)) {
            Toast.makeText(getApplicationContext(),"emul",Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }
    /**
     * Reads "music/all" as a comma-separated URL list and plays one entry at random. For example,
     * "u1,u2,u3" splits into 3 parts, and nextInt(3) picks index 0, 1 or 2. Any earlier player is
     * stopped and released before a new one is made. Each snapshot, including the first one
     * delivered on registration, replaces the current track. When a track completes, this method
     * registers a fresh listener, whose first snapshot starts the next random track.
     */
    private void  musica(){
          databaseReference = FirebaseDatabase.getInstance().getReference().child("music");
          // each finished track calls this again, so the listener of the last track goes first
          if (musicListener != null) {
              databaseReference.removeEventListener(musicListener);
          }
          musicListener = databaseReference.addValueEventListener(new ValueEventListener() {
              @Override
              public void onDataChange(DataSnapshot dataSnapshot) {
                  String linkv = dataSnapshot.child("all").getValue().toString() ;

                  Random random = new Random();
                  int pot = random.nextInt(linkv.split(",").length);

                  try {
                      if(mp!=null) {
                          if (mp.isPlaying()) {
                              mp.pause();
                              mp.stop();
                          }
                          mp.release();
                      }
                          mp = new MediaPlayer();
                          mp.setDataSource(linkv.split(",")[pot]);
                          // Preparation is asynchronous, so playback starts in onPrepared rather
                          // than here.
                          mp.prepareAsync();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }

                  mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                      @Override
                      public void onPrepared(MediaPlayer mediaPlayer){
                          loaded = true;
                          mediaPlayer.start();

                      }

                  });
                  mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                      @Override
                      public void onCompletion(MediaPlayer mediaPlayer) {
                          loaded = false;
                          mediaPlayer.release();
                          // Clears the static reference so onDestroy and the play button see no
                          // player between tracks.
                          mp = null;
                          musica();

                      }
                  });
              }

              @Override
              public void onCancelled(DatabaseError databaseError) {

              }
          });






    }

    @Override
    protected void onDestroy() {
        // pause throws IllegalStateException when the player is not in a started or paused state;
        // the player is released either way.
        try {
            if (mp != null) {
                mp.pause();
                mp.release();
            }
        }catch(Exception e){
            mp.release();
        }
        // Reset even when release ran in the catch block, so no released player stays in the
        // static field.
        mp = null;
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The ads and music listeners are registered in every onCreate, while the product and
        // category listeners exist only in some modes, hence the null checks below.
        root.child("WallpaperAds").removeEventListener(adsListener);
        root.child("music").removeEventListener(musicListener);
        if (productListener != null) {
            root.child("uri").removeEventListener(productListener);
        }
        if (categoryListener != null) {
            root.child("category").removeEventListener(categoryListener);
        }
        // Clears the app cache directory and Glide's memory and disk caches.
        deleteCache(getApplicationContext());
        super.onDestroy();
    }

    private void loadProduct() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("uri");
        // a new category list calls this again, so the earlier listener goes first
        if (productListener != null) {
            databaseReference.removeEventListener(productListener);
        }
        productListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                  // Scans children 0 to count-1 of "uri" for the first whose "name" equals the
                  // "id" extra; break stops at the first match, and index falls back to 0.
                  index = 0;
                for(int i =0;i<dataSnapshot.getChildrenCount();i++){
                    String b = dataSnapshot.child("" + i).child("name").getValue().toString();
                    if(b.equals(getIntent().getStringExtra("id"))) {
                        index = i;
                        if(getIntent().getAction().equals("a")) {
                           try {
                               // Only in mode "a": loads the matched child's "theme" URL and sets
                               // it as the coordinator layout's background once ready; failures
                               // are swallowed.
                               Glide.with(getApplicationContext()).asDrawable().load(dataSnapshot.child("" + index).child("theme").getValue().toString()).into(new CustomTarget<Drawable>() {
                                   @Override
                                   public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                       Toast.makeText(getApplicationContext(), "aaa", Toast.LENGTH_LONG).show();
                                       layout.setBackground(resource);
                                   }

                                   @Override
                                   public void onLoadCleared(@Nullable Drawable placeholder) {

                                   }
                               });
                           }catch(Exception e){}

                        }
                        break;
                    }

                }
                if(getIntent().getAction().equals("home")){
                    // On "home" the adapter is attached before the background thread builds the
                    // list. wallRandom takes it on the UI thread, then notifyDataSetChanged.
                    recyclerWall = new RecyclerWall(wallRandom, new ClickRec() {
                        @Override
                        public void OnclickRe(int pos) {
                            Intent intent = new Intent(getApplicationContext(),WllaperPager.class).setAction("home");
                            intent.putExtra("posi",pos);
                            intent.putExtra("id","l");
                            startActivity(intent);
                        }
                    },"home");
                    // Home mode uses three columns; single-category mode uses two.
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setAdapter(recyclerWall);


                }


                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Built here and handed to the shared lists on the UI thread, where the
                        // adapters read them.
                        ArrayList<WallItems> wallpaper = new ArrayList<>();
                        ArrayList<WallItems> wallRandom = new ArrayList<>();
                        ArrayList<Integer> randomSave = new ArrayList<>();
                        try {
                            // Home mode concatenates every category's list. Ids are the category
                            // name lowercased, trimmed and stripped of spaces, plus the position,
                            // e.g. "Dark Sky" at position 4 gives "darksky4".
                            if(getIntent().getAction().equals("home")){
                                for(int j = 0;j<nameAndId.size();j++){
                                    // Child j of "uri" is assumed to belong to nameAndId entry j;
                                    // a missing "all" child throws into the catch below.
                                    array = dataSnapshot.child("" + j).child("all").getValue().toString();
                                    arrayUri = array.split(",");
                                    numWall = arrayUri.length;

                                    for(int i =0;i<arrayUri.length;i++){
                                        wallpaper.add(new WallItems(nameAndId.get(j).toLowerCase().trim().replace(" ","")+i, arrayUri[i]));

                                    }

                                }
                                // Shuffles by drawing random indices until each index of wallpaper
                                // has been taken once, so wallRandom ends as a reordered copy of
                                // wallpaper.
                                while(randomSave.size()!=wallpaper.size()){
                                    Random random = new Random();
                                    int r = random.nextInt(wallpaper.size());
                                    if(!randomSave.contains(r)){
                                        randomSave.add(r);
                                        wallRandom.add(new WallItems(wallpaper.get(r).getId(),wallpaper.get(r).getPhoto()));
                                       Log.v("chof","sala");

                                    }
                                }

                            }else {
                                // Uses the index found by the scan above; ids are the "id" extra
                                // plus the position, e.g. "Nature" at position 0 gives "Nature0".
                                array = dataSnapshot.child("" + index).child("all").getValue().toString();
                                arrayUri = array.split(",");
                                numWall = arrayUri.length;
                            for (int i = 0; i < arrayUri.length; i++) {
                                wallpaper.add(new WallItems(getIntent().getStringExtra("id") + i, arrayUri[i]));

                            }
                            while(randomSave.size()!=wallpaper.size()){
                                Random random = new Random();
                                int r = random.nextInt(wallpaper.size());
                                if(!randomSave.contains(r)){
                                    randomSave.add(r);
                                    wallRandom.add(new WallItems(wallpaper.get(r).getId(),wallpaper.get(r).getPhoto()));

                                }
                            }}
                        }catch(Exception e){Log.v("MALO","MAN3RF");}
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // clear plus addAll keeps the same static list objects, so the
                                // home adapter, built on the static wallRandom, sees the new
                                // items.
                                WallaperSchwer.wallpaper.clear();
                                WallaperSchwer.wallpaper.addAll(wallpaper);
                                WallaperSchwer.wallRandom.clear();
                                WallaperSchwer.wallRandom.addAll(wallRandom);
                                // Refreshed only when the pager adapter has been set.
                                if (WllaperPager.pagerAdapterWallp != null) {
                                    WllaperPager.pagerAdapterWallp.notifyDataSetChanged();
                                }
                                if (getIntent().getAction().equals("home")){
                                    try {
                                        if (!actionBar.isShowing()) {
                                            actionBar.show();
                                        }
                                    } catch (Exception e) {
                                    }

                                }

                                progressBar.setVisibility(View.GONE);
                                if(getIntent().getAction().equals("home")){
                                    // Home mode already attached an adapter on the static list, so
                                    // a refresh is enough.
                                    recyclerWall.notifyDataSetChanged();
                                }else {
                                    // wallpaper holds only this call's URLs, so this holds on
                                    // every fill and each data change gets a new adapter.
                                    if (numWall >= wallpaper.size()) {
                                        if (getIntent().getAction().equals("home")) {
                                            actionBar.show();
                                        }
                                        // Here wallRandom is the thread's local list, not the
                                        // static field; both hold the same items after the copy
                                        // above.
                                        recyclerWall = new RecyclerWall(wallRandom, new ClickRec() {
                                            @Override
                                            public void OnclickRe(int pos) {
                                                // The pager gets action "dxd" and this category's
                                                // id, while home mode sends "home" and the id "l".
                                                Intent intent = new Intent(getApplicationContext(), WllaperPager.class).setAction("dxd");
                                                intent.putExtra("posi", pos);
                                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                                startActivity(intent);
                                            }
                                        },"normal");
                                    }
                                    // The layout manager and adapter are set again on every fill,
                                    // so each data change rebuilds the grid.
                                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                                    recyclerView.setHasFixedSize(false);
                                    recyclerView.setAdapter(recyclerWall);
                                }

                            }
                        });

                    }
                }).start();




            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(),"error1",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true only when the default shared preferences hold "hack" = "yes" (the default is
     * "no"), and shows a toast in that case.
     */
    private boolean exist() {
       SharedPreferences getShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
       String check = (getShared.getString("hack","no"));
       if(check.equals("yes")){
           Toast.makeText(getApplicationContext(),"you are abbad",Toast.LENGTH_LONG).show();
           return true;
       }

        return false;
     }
    private void loadCategories() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("category");
        // Each change to "category" rebuilds nameAndId and reruns loadProduct, which swaps out the
        // previous product listener.
        categoryListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                nameAndId.clear();

                for(int i =0;i<dataSnapshot.getChildrenCount();i++){
                    String b = dataSnapshot.child("" + i).getValue().toString();
                    // Keeps the first comma field of each child's value, e.g. "Nature,abc" gives
                    // "Nature".
                    nameAndId.add(b.split(",")[0]);

                }
                loadProduct();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(),"error1",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each cache step has its own try, so a failure in the file deletion does not stop Glide's
     * caches from being cleared.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            Glide.get(getApplicationContext()).clearMemory();
            // the disk cache may only be cleared away from the UI thread
            new Thread(() -> Glide.get(getApplicationContext()).clearDiskCache()).start();
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because File.delete removes only empty directories. It stops and
     * returns false at the first child that cannot be deleted, leaving the rest in place. A null
     * path or one that is neither a file nor a directory returns false.
     */
    public  boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    private void runTh(){

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
               if(!yes){
                   Log.v("enter","one");
                   return;
               }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("enter","two");
                        recyclerWall.notifyDataSetChanged();
                        if(getIntent().getAction().equals("home")){
                            try {
                                if(!actionBar.isShowing()) {
                                    actionBar.show();
                                }
                            }catch(Exception e){};
                        }
                        setTitle("Wallpapers");
                        progressBar.setVisibility(View.GONE);
                        if (wallRandom.size() == wallpaper.size()) {
                            yes = false;
                        }

                    }
                });
            }
        });


    }


    @Override
    public void onBackPressed() {
        // Home mode opens MainWallCoun before the default Back handling finishes this activity.
        if (getIntent().getAction().equals("home")) {
            Intent in = new Intent(getApplicationContext(), MainWallCoun.class);
            startActivity(in);
        }
        super.onBackPressed();
    }

    /**
     * Makes a blocking HTTP request and returns true only for status 200; the connection is
     * disconnected in every case, and it must not be called on the UI thread.
     */
    public static boolean exists(String urll) throws IOException {
        URL url = new URL(urll);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            return (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
        } finally {
            connection.disconnect();
        }
    }

}
