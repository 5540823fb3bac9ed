/*
 * Shows wallpapers full screen in a ViewPager and lets the user like, set, save or share the
 * current one. The intent action picks the list: "mnfa" pages FavoriteWall.arrayListWr, whose
 * items already carry bitmaps, and any other action pages WallaperSchwer.wallRandom, whose items
 * carry photo URLs. For remote items, getBitmap loads the image with Glide, scales it into
 * bitmapPhoto, and then calls set (wallpaper) or installTheImage (save or share); favourites skip
 * the download. positionSelected, liked, clicked and bitmapPhoto are shared by the page listener
 * and every button handler. A Firebase listener supplies the ad unit ids: the interstitial appears
 * on pages 10 and 20 and after a wallpaper is set, and the rewarded ad gates downloads.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.Manifest;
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
import android.util.DisplayMetrics;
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
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.gms.ads.MobileAds;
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

public class WllaperPager extends AppCompatActivity {

    /**
     * Static, so other classes reach the same adapter; installPager replaces it each time this
     * activity builds its pager.
     */
    public static PagerAdapterWallp pagerAdapterWallp;
    private ArrayList<WallItems> arrayList;
    /**
     * The list actually paged. It is assigned the static list object from FavoriteWall or
     * WallaperSchwer, so changes made there show here.
     */
    private ArrayList<WallItems> arrayListt;
    /**
     * Intent action; "mnfa" switches every handler to favourites mode, where items are used from
     * memory with no network check or download.
     */
    private String action;
    private TextView scr, scLoc, download, share, lock;
    private ImageButton love, sticker, videos;
    private ImageButton back, addFav, characterIcon;
    private Animation loveAnim, flipZ, flipX;
    private ActivityResultLauncher<String> permissionLauncher;
    private ViewPager viewPager;
    /**
     * Start index from the "posi" extra, 0 when absent; positionSelected then follows the page
     * shown.
     */
    private int position;
    private int positionSelected;
    private DataBaseAcces dataBaseAcces;
    /**
     * The image that wallpaper, save and share act on: taken from the favourite item, or from the
     * last Glide load scaled to width by height.
     */
    private Bitmap bitmapPhoto;
    private ProgressDialog progressDialog;
    /**
     * Mirrors whether the current item's id is stored in the database; checkPho sets it, and the
     * love button and double tap toggle it.
     */
    private Boolean liked = false;
    /**
     * Modes passed through set to setScreen: THE_TWO sets home and lock, HOME only the system
     * wallpaper, LOCK only the lock screen.
     */
    private static final int THE_TWO = 1;
    private static final int HOME = 2;
    private static final int LOCK = 3;
    /**
     * True while the action panel (linearLayout) is hidden, false while it is shown; addFav,
     * single tap, page changes and a successful action all flip it back to true.
     */
    private boolean clicked = true;
    /**
     * Set when setting a wallpaper returns 0 and cleared whenever a network is seen; while set,
     * likes on remote items are refused.
     */
    private boolean noConnection = false;
    private LinearLayout linearLayout;
    private InterstitialAd interstitialAdl;
    private DatabaseReference databaseReference;
    private ValueEventListener adsListener;
    public static boolean mode = true;
    /**
     * Ad unit ids written by dataInstalation's listener and read when ads load; static, so they
     * are shared across instances.
     */
    public static String inter = "", interRewa = "", bannerUnit = "";
    public static RewardedInterstitialAd rewardInter;
    /**
     * Size that downloaded bitmaps are scaled to. getMetrics writes the display size, then getSize
     * replaces it with the wallpaper manager's desired minimum.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wllaper_pager);
        MobileAds.initialize(this);
        linearLayout = findViewById(R.id.route_of_text);
        videos = findViewById(R.id.videos);

        // getSize at a later step overwrites these values, so the scale target is the desired
        // wallpaper size, not the raw display size.
        getMetrics();



        arrayListt = new ArrayList<>();

        position = getIntent().getIntExtra("posi", 0);
        positionSelected = position;

        sticker = findViewById(R.id.stickers);
        getSize();

        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), LiveWallapaperGif.class));
            }
        });
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), StickerActivity.class));
            }
        });

        share = findViewById(R.id.sharee);
        action = getIntent().getAction();

        // Picks the list by action. In favourites mode the first bitmap comes straight from the
        // item. Any exception, such as a null action or a bad index, is swallowed and leaves
        // whichever list was assigned last.
        try {
            if (action.equals("mnfa")) {

                arrayListt = FavoriteWall.arrayListWr;

                bitmapPhoto = arrayListt.get(positionSelected).getBitmap();
            } else {
                arrayListt = WallaperSchwer.wallRandom;
            }
        } catch (Exception e) {

        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        download = findViewById(R.id.dowl);
        back = findViewById(R.id.back_a);


        dataBaseAcces = DataBaseAcces.getInstance(this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("working..");
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);

        // The permission launcher is registered here during creation, as the Activity Result API
        // requires registration before the activity starts.
        askForPermission();

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loveAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_love);

        flipZ = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_flip_na);
        flipX = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_flip);

        characterIcon = findViewById(R.id.character_icon);
        // Starts the Firebase listener that fills the ad unit ids and loads both ads.
        dataInstalation();


        // Icon swaps happen when the flips end: flipX leaves the open-panel icon x_nk, and flipZ
        // restores add_float.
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


        characterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PngActivity.class));
            }
        });


        // The database stays open for the activity's life and is closed in onDestroy.
        dataBaseAcces.openToWriteAndRead();

        scLoc = findViewById(R.id.the_two);
        scr = findViewById(R.id.the_screen);
        lock = findViewById(R.id.the_lock);
        love = findViewById(R.id.love_wall);
        addFav = findViewById(R.id.add_float);
        viewPager = findViewById(R.id.wall_pager);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // favourites hold their bitmap already and have no URL to fetch
                if (action.equals("mnfa")) {
                    try {
                        installTheImage("share");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                getBitmap(-4, 0);


            }
        });

        // Taps go to a GestureDetector. onTouch returns false so the ViewPager still receives the
        // events and swipes keep working.
        viewPager.setOnTouchListener(new View.OnTouchListener() {


            private GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // A visible network clears noConnection first, so only the failure flag from
                    // set blocks a like when the device is online; the second check blocks remote
                    // likes while offline.
                    if (isNetworkAvailable())
                        noConnection = false;

                    if (!action.equals("mnfa") && noConnection) {
                        Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    if (!action.equals("mnfa") && !isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), "no connection"
                                , Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // Double tap toggles like the love button, but it skips the storage check and
                    // restarts the heart animation.
                    if (liked) {
                        deleteFavorite(arrayListt.get(positionSelected).getId());
                        love.setBackground(getResources().getDrawable(R.drawable.emp_favo));
                        loveAnim.start();
                        liked = false;

                    } else {
                        love.setAnimation(loveAnim);
                        love.setBackground(getResources().getDrawable(R.drawable.favorte));
                        loveAnim.start();
                        try {
                            if (action.equals("mnfa")) {

                                insertFavorite();
                            } else {
                                insertImageInData();
                            }
                        } catch (Exception error) {

                        }


                        liked = true;
                    }

                    return super.onDoubleTap(e);
                }

                // A single tap only matters while the panel is open; it closes it with the same
                // flip and slide used elsewhere.
                public boolean onSingleTapConfirmed(MotionEvent e) {


                    if (!clicked) {
                        addFav.startAnimation(flipZ);
                        visibleText("gone");
                        clicked = true;

                        startAnim("sd");

                    }

                    return super.onSingleTapConfirmed(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        try {
            // This runs before installPager(), and the page listener is attached only after
            // setCurrentItem. So the first page's like state comes from this call alone.
            checkPho(arrayListt.get(positionSelected).getId());
            installPager(arrayListt, positionSelected);

            Log.v("d5ol", "hahowa");

        } catch (Exception error) {

        }

        if (action.equals("mnfa")) {


        }

        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Liking needs mounted external storage. For remote items it also needs a network,
                // because insertImageInData downloads the image before storing it.
                if (!checkStorage()) {
                    Toast.makeText(getApplicationContext(), "storage full!!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (isNetworkAvailable())
                    noConnection = false;

                if (!action.equals("mnfa") && noConnection) {
                    Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!action.equals("mnfa") && !isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), "no connection", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Unliking deletes by the current item's id. Liking stores either the in-memory
                // bitmap (favourites) or a fresh download; liked becomes true even if that insert
                // later fails.
                if (liked) {
                    deleteFavorite(arrayListt.get(positionSelected).getId());
                    love.setBackground(getResources().getDrawable(R.drawable.emp_favo));

                    liked = false;

                } else {
                    love.setAnimation(loveAnim);
                    love.setBackground(getResources().getDrawable(R.drawable.favorte));


                    try {
                        if (action.equals("mnfa")) {

                            insertFavorite();
                        } else {
                            insertImageInData();
                        }
                    } catch (Exception error) {

                    }


                    liked = true;
                }
            }
        });

        // Each wallpaper button disables the panel and shows the progress dialog. Remote items
        // download first, and getBitmap's callback then calls set; favourites call set directly
        // with bitmapPhoto. The dialog is dismissed on the UI thread once set finishes, or on a
        // failed load.
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setEnabled(false);
                progressDialog.show();

                if (!action.equals("mnfa")) {

                    getBitmap(-2, LOCK);
                } else
                    set(LOCK);
            }
        });

        // Toggles the panel: when hidden, flipX and the "fth" slide show it; when shown, flipZ and
        // the other slide hide it.
        addFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (clicked) {
                    addFav.startAnimation(flipX);
                    visibleText("visible");
                    clicked = false;


                    startAnim("fth");

                } else if (!clicked) {
                    addFav.startAnimation(flipZ);
                    visibleText("gone");
                    clicked = true;

                    startAnim("sd");

                }
            }
        });

        scr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearLayout.setEnabled(false);
                progressDialog.show();


                if (!action.equals("mnfa")) {

                    getBitmap(-2, HOME);
                } else
                    set(HOME);

            }
        });

        scLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setEnabled(false);

                progressDialog.show();


                if (!action.equals("mnfa")) {
                    Log.d("ddha", "la");
                    getBitmap(-2, THE_TWO);
                } else {
                    Log.d("ddha", "mnfa");
                    set(THE_TWO);
                }


            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving requires the external storage state to be mounted.
                if (!checkStorage()) {
                    Toast.makeText(getApplicationContext(), "storage full!!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The download itself happens only in showReward()'s reward callback, so
                // declining the ad saves nothing.
                new AlertDialog.Builder(WllaperPager.this)
                        .setTitle("watch the ads")
                        .setMessage("to Download the image 4K HD")
                        .setIcon(R.drawable.ads)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                showReward();

                            }
                        }).setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();


                // The storage permission request is launched together with the dialog, whatever
                // the user answers, and its result callback takes no action.
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Fills width and height with the display's pixel size; getSize, called after it, overwrites
     * both.
     */
    private void getMetrics() {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;

    }

    /**
     * Only the exact string "visible" shows the panel; any other value, such as "gone", "NON" or
     * "non", hides it.
     */
    private void visibleText(String visible) {

        if (visible.equals("visible")) {

            linearLayout.setVisibility(View.VISIBLE);


        } else {

            linearLayout.setVisibility(View.GONE);


        }
    }

    /**
     * Builds a new adapter over arrayListt, passing the action in favourites mode and "frf"
     * otherwise, and keeps the old static adapter when the list is null. The page listener is
     * attached only after setCurrentItem, so the initial jump does not fire onPageSelected.
     */
    private void installPager(ArrayList<WallItems> arrayObject, int pos) {

        try {
            if (arrayListt != null) {
                if (action.equals("mnfa")) {
                    pagerAdapterWallp = new PagerAdapterWallp(getApplicationContext(), arrayListt, action);
                } else {
                    pagerAdapterWallp = new PagerAdapterWallp(getApplicationContext(), arrayListt, "frf");

                }

            }
            viewPager.setAdapter(pagerAdapterWallp);

            // Remote lists can grow, so runThread keeps notifying the adapter until its count
            // matches WallaperSchwer.wallRandom.
            if (!action.equals("mnfa")) {

                runThread();
            }

            viewPager.setCurrentItem(pos);
        } catch (Exception error) {

        }


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Any scroll with a network present clears noConnection.
                if (isNetworkAvailable())
                    noConnection = false;
            }

            @Override
            public void onPageSelected(int i) {


                // The interstitial shows only when a page with index exactly 10 or 20 is selected,
                // for example on a swipe from 9 to 10 or from 21 to 20, and only if one is loaded.
                if (i == 10 || i == 20) {
                    showAds();
                }
                positionSelected = i;


                // Refreshes liked and the heart for the new item. In favourites mode bitmapPhoto
                // also moves to the new item's bitmap, while remote items keep the last downloaded
                // one until the next getBitmap.
                checkPho(arrayListt.get(i).getId());
                if (action.equals("mnfa")) {
                    bitmapPhoto = arrayListt.get(i).getBitmap();


                }
                // Closes an open panel on every page change. flipZ starts again at the end in all
                // cases, so the icon always ends as add_float.
                if (!clicked) {

                    clicked = true;
                    visibleText("NON");
                    startAnim("sd");
                    addFav.startAnimation(flipZ);

                }


                addFav.startAnimation(flipZ);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Downloads the current remote image, scales it and stores it as a favorite. positionSelected
     * is copied into pos before the asynchronous load, so a swipe during the download still files
     * the image under the id that was liked.
     */
    private void insertImageInData() {
        int pos = positionSelected;

        try {

            // Only a URL that passes URLUtil.isValidUrl is loaded; otherwise nothing is stored.
            if (URLUtil.isValidUrl(arrayListt.get(pos).getPhoto()))
                Glide.with(getApplicationContext()).asBitmap().load(arrayListt.get(pos).getPhoto()).
                        apply(new RequestOptions()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        bitmapPhoto = resource;

                        if (bitmapPhoto != null) {


                            // Scaled to the wallpaper size from getSize before storage, so the
                            // database holds the same size that set would apply.
                            bitmapPhoto = Bitmap.createScaledBitmap(resource, width, height, true);

                            WallItems items = new WallItems(arrayListt.get(pos).getId(), bitmapPhoto);

                            // InsertPhoto returning false is reported with a toast; the like state
                            // is not rolled back.
                            if (!dataBaseAcces.InsertPhoto(items)) {
                                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        } catch (Exception error) {

        }

    }

    /**
     * Reopens the database, asks whether this id is stored, and sets liked and the heart drawable
     * to match. Callers run it on start and on every page change.
     */
    private void checkPho(String id) {


        dataBaseAcces.openToWriteAndRead();


        if (dataBaseAcces.selectWallPapersTocheck(id)) {
            liked = true;

            love.setBackground(getResources().getDrawable(R.drawable.favorte));


        } else {
            liked = false;

            love.setBackground(getResources().getDrawable(R.drawable.emp_favo));

        }


    }

    /**
     * Deletes by id; a false result only shows a toast, and callers clear liked regardless.
     */
    private void deleteFavorite(String id) {


        if (!dataBaseAcces.deleteSpicificImage(id)) {

            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Applies bitmapPhoto and returns a code that set maps to messages: -2 when there is no bitmap
     * or the mode is unknown, -1 below API 24, and otherwise the value returned by
     * WallpaperManager.setBitmap. THE_TWO sets the system wallpaper first and returns the lock
     * screen call's result. Each call passes a null crop hint and allows backup.
     */
    private int setScreen(int pos) throws IOException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());


        // With no bitmap the dialog is dismissed here and -2 makes set show "error skip please".
        if (bitmapPhoto == null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return -2;
        }

        if (pos == THE_TWO) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return -1;
            }
            wallpaperManager.setBitmap(bitmapPhoto, null, true, WallpaperManager.FLAG_SYSTEM);

            return wallpaperManager.setBitmap(bitmapPhoto, null, true, WallpaperManager.FLAG_LOCK);
        } else if (pos == HOME) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return -1;
            }
            return wallpaperManager.setBitmap(bitmapPhoto, null, true, WallpaperManager.FLAG_SYSTEM);

        } else if (pos == LOCK) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return -1;
            }
            return wallpaperManager.setBitmap(bitmapPhoto, null, true, WallpaperManager.FLAG_LOCK);

        }


        return -2;
    }

    /**
     * Fetches the current remote image and then acts on res. -2 sets the wallpaper using mode, -3
     * saves to Pictures, and -4 shares. The load is asynchronous, so the
     * returned value is the previous bitmapPhoto, not the image being loaded.
     */
    private Bitmap getBitmap(int res, int mode) {
        try {
            // Reads positionSelected when the load starts, so the action applies to the item shown
            // at the tap.
            if (URLUtil.isValidUrl(arrayListt.get(positionSelected).getPhoto()))
                Glide.with(getApplicationContext()).asBitmap().load(arrayListt.get(positionSelected).getPhoto()).
                        apply(new RequestOptions()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmapPhoto = resource;


                        // Every result is scaled to width by height before it is used, so
                        // wallpaper, save and share all get the same size.
                        bitmapPhoto = Bitmap.createScaledBitmap(resource, width, height, true);

                        // res picks the follow-up: -2 hands mode to set, -3 saves to Pictures, -4
                        // shares. Callers pass 0 as mode for save and share.
                        if (res == -2) {
                            set(mode);
                        }

                        if (res == -3) {
                            try {
                                installTheImage("on");
                            } catch (IOException e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                e.printStackTrace();
                            }

                        }
                        if (res == -4) {
                            try {
                                installTheImage("share");
                            } catch (IOException e) {

                                e.printStackTrace();
                            }

                        }

                        if (resource == null) {
                            Toast.makeText(getApplicationContext(), "just skip please, problem", Toast.LENGTH_LONG).show();
                        }


                    }

                    // A failed load only dismisses the dialog; no message is shown.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            else {

                // An invalid URL never starts a load, so the dialog is closed here with a toast.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "skip please", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception error) {

            // Any exception, such as an index out of range, only closes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        return bitmapPhoto;

    }


    /**
     * "fth" plays anim_tetx_sd, used when the panel opens; any other string plays anim_tetx, used
     * when it closes.
     */
    private void startAnim(String visible) {

        if (visible.equals("fth")) {

            linearLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_tetx_sd));

        } else {
            linearLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_tetx));
        }
    }

    /**
     * Stores the bitmap already held by the list item.
     */
    private void insertFavorite() {
        // Any exception, such as an index out of range or a null bitmap rejected by the database
        // layer, is reported as low storage.
        int pos = positionSelected;
        try {
            WallItems items = new WallItems(arrayListt.get(pos).getId(), arrayListt.get(pos).getBitmap());
            if (!dataBaseAcces.InsertPhoto(items)) {
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            Toast.makeText(getApplicationContext(), "storage low", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads one interstitial into interstitialAdl. On failure the field is cleared and no retry
     * happens, so no interstitial shows until showAds or a new config change reloads it.
     */
    private void loadInters() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAdl = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAdl = null;

            }
        });
    }

    /**
     * Loads the rewarded interstitial into the static rewardInter. Unlike loadInters, a failure
     * retries at once and keeps retrying for as long as loads fail.
     */
    private void loadInteRew() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(getApplicationContext(), interRewa, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardInter = null;
                loadInteRew();
            }

            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                rewardInter = rewardedInterstitialAd;
            }
        });
    }

    /**
     * The listener stays attached until onDestroy. Every change under "WallpaperAds" replaces both
     * unit ids and reloads both ads. Both children must exist, because getValue() returns null for a
     * missing child.
     */
    public void dataInstalation() {

        databaseReference = FirebaseDatabase.getInstance().getReference().child("WallpaperAds");

        adsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {


                inter = snapshot.child("inter").getValue().toString();
                interRewa = snapshot.child("interRewa").getValue().toString();


                // emulators and flagged devices get no real ad units
                if (isEmul() || exist()) {
                    inter = "false";
                    interRewa = "ca-app-pub-3940256099942544/5354046379";
                }


                // Each config change starts fresh loads of both ads, replacing any ad already held
                // when they finish.
                loadInters();
                loadInteRew();


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Uses the active NetworkInfo; no active network or an unconnected one gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Treats the device as an emulator only when the network operator name is exactly "Android",
     * and shows a toast when it is.
     */
    public boolean isEmul() {
        String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        if ("Android".equals(operator)) {
            Toast.makeText(getApplicationContext(), "emul", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Two paths. For any value but "share", bitmapPhoto is written as JPEG at quality 100 to
     * Pictures/<app_name>pixelhouse/<id>.jpg, and the result is true only if that compress
     * succeeds. For "share", no file is written: the bitmap goes into a new MediaStore entry that
     * is sent through a chooser, and the method returns false. The progress dialog is dismissed on
     * both paths.
     */
    public boolean installTheImage(String path) throws IOException {
        OutputStream imfOutStrm = null;
        boolean b = false;

        if (!path.equals("share")) {
            // A null bitmap stops the save before any file is touched, and the user sees the same
            // skip message as a null download.
            if (bitmapPhoto == null) {
                Toast.makeText(getApplicationContext(), "just skip please, problem", Toast.LENGTH_LONG).show();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return false;
            }

            try {
                final File appdir;
                if (path.equals("share")) {
                    appdir = new File(getCacheDir(), getResources().
                            getString(R.string.app_name) + " pixelhouse");
                } else {
                    String filePath;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                        filePath = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getString(R.string.app_name)
                                + "pixelhouse/";

                    } else {
                        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                                + getString(R.string.app_name) + "pixelhouse/";
                    }

                    appdir = new File(filePath);
                }

                // mkdir creates only the last directory level; the Pictures directory must already
                // exist.
                appdir.mkdir();
                if (!appdir.exists()) {
                    appdir.createNewFile();
                    appdir.mkdir();
                }


                // Named after the current item's id, so saving the same item again overwrites the
                // earlier file.
                File file1 = new File(appdir.getPath(), arrayListt.get(positionSelected).
                        getId() + ".jpg");


                imfOutStrm = new FileOutputStream(file1);
            } catch (FileNotFoundException e) {
                Log.v("hahho", e.getMessage());
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            // If the stream could not be opened, the compress fails and lands in this catch with b
            // still false, which produces the "problem" toast below.
            try {
                b = bitmapPhoto.compress(Bitmap.CompressFormat.JPEG, 100, imfOutStrm);
            } catch (Exception E) {

                Toast.makeText(getApplicationContext(), "maybe storage low", Toast.LENGTH_SHORT).show();
            }

            if (imfOutStrm != null) {
                try {
                    imfOutStrm.flush();

                } catch (IOException e) {
                    Log.v("hahho", e.getMessage());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            if (imfOutStrm != null) {
                try {
                    imfOutStrm.close();
                } catch (IOException e) {
                    Log.v("hahho", e.getMessage());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }


            // A successful save closes the panel in the same way as a successful wallpaper set.
            if (b) {

                if (!clicked) {

                    addFav.startAnimation(flipZ);
                    visibleText("gone");
                    clicked = true;

                    startAnim("sd");

                }


                Toast.makeText(getApplicationContext(), "succes", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_LONG).show();
            }


        }


        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        // Each share inserts a new row in the shared image collection, so repeated shares leave
        // several copies.
        if (path.equals("share")) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "iphone");

                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // a failed write goes to the catch below, so the chooser opens only with a written
                // image
                OutputStream outstream = getContentResolver().openOutputStream(uri);
                bitmapPhoto.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                outstream.close();
                // The chooser receives the MediaStore content URI rather than a file path, so the
                // receiving app reads it through the content resolver.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "SHARE via\nbe Carful! if you want good quality share via Gmail"));

            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }

        return b;

    }


    /**
     * Registers the launcher used by the download button. The granted result is not acted on, so
     * saving goes ahead whether or not the permission is granted.
     */
    private void askForPermission() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean isGranted) {

                if (isGranted) {

                }

            }
        });
    }

    /**
     * Shows the interstitial only if one is loaded. After it is dismissed or fails to show, the
     * field is cleared and a new load starts, so a shown ad is never reused.
     */
    private void showAds() {
        if (interstitialAdl != null) {
            interstitialAdl.show(this);
            interstitialAdl.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAdl = null;
                    loadInters();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    interstitialAdl = null;
                    loadInters();
                }
            });
        }
    }

    /**
     * Without a loaded rewarded ad the user only sees "try again". The download runs only inside
     * the reward callback. Favourites save bitmapPhoto at once ("one" takes the save path), and
     * remote items are fetched with -3 first. Dismissal or a failure to show clears the ad and
     * loads another.
     */
    private void showReward() {
        if (rewardInter != null) {
            Toast.makeText(getApplicationContext(), "watch the ads until the end to dowload the image", Toast.LENGTH_LONG).show();
            rewardInter.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    try {
                        // The dialog is shown before the work starts; installTheImage, or a
                        // failure path in getBitmap, dismisses it.
                        progressDialog.show();
                        progressDialog.setTitle("dowloading....");
                        if (action.equals("mnfa")) {
                            installTheImage("one");
                        } else {

                            getBitmap(-3, 0);
                        }

                    } catch (IOException e) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
            });
            rewardInter.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                    rewardInter = null;
                    loadInteRew();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardInter = null;

                    loadInteRew();
                }
            });


        } else {
            Toast.makeText(getApplicationContext(), "try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the default shared preference "hack" holds "yes", and shows a toast
     * in that case; a missing key reads as "no".
     */
    private boolean exist() {


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sharedPreferences.getString("hack", "no").equals("yes")) {
            Toast.makeText(getApplicationContext(), "you are abbad", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Closes the database opened in onCreate and removes the ads listener, which otherwise would
     * keep calling back into this activity.
     */
    @Override
    protected void onDestroy() {


        dataBaseAcces.closeCDataBase();
        databaseReference.removeEventListener(adsListener);


        super.onDestroy();
    }

    /**
     * Recursively deletes the app's cache directory and everything in it; failures are only
     * printed.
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
     * Depth first: every child is deleted before its parent, and the first child that fails makes
     * the whole call return false without going on. For a directory holding one file, the file
     * goes first, then the directory. A path that is neither a file nor a directory returns false.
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * setScreen runs on a new thread and its code is handled on the UI thread. If setScreen
     * throws, res keeps its default 0, so an IOException is reported the same way as a failed
     * setBitmap. A positive result, such as a returned wallpaper id of 5, closes the panel,
     * re-enables it, shows success and then the interstitial.
     */
    private void set(final int mode) {


        new Thread(new Runnable() {
            int res;

            @Override
            public void run() {
                try {
                    res = setScreen(mode);
                } catch (IOException e) {
                    Log.v("notv", "yes");
                    e.printStackTrace();
                }

                WllaperPager.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For -2 the dialog was already dismissed inside setScreen, so only the
                        // toast is shown here.
                        if (res == -2) {
                            Toast.makeText(getApplicationContext(), "error skip please", Toast.LENGTH_SHORT).show();
                        }
                        // 0 is WallpaperManager's failure result. It is reported as no connection
                        // and sets noConnection, which blocks likes on remote items until a network
                        // is seen again.
                        if (res == 0) {
                            noConnection = true;


                            Toast.makeText(getApplicationContext(), "error 1001 no connection", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else if (res > 0) {

                            // Success resets the panel state directly, setting both clicked and
                            // the add_float icon, in case the panel was open.
                            visibleText("non");
                            clicked = true;
                            addFav.startAnimation(flipZ);
                            addFav.setImageResource(R.drawable.add_float);

                            startAnim("sd");


                            linearLayout.setEnabled(true);

                            Toast.makeText(getApplicationContext(), "succes", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            showAds();
                        } else if (res == -1) {
                            Toast.makeText(getApplicationContext(), "your phone had a low version", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Loops while WallaperSchwer.wallRandom's size differs from the adapter's count, posting
     * notifyDataSetChanged to the UI thread on each pass; it stops only once the two counts match.
     */
    private void runThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (WallaperSchwer.wallRandom.size() != pagerAdapterWallp.getCount()) {

                    WllaperPager.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (pagerAdapterWallp != null) {

                                pagerAdapterWallp.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        }).run();
    }

    /**
     * Checks only that external storage is mounted, not how much space is free, even though
     * callers report a failure as "storage full".
     */
    public static boolean checkStorage() {


        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;

    }

    /**
     * Suggests the display size as the desired wallpaper size, then reads back the desired minimum
     * that WallpaperManager reports. That value replaces the size from getMetrics and becomes the
     * scale target for every downloaded bitmap.
     */
    public void getSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        WallpaperManager wallMa = WallpaperManager.getInstance(this);
        wallMa.suggestDesiredDimensions(widthPixels, heightPixels);

        width = wallMa.getDesiredMinimumWidth();
        height = wallMa.getDesiredMinimumHeight();


    }


}
