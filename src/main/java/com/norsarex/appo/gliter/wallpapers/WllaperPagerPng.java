/*
 * Shows a swipeable full-screen pager of wallpapers and lets the user mark the current one as a
 * favourite, save it, share it or apply it as the home or lock wallpaper. onCreate picks the
 * backing list from the intent action, wires the buttons and gestures, and installPager opens the
 * pager at the "posi" extra. positionSelected is the cursor every action reads, and the
 * page-change callback keeps it, liked and the favourites bitmap in step. Remote items are fetched
 * through getBitmap with a request code that hands the loaded bitmap to set or installTheImage. Ad
 * unit ids arrive from a Firebase listener, which loads the interstitial shown between pages and
 * the rewarded ad that gates saving.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.database.DataBaseAcces;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Full-screen pager over wallpapers with favorite, download, share and set-wallpaper actions. The
 * intent action "mnfa" switches to the favorites list from FavoriteWall. Any other action uses
 * PngActivity.randomArrayPng, whose items are loaded by URL.
 */
public class WllaperPagerPng extends AppCompatActivity {
    /**
     * clicked is true while the action row is collapsed; addFav toggles it, and every path that
     * hides the row sets it back to true.
     */
    private boolean clicked =true ,noConnection=false;
    private ViewPager2 viewPager;
    private ImageButton love,addFav,back,videos;
    private LinearLayout linearLayout;
    private Animation flipZ,flipX,loveAnim;
    /**
     * Mirrors whether the current item's id is stored in the local database; checkPho rewrites it
     * on each page change, and the love button and double tap flip it.
     */
    private Boolean liked=false;
    private TextView scLoc,scr,share,download,lock;
    /**
     * arrayListt is assigned the other screen's static list itself, not a copy, so both screens
     * see the same items.
     */
    private ArrayList<WallItems> arrayList,arrayListt;
    /**
     * The bitmap that every wallpaper, save and share action writes. Favourites take it from the
     * item, and remote items take it from the last completed Glide load.
     */
    private Bitmap bitmapPhoto;
    /**
     * position is the starting page from the intent; positionSelected then follows the pager and
     * indexes arrayListt for every action.
     */
    private int position,positionSelected;

    private String action;
    private DatabaseReference databaseReference;
    private ValueEventListener adsListener;
    private ImageButton sticker;
    private ProgressDialog progressDialog;
    /**
     * Request codes passed from the buttons through set into setScreen; THE_TWO writes the same
     * bitmap to both the home and the lock screen.
     */
    private static final int THE_TWO = 1,HOME=2,LOCK=3;
    //ads
    public static PagerAdapterWallp pagerAdapterWallp;
    private DataBaseAcces dataBaseAcces;
    private InterstitialAd interstitialAdl;
    public static RewardedInterstitialAd rewardInter;
    /**
     * Ad unit ids filled in by the Firebase listener in dataInstalation. Until that first callback
     * arrives they hold the empty string.
     */
    public static String inter="",interRewa="";
    private ActivityResultLauncher<String>permissionLauncher;
    public static boolean mode =true;
    public static String bannerUnit ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call order matters here: the views, the dialog and the animations must exist before the
        // listeners that use them are attached, and checkPho needs love found and the database
        // open.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wllaper_pager_png);
        linearLayout=findViewById(R.id.route_of_text_png);
        arrayListt=new ArrayList<>();
        // Defaults to page 0 when the caller passes no "posi" extra.
        position=  getIntent().getIntExtra("posi",0);

        positionSelected=position;

        share=findViewById(R.id.sharee_png);
        action=getIntent().getAction();
        // Any exception in this block is swallowed, and arrayListt keeps whatever was assigned
        // before the throw, at worst the empty list created above.
        try {
            if (action.equals("mnfa")) {
                arrayListt=FavoriteWall.arrayListWr;
                // Only favourites carry a bitmap in memory, so bitmapPhoto is ready before any
                // page change for them.
                bitmapPhoto = arrayListt.get(positionSelected).getBitmap();
            } else {
                arrayListt=PngActivity.randomArrayPng ;
            }
        }catch (Exception r){}

