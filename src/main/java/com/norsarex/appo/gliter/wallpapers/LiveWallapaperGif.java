/*
 * Shows a swipeable full-screen pager of GIF or sticker items and lets the user favourite, save or
 * share the item on screen. Items come either from the Firebase "gif" node, split on commas and
 * shuffled, or, when the launching intent's action is "sti", from StickerActivity's list, starting
 * at the "position" extra. Each page selection re-reads the favourite state from the local
 * database, and pages whose index is a multiple of five try an interstitial ad. Saving and sharing
 * both go through getBitmap, which fetches the current item as a file with Glide; getBytesFromFile
 * then reads it into memory and installTheImage writes it to Pictures or to a MediaStore entry. Ad
 * unit ids come from a second Firebase node read in dataInstalation, and each ad kind is loaded
 * again after one closes.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every index used by the love, share and download paths is the pager's current item, taken as a
 * position in randomArray.
 */
public class LiveWallapaperGif extends AppCompatActivity {

    /**
     * Registered in askForPermission during onCreate; downloadGif launches it for the external
     * storage write permission.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    private ImageButton back;
    private TextView love;
    private TextView download;
    private TextView share;


    /**
     * Items in feed order, as split from the Firebase "all" value; they are used only as the
     * source for the shuffle into randomArray.
     */
    private ArrayList<WallItems> arrayListt;
    private ViewPager2 viewPager2;
    private Bitmap [] bitmapPhoto;
    /**
     * Indices of arrayListt already copied into randomArray during the shuffle, checked so that no
     * index is taken twice.
     */
    private ArrayList<Integer>random;
    /**
     * The list the pager shows, so it must hold the same items, in the same order, as the
     * adapter's list. In sticker mode it is StickerActivity's list itself.
     */
    private ArrayList<WallItems>randomArray;
    private DataBaseAcces dataBaseAcces;
    /**
     * Whether the item on screen is a favourite; checkGif sets it on each page selection and the
     * love button flips it.
     */
    private Boolean liked=false;
    private DatabaseReference database;
    private boolean noConnection =false;
    private InterstitialAd interstitialAdl;
    private DatabaseReference databaseReference;
    /**
     * Interstitial ad unit id from the "interLive" child; it stays null until the first
     * WallpaperAds snapshot arrives.
     */
    private String inter;
    private String interRewa="";
    /**
     * Static, so every instance of this activity shares it; it is cleared after each show or
     * failed show, so a loaded ad is shown at most once.
     */
    public static RewardedInterstitialAd rewardInter;
    private ProgressDialog progressDialog;
    /**
     * "Sticker" when the intent action is "sti", otherwise empty. It picks the local favourites
     * table and is passed to the adapter.
     */
    private String mode="";
    private String action;
    /**
     * Both listeners are kept so onDestroy can unregister them.
     */
    private ValueEventListener gifListener;
    private ValueEventListener adsListener;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallapaper_gif);
        // loadGif listens on the "gif" child of this root reference.
        database= FirebaseDatabase.getInstance().getReference();
        arrayListt =new ArrayList<>();
        random=new ArrayList<>();
        viewPager2=findViewById(R.id.wllgif);
        randomArray=new ArrayList<>();
        dataBaseAcces=DataBaseAcces.getInstance(getApplicationContext());
        // Opened here and again in every checkGif call.
        dataBaseAcces.openToWriteAndRead();
        love=findViewById(R.id.love_wallgif);
        download=findViewById(R.id.dowlgif);
        share=findViewById(R.id.shareegif);
        back=findViewById(R.id.back_gif);
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("working..");
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);
        // registerForActivityResult has to be called before the activity reaches STARTED, so this
        // registration stays in onCreate.
        askForPermission();
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Starts listening for ad unit ids; both ad kinds start loading only when the first
        // snapshot arrives.
        dataInstalation();
        // getAction returns null when the intent has none; equals then throws, and the empty catch
        // leaves mode empty, which selects the Firebase feed.
        try {
            action= getIntent().getAction();
            if (action.equals("sti")){
                mode="Sticker";
                randomArray=StickerActivity.randomArray;
            }

        }catch (Exception er){

        }

        // Sticker mode shows the passed-in list at once and moves to the "position" extra (default
        // 0). checkGif is called for that same position so the heart matches the first item shown.
        if (mode.equals("Sticker")){
            RecyclerGif recyclerWLL=new RecyclerGif(this, StickerActivity.randomArray, new ClickRec() {
                @Override
                public void OnclickRe(int pos) {

                }
            }, mode);
            viewPager2.setAdapter(recyclerWLL);
            viewPager2.setCurrentItem(getIntent().getIntExtra("position",0));
            checkGif(randomArray.get(getIntent().getIntExtra("position",0)).getId());
        }else {
            // Other modes wait for Firebase; the adapter is set inside the listener once data
            // arrives.
            loadGif();
        }


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkStorage only tests that external storage is mounted; free space is not
                // measured.
                if (!checkStorage()) {
                    Toast.makeText(getApplicationContext(), "storage full!!", Toast.LENGTH_LONG).show();
                    return;
                }

                progressDialog.show();
                // Code -4 makes getBitmap send the fetched file down the share path. The dialog is
                // dismissed on every outcome inside that chain.
                getBitmap(-4,0);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStorage()) {
                    Toast.makeText(getApplicationContext(), "storage full!!", Toast.LENGTH_LONG).show();
                   return;
               }

                // Nothing is saved here directly: downloadGif asks the user to watch a rewarded
                // ad, and only an earned reward starts the fetch.
                downloadGif();
            }
        });

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isNetworkAvailable()){
                    noConnection=false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes liked and the heart for the newly selected page. The lookup is by
                // position in randomArray, so that list must match the adapter's.
                checkGif(randomArray.get(position).getId());
                // Positions 0, 5, 10 and so on try an interstitial; showAds does nothing while
                // none is loaded.
                if(position%5==0){

                    showAds();

                }

            }

        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveWallapaperGif.super.onBackPressed();
            }
        });

        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!checkStorage()){
                    Toast.makeText(getApplicationContext(),"storage full!!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (isNetworkAvailable()){
                    noConnection=false;
                }


               // The heart image changes before the database call, and liked becomes true even
               // when the insert returns false and shows "Error".
               if(liked){
                   deleteFavorite(randomArray.get(viewPager2.getCurrentItem()).getId());
                  love.setBackground(getResources().getDrawable(R.drawable.emlove));
                   liked=false;
               }else if(liked==false){
                   love.setBackground(getResources().getDrawable(R.drawable.loove));

                   try {
                       // Sticker mode writes to the sticker table and the other modes to the GIF
                       // table. The same choice is made in deleteFavorite and checkGif.
                       if (mode.equals("Sticker")){
                           // A new WallItems copying the current item's id and photo is stored. If
                           // the insert throws, the empty catch runs and liked is still set to
                           // true below.
                           if (!dataBaseAcces.InsertSticker(new WallItems(randomArray.get(viewPager2.getCurrentItem()).getId(),randomArray.get(viewPager2.getCurrentItem()).getPhoto()))){

                               Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                           }

                       }else if (!dataBaseAcces.InsertGif(new WallItems(randomArray.get(viewPager2.getCurrentItem()).getId(),randomArray.get(viewPager2.getCurrentItem()).getPhoto()))){

                           Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                       }
                   }catch (Exception er){

                   }

                   liked=true;
               }
            }
        });


    }
    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager=
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        return networkInfo!=null&&networkInfo.isConnected();
    }

    /**
     * Removes the id from the sticker or the GIF favourites table, depending on mode; a false
     * result from the database shows "Error".
     */
    private void deleteFavorite(@NonNull String id){

        if (mode.equals("Sticker")){
            if (!dataBaseAcces.deleteSpicificSticker(id)){
                Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
            }

        }else if (!dataBaseAcces.deleteSpicificGif(id)){
            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
        }
    }

    private void loadGif(){
        // The listener stays registered until onDestroy, so every later change builds the lists
        // anew and the adapter is rebuilt.
        gifListener = database.child("gif").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                arrayListt.clear();
                random.clear();
                randomArray.clear();
                // The "all" child holds one comma-separated string of photo values. Each item's id
                // is the app name followed by its index in that string, so ids depend only on feed
                // order and not on the shuffle. For example "a,b,c" gives ids ending in 0, 1 and
                // 2.
                String [] dateSplitede= snapshot.child("all").getValue().toString().split(",");
                    for (int i = 0; i < dateSplitede.length; i++) {
                        arrayListt.add(new WallItems(getResources().getString(R.string.app_name)+i, dateSplitede[i]));
                    }
                // shuffle the items into randomArray
                while (random.size() != arrayListt.size()) {
                    // Draws random indices until each of 0 to size-1 has been taken once; repeats
                    // are thrown away, so later draws miss more often as the list fills. With
                    // three items, draws 2, 2, 0, 1 give the order 2, 0, 1.
                    int randomNumber = new Random().nextInt(arrayListt.size());

                    if (!random.contains(randomNumber)) {
                        random.add(randomNumber);
                        randomArray.add(new WallItems(arrayListt.get(randomNumber).getId(), arrayListt.get(randomNumber).getPhoto()));
                    }
                }

                // A fresh adapter is built around randomArray for every snapshot, since the lists
                // were cleared and refilled above.
                RecyclerGif recyclerWLL=new RecyclerGif(LiveWallapaperGif.this, randomArray, new ClickRec() {
                    @Override
                    public void OnclickRe(int pos) {

                    }
                }, mode);
                viewPager2.setAdapter(recyclerWLL);



            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Looks the id up in the sticker or GIF table, depending on mode, and sets both liked and the
     * heart image, so the next press of love toggles the right way.
     */
    private void checkGif(String id){
        dataBaseAcces.openToWriteAndRead();
        if (mode.equals("Sticker")){
            if (dataBaseAcces.selectStickerTocheck(id)) {
                liked=true;
                love.setBackground(getResources().getDrawable(R.drawable.loove));
            }else{
                liked=false;
                love.setBackground(getResources().getDrawable(R.drawable.emlove));
            }
        }else if (dataBaseAcces.selectGifTocheck(id)){
            liked=true;

            love.setBackground(getResources().getDrawable(R.drawable.loove));
        }else{
            liked=false;
            love.setBackground(getResources().getDrawable(R.drawable.emlove));
        }
    }
    /**
     * The "ok" button leads to showReward; "no" only closes the dialog.
     */
    void downloadGif(){
        new AlertDialog.Builder(this)
                .setTitle("watch the ads")
                .setMessage("to Download this 4K HD")
                .setIcon(R.drawable.ads)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showReward();
                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })

                .show();
        // show() returns at once, so the permission prompt is launched while the dialog is still
        // up. The callback registered in askForPermission ignores the result.
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }



    // for permission

    private void  askForPermission(){

        // The callback body is empty, so granting or denying the permission changes nothing in
        // this activity.
        permissionLauncher= registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
            }
        });
    }

    // show reward inter

    private void showReward() {

        // rewardInter is filled by loadInteRew after the first WallpaperAds snapshot; until then
        // the user only sees "try again".
        if (rewardInter != null) {
            Toast.makeText(getApplicationContext(),"watch the ads until the end to dowload the image", Toast.LENGTH_LONG).show();
            Activity activityContext = LiveWallapaperGif.this;
            // getBitmap(-3) runs only when the ad grants the reward, not when it is merely closed.
            rewardInter.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    progressDialog.show();
                    progressDialog.setTitle("dowloading....");

                    getBitmap(-3,0);




                    // Handle the reward.


                }
            });


            // On dismissal or on a failed show the shared reference is cleared and a new ad is
            // requested, so the next download finds a fresh one.
            rewardInter.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            rewardInter = null;
                            loadInteRew();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            rewardInter = null;
                            loadInteRew();
                        }
                    });


        } else {
            Toast.makeText(getApplicationContext(),"try again",Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Loads with the interRewa id. On failure it calls itself at once, so requests repeat until
     * one succeeds.
     */
    private void loadInteRew() {

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(getApplicationContext(), interRewa, adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {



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
     * Fetches the current page's photo and hands the file to getBytesFromFile with "lk" for code
     * -3 (save) or "share" for code -4; any other code fetches the file and does nothing with it.
     * Photo values that are not valid URLs close the dialog and show "skip please".
     */
    private void getBitmap(int code,int pos){



        try {
            if (URLUtil.isValidUrl(randomArray.get(viewPager2.getCurrentItem()).getPhoto())) {

                // asFile makes Glide return its downloaded source file rather than a decoded
                // image, so the GIF bytes are passed on unchanged.
                Glide.with(getApplicationContext())
                        .asFile()
                        .load(randomArray.get(viewPager2.getCurrentItem()).getPhoto())
                        .apply(new RequestOptions()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .override(Target.SIZE_ORIGINAL))
                        .into(new Target<File>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "something wrong", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {


                                if (code == -3) {
                                    try {
                                        // The save and the share both run inside getBytesFromFile,
                                        // which calls installTheImage; only their IOException is
                                        // caught here.
                                        getBytesFromFile(resource, "lk");
                                    } catch (IOException e) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        e.printStackTrace();
                                    }
                                }

                                if (code == -4) {
                                    try {
                                        getBytesFromFile(resource, "share");
                                    } catch (IOException e) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Log.v("shh", e.getMessage());
                                        e.printStackTrace();
                                    }
                                }

                                if (resource == null) {


                                    Toast.makeText(getApplicationContext(), "try again", Toast.LENGTH_SHORT).show();

                                }


                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void setRequest(@Nullable Request request) {

                            }

                            @Nullable
                            @Override
                            public Request getRequest() {
                                return null;
                            }


                        });



            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "skip please", Toast.LENGTH_SHORT).show();

            }
        }catch (Exception ex){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }



    }










    /**
     * For any from other than "share", writes the bytes to a folder named after the app plus
     * "GIF", in a file named after the current item's id with ".gif". For "share", writes them to
     * a new MediaStore image entry and opens a chooser. Only the file path sets did to true, so
     * the share path always returns false.
     */
    public boolean installTheImage(String from,byte [] bitmap) throws IOException {
        boolean did=false;


        FileOutputStream fileOutputStream=null;

        if(!from.equals("share")) {
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "just skip please, problem", Toast.LENGTH_LONG).show();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return false;
            }

            try {
                String pathImage;
                String appName = getString(R.string.app_name);
                // From KitKat on, the public Pictures directory is used; older versions use the
                // root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pathImage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + appName + "GIF/";

                } else {
                    pathImage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "GIF/";

                }
                File isexicDirectory = new File(pathImage);

                isexicDirectory.mkdir();
                if (!isexicDirectory.exists()) {
                    isexicDirectory.createNewFile();
                    isexicDirectory.mkdir();
                }

                // The file name comes from the item on screen when the fetch finishes, not from
                // the one shown when the download began.
                File dir = new File(isexicDirectory.getPath(), randomArray.get(viewPager2.getCurrentItem()).getId() + ".gif");

                // Opening truncates any earlier file of the same name, so saving the same item
                // twice leaves one copy.
                fileOutputStream = new FileOutputStream(dir);


            } catch (FileNotFoundException ex) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.v("hahho", ex.getMessage());
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // If opening failed above, the stream is still null; the exception from write lands in
            // this catch, so did stays false and "problem" is shown.
            try {
                fileOutputStream.write(bitmap);
                did = true;
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "maybe storage low", Toast.LENGTH_SHORT).show();
            }


            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (IOException ex) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.v("hahho", ex.getMessage());
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.v("hahho", ex.getMessage());
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            if(did) {

                Toast.makeText(getApplicationContext(), "succes", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_LONG).show();
            }
        }