        // Hides the status bar so the wallpaper fills the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        download=findViewById(R.id.dowl_png);
        back=findViewById(R.id.back_a_png);
        dataBaseAcces=DataBaseAcces.getInstance(this);

        // Non-cancellable, so the user cannot leave while a wallpaper write or download is in
        // progress; the result handlers in set, getBitmap and installTheImage dismiss it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("working..");
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);
        // registerForActivityResult must run while the activity is being created, before it is
        // started, so this call has to stay in onCreate. The launcher it stores in
        // permissionLauncher is what the download button launches.
        askForPermission();
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);



        // Loaded once and reused; the listeners below swap addFav's icon when each flip ends.
        loveAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_love);
        flipZ = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_flip_na);
        flipX = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_flip);

        // Starts the Firebase listener for ad ids; its callbacks touch only ad state, so it can
        // run before the views are found.
        dataInstalation();
        // flipX plays when the action row opens, so addFav ends on the close icon.
        flipX.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addFav.setImageResource(R.drawable.x_nk);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // flipZ plays when the row closes, putting back the add icon.
        flipZ.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addFav.setImageResource(R.drawable.add_float);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The database must be open before checkPho queries it below.
        dataBaseAcces.openToWriteAndRead();
        love=findViewById(R.id.love_wall_png);
        addFav=findViewById(R.id.add_float_png);
        viewPager=findViewById(R.id.wall_pager_png);
        scr=findViewById(R.id.the_screen);
        lock=findViewById(R.id.the_lock);
        scLoc=findViewById(R.id.the_two);
        // Remote items are fetched first (request -2); favourites hold their bitmap already.
        View.OnClickListener setWallpaper=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than scr or lock, here scLoc, maps to THE_TWO; for example,
                // tapping lock passes LOCK = 3 through to setScreen.
                int which = v == scr ? HOME : v == lock ? LOCK : THE_TWO;
                // The text row stays disabled until a wallpaper write succeeds; only the success
                // branch in set enables it again.
                linearLayout.setEnabled(false);
                progressDialog.show();
                if (!action.equals("mnfa"))
                    getBitmap(-2,which);
                else
                    set(which);
            }
        };
        scr.setOnClickListener(setWallpaper);
        lock.setOnClickListener(setWallpaper);
        scLoc.setOnClickListener(setWallpaper);



        // Sharing fetches the image first for remote items with request -4; the Glide callback
        // then calls installTheImage("share").
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // favourites hold their bitmap already and have no URL to fetch
                if (action.equals("mnfa")) {
                    try {
                        installTheImage("share");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                getBitmap(-4,0);
            }
        });

        // The listener only observes gestures and returns false, so the pager still receives every
        // event and keeps swiping.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // One detector lives for the life of this listener, so double and single taps are
            // recognised across separate touch events.
            GestureDetector gestureDetector=  new GestureDetector(getApplicationContext(),new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onDoubleTap( MotionEvent e) {
                    // noConnection is set by a failed wallpaper write in set and is cleared here
                    // only once the network is back.
                    if (isNetworkAvailable()){
                        noConnection=false;
                    }
                    // For remote items, saving a favourite downloads the image again, so a pending
                    // failure flag or no active network both stop the toggle with a toast;
                    // favourites skip both checks.
                    if (!action.equals("mnfa")) {
                        if (noConnection) {
                            Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    if (!action.equals("mnfa")) {
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    // Toggles the favourite like the love button does, but without the storage
                    // check and with loveAnim started in both directions.
                    if (liked) {
                        deleteFavorite(arrayListt.get(positionSelected).getId());
                        love.setBackground(getResources().getDrawable(R.drawable.emp_favo_de));
                        loveAnim.start();
                        liked = false;
                    } else {
                        love.setAnimation(loveAnim);
                        love.setBackground(getResources().getDrawable(R.drawable.favorte_de));
                        loveAnim.start();

                        // Favourites are stored at once from memory, while remote items are
                        // written only after Glide finishes, so liked becomes true before the row
                        // exists.
                        try {
                            if (action.equals("mnfa")) {
                                insertFavorite();
                            } else {
                                insertImageInData();
                            }
                        }catch (Exception r){

                        }
                        liked = true;

                    }


                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    // A single tap only collapses an open row; when the row is already hidden it
                    // does nothing.
                    if (!clicked){
                        addFav.startAnimation(flipZ);
                        visibleText("gone");
                        clicked=true;
                        startAnim("sd");
                    }

                    return super.onSingleTapConfirmed(e);
                }
            });
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event is fed to the detector, which needs the whole down, move and up
                // sequence to tell taps apart.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // With an empty list, get throws before installPager runs, the exception is swallowed, and
        // the pager stays without an adapter.
        try {
            checkPho(arrayListt.get(positionSelected).getId());
            installPager(arrayListt,positionSelected);
            Log.v("d5ol","hahowa");
        }catch (Exception r){

        }
        if (action.equals("mnfa")){
        }
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkStorage is false whenever external storage is not mounted, and this toast
                // is shown for that case.
                if (!checkStorage()){
                    Toast.makeText(getApplicationContext(), "storage full!!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (isNetworkAvailable()){
                    noConnection=false;
                }
                if (!action.equals("mnfa")) {
                    if (noConnection) {
                        Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!action.equals("mnfa")) {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Same toggle as the double tap; deleting goes by the id at positionSelected.
                if (liked)
                {
                    deleteFavorite(arrayListt.get(positionSelected).getId());
                    love.setBackground(getResources().getDrawable(R.drawable.emp_favo_de));
                    liked=false;
                }
                else {
                    love.setAnimation(loveAnim);
                    love.setBackground(getResources().getDrawable(R.drawable.favorte_de));
                    try {
                        if (action.equals("mnfa")){
                            insertFavorite();
                        }else {
                            insertImageInData();
                        }
                    }catch (Exception r){

                    }

                    liked=true;
                }
            }
        });
        addFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens or closes the action row; the flip animation, the visibility, the flag and
                // the slide animation change together so they stay in step.
                if (clicked){
                    addFav.startAnimation(flipX);
                    visibleText("visible");
                    clicked=false;

                    startAnim("fth");
                }else if (!clicked){
                    addFav.startAnimation(flipZ);
                    visibleText("gone");
                    clicked=true;
                    startAnim("sd");
                }

            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStorage()){
                    Toast.makeText(getApplicationContext(), "storage full!!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog only offers the rewarded ad; the file is written from showReward's
                // reward callback, not from this click.
                AlertDialog.Builder builder = new AlertDialog.Builder(WllaperPagerPng.this)
                        .setTitle("watch the ads")
                        .setMessage("to Download the image 4K HD")
                        .setIcon(R.drawable.ads)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showReward();

                            }

                        }).setNegativeButton("no", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface p1, int p2) {
                                p1.dismiss();
                            }
                        });
                builder.show();

                // The permission is requested while the dialog opens, and the callback registered
                // in askForPermission takes no action on either result.
                permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);




            }
        });

          back.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Goes through the normal back handling, so this activity finishes like on a
                  // hardware back press.
                  onBackPressed();
              }
          });


      
    }

    /**
     * Any kind other than "visible" hides the row, so "gone", "NON" and "non" all collapse it.
     */
    private void visibleText(String kind){

        if (kind.equals("visible")){
            linearLayout.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    //* pager image slider
    private void installPager(final ArrayList<WallItems> lls, int pos) {

        // Two adapters are built: pagerAdapterWallp, used only for runThread's count check, and
        // RecyclerPng, which the pager actually shows. pass is "fa" for favourites and empty for
        // remote items.
        try{
            String pass="";
            final RecyclerPng recyclerPng;
            // When arrayListt is null, the static pagerAdapterWallp keeps whatever value an
            // earlier instance left in it.
            if (arrayListt!=null){
                if (action.equals("mnfa")){
                    pass="fa";
                    pagerAdapterWallp=new PagerAdapterWallp(getApplicationContext(),arrayListt,action);
                }else {
                    pagerAdapterWallp=new PagerAdapterWallp(getApplicationContext(),arrayListt,"frf");
                }}
            // The click callback is a no-op; taps are handled by the touch listener on the pager.
            recyclerPng=new RecyclerPng(this,arrayListt, new ClickRec() {
                @Override
                public void OnclickRe(int pos) {
                }
            },pass);

            viewPager.setAdapter(recyclerPng);
            // Opens the pager on the page the caller asked for.
            viewPager.setCurrentItem(pos);
            // Only the remote list grows while this screen is open, so only it needs the count
            // sync.
            if (!action.equals("mnfa"))
                runThread();

        }catch (Exception r){

        }

        // Registered outside the try, so it is attached even when the adapter setup above failed.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll while online clears the failure flag left by set.
                if (isNetworkAvailable()){
                    noConnection=false;
                }
            }

            @Override
            public void onPageSelected(int position) {

                // An interstitial is tried on exactly pages 10 and 20, the eleventh and
                // twenty-first items; showAds does nothing when no ad is loaded yet.
                if (position==10||position==20){
                    showAds();
                }
                positionSelected=position;
                // Re-reads the favourite state for the new page. For remote items bitmapPhoto
                // keeps the previous image until the next getBitmap replaces it.
                checkPho(arrayListt.get(position).getId());
                if (action.equals("mnfa")){
                    bitmapPhoto=arrayListt.get(position).getBitmap();
                }
                // Collapses an open row on every page change; addFav then flips again
                // unconditionally, so it always ends on the add icon.
                if (!clicked){
                    clicked=true;
                    visibleText("NON");
                    startAnim("sd");
                    addFav.startAnimation(flipZ);

                }

                addFav.startAnimation(flipZ);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    //add to fav photos
    private void insertImageInData(){
        // The index is captured now, so a swipe during the asynchronous load still stores the item
        // that was on screen when the user acted. An invalid URL stores nothing and shows no
        // message.
        final int pos=positionSelected;
        try {
            if (URLUtil.isValidUrl(arrayListt.get(pos).getPhoto())) {
                Glide.with(getApplicationContext()).asBitmap().load(arrayListt.get(pos).getPhoto()).apply(new RequestOptions()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmapPhoto = resource;
                        if (bitmapPhoto != null) {
                            WallItems wallItems = new WallItems(arrayListt.get(pos).getId(), bitmapPhoto);

                            // InsertPhotoPng returning false is reported as "Error"; the heart
                            // stays filled and liked stays true.
                            if (!dataBaseAcces.InsertPhotoPng(wallItems)) {
                                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }catch (Exception r){

        }
    }

    //check photo if is fav
    private void checkPho(String check){
        // Reopens the database before each lookup, then sets liked and the heart icon from whether
        // the id is already stored.
        dataBaseAcces.openToWriteAndRead();
        if (dataBaseAcces.selectWallPapersTocheckPng(check)){
            liked=true;
            love.setBackground(getResources().getDrawable(R.drawable.favorte_de));

        }else {
            liked=false;
            love.setBackground(getResources().getDrawable(R.drawable.emp_favo_de));
        }
    }

    /**
     * Removes the row with this id; a false result shows "Error" but leaves the caller's icon and
     * flag changes in place.
     */
    private void deleteFavorite(String id){
        if (!dataBaseAcces.deleteSpicificImagePng(id)){
            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the worker thread started by set and returns a code that set's UI step maps to a
     * message. It returns -2 when there is no bitmap or value is none of the three codes, -1 below
     * API 24, where the flagged setBitmap overload is unavailable, and otherwise what setBitmap
     * returns.
     */
    private int setScreen(int value) throws IOException {
        final WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
        if (bitmapPhoto == null){
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            return -2;
        }
        int sets=-2;

        if (value == THE_TWO){

            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                return -1;
            }

            // For THE_TWO the home screen's result is discarded, and only the lock screen's return
            // value decides success.
            wm.setBitmap(bitmapPhoto,null,true,WallpaperManager.FLAG_SYSTEM);
            sets =  wm.setBitmap(bitmapPhoto,null,true,WallpaperManager.FLAG_LOCK);

        }else if (value == HOME){

            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                return -1;
            }
            sets =  wm.setBitmap(bitmapPhoto,null,true,WallpaperManager.FLAG_SYSTEM);
        }else if (value == LOCK){

            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                return -1;

            }
            sets =  wm.setBitmap(bitmapPhoto,null,true,WallpaperManager.FLAG_LOCK);
        }
        return sets;

    }


    //-2 set image, -3 download, -4 share
    private Bitmap getBitmap(final int pos, final int multiMode) {


        // The load is asynchronous, so the bitmap returned here is the previous one, not the new
        // image; the real work happens in onResourceReady, dispatched by pos: -2 apply, -3 save,
        // -4 share. multiMode is read only for -2.
        try {
            if (URLUtil.isValidUrl(arrayListt.get(positionSelected).getPhoto())) {
                Glide.with(getApplicationContext()).asBitmap().load(arrayListt.get(positionSelected).getPhoto()).apply(new RequestOptions()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmapPhoto = resource;
                        // pos holds one request code per call, so at most one of these three
                        // branches runs.
                        if (pos == -2){
                            set(multiMode);
                        }
                        if (pos == -3){
                            try {
                                installTheImage("on");
                            } catch (IOException e) {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                        if (pos == -4){
                            try {
                                installTheImage("share");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bitmapPhoto == null){
                            Toast.makeText(getApplicationContext(),"just skip please, problem",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed download only hides the dialog; no message is shown.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                // Items without a valid URL cannot be fetched, so the request ends here with a
                // toast.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"skip please",Toast.LENGTH_SHORT).show();
            }

        }catch (Exception r){
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        return bitmapPhoto;
    }
    /**
     * "fth" plays the showing animation for the text row; any other key plays the hiding one.
     */
    private void startAnim(String ky){
        if (ky.equals("fth"))
            linearLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_tetx_sd));
        else
            linearLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_tetx));
    }
    /**
     * Stores the item's own in-memory bitmap under its id.
     */
    private void insertFavorite(){
        // The index is taken once, so the id and bitmap stored come from the same item.
        final int posFv=positionSelected;
        try {
            WallItems wallItems = new WallItems(arrayListt.get(posFv).getId(), arrayListt.get(posFv).getBitmap());
            if (!dataBaseAcces.InsertPhotoPng(wallItems)) {
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception r){
            // Any exception here, including an index out of range, is reported as low storage.
            Toast.makeText(getApplicationContext(),"storage low",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the loaded interstitial in interstitialAdl; a failed load clears it without retrying,
     * and showAds loads a fresh one after each showing.
     */
    private void loadInters(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAdl=interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAdl=null;
            }
        });

    }
    /**
     * A failed rewarded load retries at once from inside the callback; the call returns before the
     * callback runs, so the stack does not grow.
     */
    private void loadInteRew(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(getApplicationContext(), interRewa, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardInter=null;
                loadInteRew();

            }

            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                rewardInter=ad;
            }
        });

    }
    /**
     * The listener stays attached until onDestroy, so every change under "WallpaperAds" replaces
     * both ad unit ids and reloads both ads.
     */
    public void dataInstalation() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("WallpaperAds");

        adsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                inter=snapshot.child("inter").getValue().toString();
                interRewa=snapshot.child("interRewa").getValue().toString();




                // When isEmul or exist reports true, both ids are replaced with the fixed values
                // below before the ads load.
                if (isEmul()||exist()){
                    inter="false";
                    interRewa="ca-app-pub-3940256099942544/5354046379";
                }
                // Both ads are reloaded with the ids just read, so each Firebase update takes
                // effect for the next ad.
                loadInters();
                loadInteRew();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * True only when there is an active network and it reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }





    /**
     * Matches the network operator name exactly against "Android", and shows a toast as a side
     * effect when it matches.
     */
    public boolean isEmul(){
        TelephonyManager operator = ( TelephonyManager )
                getSystemService(Context.TELEPHONY_SERVICE);
        final String doIt=operator.getNetworkOperatorName();
        if ("Android".equals(doIt)){
            Toast.makeText(getApplicationContext(),"emul",Toast.LENGTH_LONG).show();
            return true;
        }else {
            return false;
        }
    }
    /**
     * "share" skips the file block and only runs the MediaStore block below, so it always returns
     * false. Any other name writes a full-quality PNG named from the current item's id into a
     * folder named from app_name plus "PNG" under Pictures, and returns whether compress
     * succeeded.
     */
    public boolean installTheImage(String nameOfImage) throws IOException {
        boolean succes=false;
        if (nameOfImage.equals("share")){

        }else {

            if (bitmapPhoto == null){
                Toast.makeText(getApplicationContext(),"just skip please, problem",Toast.LENGTH_LONG).show();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                return  false;
            }
            FileOutputStream outputStream = null;
            try {
                File sd;
                if (nameOfImage.equals("share")){
                    sd = new File(getCacheDir(),getResources().getString(R.string.app_name) + " exampledev");

                }else {
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getString(R.string.app_name) + "PNG/";

                    } else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "PNG/";
                    }
                    sd = new File(path);
                }
                // mkdir creates only the last folder, so the parent public directory must already
                // exist.
                sd.mkdir();
                if (!sd.exists()) {
                    sd.createNewFile();
                    sd.mkdir();

                }
                File dest;
                    // The name depends only on the item id, so saving the same wallpaper again
                    // overwrites the earlier file.
                    dest = new File(sd.getPath(), arrayListt.get(positionSelected).getId() + "exampledev.png");
                 // If opening fails, outputStream stays null; compress below then throws, and that
                 // is reported as "maybe storage low".
                 outputStream = new FileOutputStream(dest);
            } catch (FileNotFoundException f) {
                Log.v("hahho",f.getMessage());
                Toast.makeText(getApplicationContext(), f.getMessage(), Toast.LENGTH_LONG).show();
            }

             try {
                 succes=bitmapPhoto.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
             }catch (Exception r){
                Toast.makeText(getApplicationContext(),"maybe storage low",Toast.LENGTH_SHORT).show();
            }
            // the stream stays null when the file could not be opened
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (IOException e) {
                    Log.v("hahho",e.getMessage());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.v("hahho",e.getMessage());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            // A successful save also collapses the action row, like a single tap.
            if (succes) {
                if (!clicked){
                    addFav.startAnimation(flipZ);
                    visibleText("gone");
                    clicked=true;

                    startAnim("sd");
                }
                Toast.makeText(getApplicationContext(), "succes", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_LONG).show();
            }
        }
        // Reached by both the save and the share path, so the dialog closes either way.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // The bitmap is written through a new MediaStore row instead of the cache file, and that
        // row's uri is what gets shared. A failed write shows "error", and no chooser opens.
        if (nameOfImage.equals("share")) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "iphone");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                OutputStream outStream
                        = getContentResolver().openOutputStream(uri);
                bitmapPhoto.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "SHARE via\nbe Carful! if you want good quality share via Gmail"));
            } catch (Exception r) {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
        return succes;
    }
    /**
     * Reports only whether external storage is mounted; free space is not checked.
     */
    public static boolean checkStorage() {
        boolean storage = false;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            storage = true;
        return storage;

    }
    private void askForPermission() {
        // The contract shows the system permission prompt, and result is true when the user grants
        // it.
        permissionLauncher=registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (result){

                }else {

                }
            }
        });
    }
    /**
     * Each loaded interstitial is shown at most once: on dismissal or a failed show the reference
     * is cleared and a new ad is requested.
     */
    private void showAds(){
        if(interstitialAdl!=null) {
            interstitialAdl.show(WllaperPagerPng.this);
            interstitialAdl.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAdl=null;
                    loadInters();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAdl=null;
                    loadInters();
                }
            });
        }
    }
    /**
     * The image is written only inside onUserEarnedReward, so closing the ad early saves nothing.
     * Favourites pass "one", which selects the file path in installTheImage, and remote items
     * download first with request -3. Without a loaded ad the user gets "try again" and nothing
     * happens.
     */
    private void showReward(){

        if (rewardInter!=null){
            Toast.makeText(getApplicationContext(),"watch the ads until the end to dowload the image",Toast.LENGTH_LONG).show();
            rewardInter.show(WllaperPagerPng.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    try {
                        progressDialog.show();
                        progressDialog.setTitle("dowloading....");
                        if (action.equals("mnfa")){
                            installTheImage("one");
                        }else {
                            getBitmap(-3,0);
                        }
                    }catch (IOException r){
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }
            });
            // After the ad closes or fails to show, the used ad is dropped and a new one is loaded
            // for the next download.
            rewardInter.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardInter=null;
                    loadInteRew();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    rewardInter=null;
                    loadInteRew();
                }
            });


        }else {
            Toast.makeText(getApplicationContext(),"try again",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Reads the "hack" key from the default preferences, defaulting to "no"; only the exact value
     * "yes" returns true, and a toast is shown then.
     */
    private boolean exist(){
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String my=preferences.getString("hack","no");
        if (my.equals("yes")){
            Toast.makeText(getApplicationContext(), "you are abbad", Toast.LENGTH_LONG).show();
            return true;
        }else {
            return false;
        }
    }
    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate and detaches the ad listener, so Firebase updates
        // stop reaching this finished activity.
        dataBaseAcces.closeCDataBase();
        databaseReference.removeEventListener(adsListener);
        super.onDestroy();
    }
    /**
     * Deletes the whole cache directory of the given context, including the directory itself;
     * exceptions are only printed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, returning false
     * with the remaining entries left in place. A null path, or one that is neither a directory
     * nor a file, returns false.
     */
    public static boolean deleteDir(File dir) {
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
    /**
     * Runs setScreen on a worker thread and handles its result on the UI thread. If setScreen
     * throws IOException, res keeps its default of 0, so the failure is reported as "no
     * connection" and noConnection is set.
     */
    private void set(final int mode){




        Thread thread=new Thread(new Runnable() {
            // res is a field of this Runnable, so the UI step below reads what the worker set and
            // starts at 0.
            int res;
            @Override
            public void run() {
                try {

                    res=setScreen(mode);
                } catch (IOException e) {
                    Log.v("notv","yes");
                    e.printStackTrace();
                }
                // Views, toasts and the dialog must be touched on the main thread, so the result
                // is handled there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // -2 means there was nothing to write, or the code was not one of the
                        // three.
                        if (res == -2) {
                            Toast.makeText(getApplicationContext(), "error skip please", Toast.LENGTH_SHORT).show();
                        }
                        // setBitmap returns a positive wallpaper id on success
                        if (res>0){
                            visibleText("non");
                            clicked=true;
                            addFav.startAnimation(flipZ);
                            addFav.setImageResource(R.drawable.add_float);
                            startAnim("sd");
                            linearLayout.setEnabled(true);
                            Toast.makeText(getApplicationContext(),"succes",Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            // A successful wallpaper write is followed by an interstitial when one
                            // is loaded.
                            showAds();
                        }else if (res==0){
                            noConnection=true;
                            Toast.makeText(getApplicationContext(),"error 1001 no connection",Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }else if (res==-1){
                            Toast.makeText(getApplicationContext(),"your phone had a low version",Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Keeps posting notifyDataSetChanged to the UI thread until pagerAdapterWallp reports as many
     * items as PngActivity.randomArrayPng holds. Both lists are static and shared with other
     * screens.
     */
    private void runThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both sizes are read again on each pass, so the loop ends once the adapter count
                // matches the list.
                while (PngActivity.randomArrayPng.size()!=pagerAdapterWallp.getCount()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The static adapter can be null when installPager could not build it.
                            if (pagerAdapterWallp != null) {
                                pagerAdapterWallp.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        }).run();
    }



}