// This dismissal runs for both paths, before the share chooser opens.
if(progressDialog.isShowing()){
    progressDialog.dismiss();
}
        if (from.equals("share")){
            Uri uri=null;
            try {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "gifshare");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                // insert returns the content Uri of the new entry, which is given only a title and
                // the GIF MIME type.
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                try {
                    // If writing fails, its message is shown, but the chooser below still opens
                    // with the same uri.
                    OutputStream outputStream = getContentResolver().openOutputStream(uri);
                    outputStream.write(bitmap);
                    outputStream.close();
                }catch (Exception er){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(),er.getMessage(),Toast.LENGTH_LONG).show();
                }



                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("image/gif");
                intent.putExtra(Intent.EXTRA_STREAM,uri);
                // The chooser title carries the prompt shown to the user; the stream extra points
                // at the MediaStore entry written above.
                startActivity(Intent.createChooser(intent,"SHARE via" +"\n"+"be Carful! if you want good quality share via Gmail"));
            }catch (Exception ex){

                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
            }

        }






        return did;
    }

    /**
     * Reads the whole file into an array sized from file.length(), then calls installTheImage with
     * the given code before returning the bytes. Files longer than Integer.MAX_VALUE bytes are
     * refused, because an array length has to be an int.
     */
    public byte[] getBytesFromFile(File file,String code) throws IOException {
        long length = file.length();

        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Integer.MAX_VALUE) {
            Toast.makeText(getApplicationContext(),"bytes problem",Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            throw new IOException("File is too large!");
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];
        int offset = 0;
        int numRead = 0;
        InputStream is = new FileInputStream(file);

        try {
            // read returns -1 at end of stream, which ends the loop early. A 10-byte file read as
            // 6 and then 4 bytes ends with offset 10.
            while (offset < bytes.length
                    && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
        } finally {
            is.close();
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {

            Toast.makeText(getApplicationContext(),"bytes problem",Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            throw new IOException("Could not completely read file "+file.getName());
        }

        // The write or share finishes before this method returns, and any IOException from
        // installTheImage goes to the caller in getBitmap.
        installTheImage(code,bytes);
        return bytes;
    }
    /**
     * True only for the exact MEDIA_MOUNTED state; a read-only mount reports a different state and
     * gives false.
     */
    public static boolean checkStorage(){
        String state= Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Listens on "WallpaperAds"; every change re-reads both ids and starts both ad loads again.
     */
    public void dataInstalation(){
        databaseReference= FirebaseDatabase.getInstance().getReference().child("WallpaperAds");
        adsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {


                    // Both ids are read before the check below, which may replace them.
                    interRewa = snapshot.child("interRewa").getValue().toString();
                    inter = snapshot.child("interLive").getValue().toString();
                // || short-circuits, so exist and its toast run only when isEmul is false. When
                // either is true, the interstitial id becomes the text "false" and the rewarded id
                // a fixed value.
                if(isEmul()||exist()){

                    inter="false";
                    interRewa="ca-app-pub-3940256099942544/5354046379";
                }
                // Runs on every snapshot, so each change to the node starts new requests for both
                // ad kinds.
                loadInters();

                loadInteRew();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * True only when the network operator name is exactly "Android"; in that case it also shows a
     * toast.
     */
    public boolean isEmul(){

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperatorName();
        if ("Android".equals(operator))
        {
            Toast.makeText(getApplicationContext(),"emul",Toast.LENGTH_LONG).show();
            return true;

        }else {

            return false;
        }
    }

    /**
     * Reads the "hack" preference, defaulting to "no"; true only for exactly "yes", and in that
     * case a toast is shown as well.
     */
    private boolean exist() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String name = sharedPreferences.getString("hack", "no");
        if (name.equals("yes")) {
            Toast.makeText(getApplicationContext(),"you are abbad",Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }
    /**
     * Unlike loadInteRew, a failed load here is not retried at once; the next attempt comes from
     * the next WallpaperAds snapshot or after an interstitial closes.
     */
    private void loadInters(){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getApplicationContext(), inter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAdl reference will be null until
                        // an ad is loaded.


                        interstitialAdl = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


                        interstitialAdl = null;
                    }
                });
    }
    /**
     * Shows the interstitial only when one is loaded; after it closes or fails to show, the
     * reference is cleared and another is requested.
     */
    private void showAds() {

        if (interstitialAdl != null) {
            interstitialAdl.show(this);

            interstitialAdl.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            interstitialAdl = null;
                            loadInters();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            interstitialAdl = null;
                            loadInters();
                        }
                    });

        }
    }

    @Override
    protected void onDestroy() {
        // databaseReference and adsListener are set in onCreate through dataInstalation, so this
        // is not null-checked; gifListener stays null in sticker mode, hence the check below.
        databaseReference.removeEventListener(adsListener);
        if (gifListener != null) {
            database.child("gif").removeEventListener(gifListener);
        }
        super.onDestroy();
    }

    /**
     * Empties the app cache directory, then Glide's memory and disk caches. Glide requires
     * clearDiskCache to run off the main thread, and the catch ignores any failure from either
     * call.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            Glide.get(getApplicationContext()).clearMemory();
            Glide.get(getApplicationContext()).clearDiskCache();
        }catch (Exception ingone){

        }
    }

    /**
     * Deletes depth-first and stops at the first failure, returning false and leaving the rest in
     * place. For a directory holding file a and subdirectory b with c, it deletes a, then c, then
     * b, then the directory itself.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
