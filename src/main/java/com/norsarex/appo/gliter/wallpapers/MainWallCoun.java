/*
 * Loads a category list from Firebase Realtime Database into a two-column grid, while also
 * listening to remote nodes for the ad unit id, a required version and a problem flag, the last
 * two of which can close this screen. Loading runs loadAll, then reload, which reads the expected
 * count from "numberofproduct", then loadProduct, which reads the "category" children into
 * nameAndId and sets loaded and finish when the count matches. A background thread keeps posting
 * checks to the UI thread, and once both flags are set the check fills arrayList through
 * installArray and refreshes the adapter. onDestroy stops that loop, detaches the listeners and
 * clears caches.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.BuildConfig;
import com.norsarex.appo.gliter.ClickIdRappers;
import com.norsarex.appo.gliter.Contact;
import com.norsarex.appo.gliter.CopyRightRules;
import com.norsarex.appo.gliter.ProblemActivity;
import com.norsarex.appo.gliter.QuestionRespo;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.RecyclerViewShop;
import com.norsarex.appo.gliter.UpdateActivity;
import com.norsarex.appo.gliter.Wanted;
import com.norsarex.appo.gliter.data.DataShop;
import com.norsarex.appo.gliter.database.DataBaseAcces;
import com.norsarex.appo.gliter.database.DataBaseKrieger;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.util.ArrayList;

public class MainWallCoun extends AppCompatActivity {
    /**
     * Handed to the adapter in installProgress; it is cleared or filled here and the adapter is
     * then told with notifyDataSetChanged.
     */
    private ArrayList<DataShop> arrayList;
    /**
     * Raw "category" entries, each a comma-separated string; installArray uses part 1 and part 0
     * as the two DataShop arguments.
     */
    private ArrayList<String> nameAndId;
    private ProgressDialog progressDialog;
    private RecyclerViewShop recyclerViewShop;
    private RecyclerView recyclerView;

    /**
     * Keeps the runThread loop going; cleared by loadProduct when a full list arrives and by
     * onDestroy.
     */
    private boolean isInside = true;
    /**
     * Set together with finish when the category count matches; the UI-thread check resets it
     * after building, so each load builds the list once.
     */
    private boolean loaded = false;
    private InterstitialAd interstitialAdl;
    /**
     * Set only in loadProduct and never reset, unlike loaded.
     */
    private boolean finish = false;
    /**
     * Ad unit id taken from the "intercou" child, or "false" when isEmul or exist reports true;
     * passed to InterstitialAd.load.
     */
    private String inter = "";
    /**
     * Shared by every remote read; each method points it at its own node before attaching a
     * listener.
     */
    private DatabaseReference databaseReference;
    private String[] urlPhoto;
    private int indexF;
    private DataBaseAcces dataBaseAcces;
    private ArrayList<DataShop> oldArray;


    public static int numCart;
    public static int numOrders;
    private String vers;
    /**
     * Set after the first installArray, so every later build clears arrayList first instead of
     * appending to the old items.
     */
    private boolean loadComplte = false;
    public static TextView numOrder;
    public static TextView numerCart;
    private ImageView basket;
    private ImageView orderss;
    private ImageView rel;
    /**
     * Expected number of category entries, read from "numberofproduct/num"; it bounds installArray
     * and sizes urlPhoto.
     */
    private int number;
    private Thread thread;
    /**
     * Each listener is kept so onDestroy can detach it from its node, and for the number and
     * category listeners so a re-run can drop the earlier one.
     */
    private ValueEventListener adsListener;
    private ValueEventListener versionListener;
    private ValueEventListener problemsListener;
    private ValueEventListener numberListener;
    private ValueEventListener categoryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("");
        FirebaseStorage.getInstance().getReference().child("/Rapperss/Americain Rappers/2pac");
        // Starts listening to the ads node first; its callback later loads an interstitial with
        // the fetched id.
        dataInstalation();
        // The lists must exist before installProgress hands arrayList to the adapter and the first
        // reload starts filling nameAndId.
        arrayList = new ArrayList<>();
        nameAndId = new ArrayList<>();
        oldArray = new ArrayList<>();
        // The version and problem listeners may each open another screen and finish this one as
        // soon as their data arrives.
        installVersion();
        rel = findViewById(R.id.rel);
        checkProblems();
        // The retry view reruns the whole load; loadAll hides it again when online and leaves it
        // visible when offline.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAll();
            }
        });


        // Must be found before installProgress, which sets its layout manager and adapter.
        recyclerView = findViewById(R.id.rappers_list);
        // The local version code is compared with the remote "version" value in installVersion.
        vers = String.valueOf(BuildConfig.VERSION_CODE);
getSupportActionBar().setBackgroundDrawable( getResources().getDrawable(R.drawable.action_bar_back) );

        // installProgress also calls loadAll, so the first fetch starts here; runThread follows,
        // so the adapter and dialog exist before any posted check touches them.
        installProgress();
        runThread();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_shop, menu);
        // The readable database is only opened and closed here; nothing is read from it.
        DataBaseKrieger dataBaseKrieger=new DataBaseKrieger(this.getApplicationContext());
        dataBaseKrieger.getReadableDatabase();
        dataBaseKrieger.close();


        MenuItem item = menu.findItem(R.id.search_rappers);
        MenuItem add=menu.findItem(R.id.add_p);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Empty text only toasts; otherwise a false return from filter means no match and
                // a "no result" toast. Returning false lets the SearchView run its default submit
                // handling.
                if (s == null || s.length() == 0) {
                    Toast.makeText(getApplicationContext(), "nothing written", Toast.LENGTH_SHORT).show();

                } else if(!recyclerViewShop.filter(s)){
                        Toast.makeText(getApplicationContext(), "no result", Toast.LENGTH_SHORT).show();

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not filter; only a submitted query does.
                return false;
            }
        });
        // The add item is hidden while the search is expanded; collapsing calls installeArray on
        // the adapter and then shows the item again.
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                add.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                recyclerViewShop.installeArray();
                add.setVisible(true);
                return true;
            }
        });
        // Expands the search view as soon as the menu is built.
        searchView.onActionViewExpanded();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Every handled item still reaches the super call at the end, whose result is returned.
        switch (item.getItemId()){
            case R.id.homee: {
                Intent intent = new Intent(getApplicationContext(), WallaperSchwer.class);
                intent.setAction("home");
                startActivity(intent);
                break;
            }

            case R.id.about:
                startActivity(new Intent(getApplicationContext(),CopyRightRules.class));
                break;
            case R.id.read:
                if(isNetworkAvailable()){
                    startActivity(new Intent(getApplicationContext(),QuestionRespo.class));

                }
                else{
                    Toast.makeText(getApplicationContext(),"no Connection",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contact:
                startActivity(new Intent(getApplicationContext(),Contact.class).setAction("fromshop"));

                break;
            case R.id.rate:{
                Intent ii=new Intent(Intent.ACTION_VIEW);
                // Opens the Play Store page for this app by its package name.
                ii.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(ii);
                Toast.makeText(getApplicationContext(),"Please Give Us 5 stars in google play please",Toast.LENGTH_LONG).show();

                break;
            }
            case R.id.add_p:
                startActivity(new Intent(getApplicationContext(),Wanted.class));
                break;

            case R.id.gif:
                startActivity(new Intent(getApplicationContext(),LiveWallapaperGif.class));
                break;


            case R.id.love_fav:
                DataBaseKrieger dataBaseKrieger=new DataBaseKrieger(getApplicationContext());
                SQLiteDatabase sqLiteDatabase = dataBaseKrieger.getReadableDatabase();

             // The favorite table is counted first, so an empty table shows a toast instead of
             // opening FavoriteWall.
             if(DatabaseUtils.queryNumEntries(sqLiteDatabase,"favorite")>0){

                 startActivity(new Intent(getApplicationContext(),FavoriteWall.class));
             }
             else {
                 Toast.makeText(getApplicationContext(),"you didnt like any photo",Toast.LENGTH_SHORT).show();
             }
             // The helper is closed on both branches.
             dataBaseKrieger.close();

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void installVersion(){
      databaseReference= FirebaseDatabase.getInstance().getReference().child("version");
      versionListener = databaseReference.addValueEventListener(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
              // The remote value and the local VERSION_CODE are compared as strings: with local
              // 12, remote "12" does nothing, remote "0" only toasts, and remote "13" dismisses
              // the dialog, opens UpdateActivity and finishes this screen. The listener stays
              // attached, so a later change of the node runs the same check.
              String ver=snapshot.child("version").getValue().toString();

              if(!ver.equals(vers)){
                  if(ver.equals("0")){
                  Toast.makeText(getApplicationContext(),"test",Toast.LENGTH_SHORT).show();


                  }
                      else if(!ver.equals("0")){
                      dismissProgressDialog();
                      startActivity(new Intent(getApplicationContext(), UpdateActivity.class));
                      finish();
                  }
              }

          }

          @Override
          public void onCancelled(DatabaseError error) {

          }
      });

    }

    /**
     * This polls by posting a check to the UI thread while isInside is true, which onDestroy ends.
     * The list is built only when loaded and finish are both set.
     */
    private void runThread() {


     thread=new Thread(new Runnable() {
            @Override
            public void run() {

                // Each pass posts one check without waiting; the loop stops at the first pass that
                // reads isInside as false.
                while (isInside) {
                    Log.v("aliii","aa");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           if (loaded && finish) {
                             // On a repeat load the old items are removed and the adapter told
                             // before installArray appends the new ones, so entries are not
                             // doubled.
                             if(loadComplte==true){

                                 arrayList.clear();

                                 recyclerViewShop.notifyDataSetChanged();
                             }
                                installArray();
                               recyclerViewShop.notifyDataSetChanged();

                               dismissProgressDialog();
                               // Resetting loaded makes every later posted check skip, while
                               // finish stays set.
                               loaded=false;

                              recyclerViewShop.installOldArray();
                        }

                        }
                    });
                }

            }
       });


            thread.start();


    }


    /**
     * Reads the expected entry count and, while online, clears nameAndId, sizes urlPhoto by it and
     * chains to loadProduct; offline or on cancel it dismisses the dialog and shows the retry
     * view. The listener stays attached, so a later change of the count repeats the whole chain.
     */
    private void reload (){
         databaseReference=FirebaseDatabase.getInstance().getReference().child("numberofproduct");
         // each retry calls this again, so the earlier listener goes first
         if (numberListener != null) {
             databaseReference.removeEventListener(numberListener);
         }
         numberListener = databaseReference.addValueEventListener(new ValueEventListener() {
             @Override
             public void onDataChange(DataSnapshot dataSnapshot) {
                 if(!isNetworkAvailable()){
                     Toast.makeText(getApplicationContext(),"Try Again ,check your connection",Toast.LENGTH_SHORT).show();
                     dismissProgressDialog();
                     rel.setVisibility(View.VISIBLE);
                 }
                 else {

                     emptyArray();

                     // A value such as "8" means loadProduct must find exactly 8 category children
                     // for the list to be built.
                     number= Integer.parseInt(dataSnapshot.child("num").getValue().toString());


                     urlPhoto=new String[number];


                     loadProduct();

                     // The dialog text is changed after loadProduct is started, while the dialog
                     // stays on screen until a build or redirect dismisses it.
                     progressDialog.setMessage("Please wait....");
                 }
             }

             @Override
             public void onCancelled(DatabaseError databaseError) {
                 Toast.makeText(getApplicationContext(),"error0",Toast.LENGTH_SHORT).show();
                 dismissProgressDialog();
                 rel.setVisibility(View.VISIBLE);

             }
         });

    }

    /**
     * Reads the category entries and compares their count with number: equal counts set the flags
     * the polling thread waits for; any other count dismisses the dialog, opens WallaperSchwer
     * with action "home" and finishes this screen.
     */
    private
    void loadProduct(){

        databaseReference=FirebaseDatabase.getInstance().getReference().child("category");
        // each count from reload calls this again, so the earlier listener goes first
        if (categoryListener != null) {
            databaseReference.removeEventListener(categoryListener);
        }
        categoryListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot ) {
                // a later change of the node brings the whole list again
                emptyArray();

                // Children are looked up by the keys "0" to "n-1" rather than iterated, so the
                // order in nameAndId follows those numeric keys.
                for(int i =0 ; i<dataSnapshot.getChildrenCount(); i++){

                    nameAndId.add(dataSnapshot.child(""+i).getValue().toString());
                }
              // With number 5, five children set the flags; four or six take the redirect branch.
              if( nameAndId.size()==number){
                  finish=true;
                  loaded=true;
                  // Clearing isInside also ends the loop in runThread, so the list is built by a
                  // check that loop has posted to the UI thread, which then resets loaded.
                  isInside=false;
              }
              else {
                  progressDialog.dismiss();
                  rel.setVisibility(View.VISIBLE);


                  Intent intent = new Intent(getApplicationContext(), WallaperSchwer.class);
                  intent.setAction("home");
                  startActivity(intent);
                  finish();

              }



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(),"error1",Toast.LENGTH_SHORT).show();

            }
        });

    }


    private void installRappers(){
    }

    private void checkProblems(){
        databaseReference=FirebaseDatabase.getInstance().getReference().child("problems");
        problemsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot ) {

                // A "check" value of "yes" opens ProblemActivity and finishes this screen; any
                // other value does nothing, and the listener keeps watching for a change.
                if(dataSnapshot.child("check").getValue().toString().equals("yes")){
                    startActivity(new Intent(getApplicationContext(),ProblemActivity.class));
                    finish();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(),"error1",Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Called before each count read and each category read, so fresh entries never append to a
     * previous list.
     */
    private void emptyArray(){
        if(nameAndId.size()>0||nameAndId!=null){

            nameAndId.clear();
        }
    }

    private void installProgress(){
        // Each tap first tries to show the interstitial and then opens WallaperSchwer with id and
        // urll split from the comma-separated string the adapter passes; for example "a,b" gives
        // id "a" and urll "b".
        recyclerViewShop = new RecyclerViewShop(arrayList, new ClickIdRappers() {
            @Override
            public void idOfRa(String idd) {

                showAds();
                Intent intent = new Intent(getApplicationContext(), WallaperSchwer.class);
                intent.putExtra("id", idd.split(",")[0]);
                intent.putExtra("urll", idd.split(",")[1]);
                intent.setAction("a");
                startActivity(intent);

            }
        });
    // The spinner cannot be cancelled by the user, so it goes away only through
    // dismissProgressDialog or the direct dismiss in loadProduct.
    progressDialog = new ProgressDialog(this,R.style.KriegerProgressBar);
    progressDialog.setCancelable(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(recyclerViewShop);
        recyclerView.setHasFixedSize(false);

       // Starts the first load now that the dialog and adapter exist, since loadAll and the reads
       // it starts use them.
       loadAll();
    }

  /**
   * True only when there is an active network that reports itself connected; no active network
   * counts as offline.
   */
  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}

 /**
  * Appends one DataShop per expected entry, splitting each raw string at commas with part 1 as the
  * first argument and part 0 as the second, so "a,b" gives DataShop("b","a"). An entry that fails,
  * such as one without a comma, or an unset loaded flag calls reload for that index instead of
  * adding an item. Afterwards it marks loadComplte and copies the built list into oldArray.
  */
 private void installArray(){

        for(int i=0;i<number;i++){

            if (loaded) {
                try{
                    arrayList.add(new DataShop(nameAndId.get(i).split(",")[1], nameAndId.get(i).split(",")[0]));
                }
                catch (Exception e){
                    reload();
                }
            } else {
                reload();
            }

        }
            loadComplte=true;

            oldArray.addAll(arrayList);

    }

    @Override
    protected void onDestroy() {
        // Clears isInside so the polling loop in runThread stops.
        isInside = false;
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The first three listeners are always attached in onCreate, so they are removed without a
        // null check; the number and category listeners exist only after reload and loadProduct
        // have run.
        root.child("WallpaperAds").removeEventListener(adsListener);
        root.child("version").removeEventListener(versionListener);
        root.child("problems").removeEventListener(problemsListener);
        if (numberListener != null) {
            root.child("numberofproduct").removeEventListener(numberListener);
        }
        if (categoryListener != null) {
            root.child("category").removeEventListener(categoryListener);
        }
        arrayList.clear();
        nameAndId.clear();
        dismissProgressDialog();
        // Deletes the app's cache directory recursively through deleteDir.
        deleteCache(getApplicationContext());
        // Failures while clearing Glide caches are ignored, so super.onDestroy always runs. The
        // disk cache may only be cleared away from the UI thread.
        try {
            new Thread(() -> Glide.get(getApplicationContext()).clearDiskCache()).start();
            Glide.get(getApplicationContext()).clearMemory();
        }
        catch (Exception e){

        }


        super.onDestroy();
    }

    /**
     * Online, it sets the dialog text, starts reload, hides the retry view and shows the dialog;
     * offline it only sets the dialog text without showing it, toasts and keeps the retry view
     * visible.
     */
    private void loadAll() {

        if (isNetworkAvailable()) {
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait...");
            reload();
            rel.setVisibility(View.GONE);


            progressDialog.show();

        } else {

            progressDialog.setTitle("error");
            progressDialog.setMessage("check your connection");
            Toast.makeText(getApplicationContext(), "no connection, try Again", Toast.LENGTH_SHORT).show();

            rel.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Checks both null and isShowing, so any callback can call it, including after the dialog is
     * already gone.
     */
    private void dismissProgressDialog() {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }
    }



  /**
   * Each change of the ads node reads "intercou" as the ad unit id, replaces it with "false" when
   * isEmul or exist is true, and loads a fresh interstitial with the result.
   */
  public void dataInstalation(){

      databaseReference=FirebaseDatabase.getInstance().getReference().child("WallpaperAds");
      adsListener = databaseReference.addValueEventListener(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
              inter=snapshot.child("intercou").getValue().toString();
              if(isEmul()||exist()){
inter="false";
              }
              loadInters();
          }

          @Override
          public void onCancelled(DatabaseError error) {

          }
      });

  }
  /**
   * Returns true, with a long toast, when the default shared preferences hold "yes" under "hack";
   * a missing key reads as "no" and returns false.
   */
  private boolean exist(){
    if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("hack","no").equals("yes")){


     Toast.makeText(getApplicationContext(),"you are abbad",Toast.LENGTH_LONG).show();
     return true;
                }
     return false;

  }


  /**
   * Returns true, with a toast, only when the network operator name is exactly "Android"; any
   * other name returns false.
   */
  public boolean isEmul() {

    boolean test=false;
    TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
      String networkOperator = telephonyManager.getNetworkOperatorName();
      if ("Android".equals(networkOperator)) {
          test= true;
      }
      if(test){

          Toast.makeText(getApplicationContext(),"emul",Toast.LENGTH_LONG).show();
      }

  return test;
  }

 /**
  * Loads an interstitial for the current inter value; success stores it for showAds, failure
  * clears it so showAds does nothing until another load succeeds.
  */
 private void loadInters(){

    AdRequest adRequest = new AdRequest.Builder().build();



    InterstitialAd.load(getApplicationContext(),inter, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull  InterstitialAd interstitialAd) {
                    interstitialAdl = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull  LoadAdError loadAdError) {
                    interstitialAdl = null;
                }
            });

 }
 /**
  * Shows the stored interstitial only if one is loaded; when it is dismissed or fails to show, it
  * is cleared and the next one is loaded, so each loaded ad is shown at most once.
  */
 private void showAds() {
        if (interstitialAdl != null) {
            interstitialAdl.show(MainWallCoun.this);
            interstitialAdl.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAdl = null;
                    loadInters();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull  AdError adError) {
                    interstitialAdl = null;
                    loadInters();
                }
            });
        }

 }




    /**
     * True only when the external storage state is MEDIA_MOUNTED, so a read-only mount counts as
     * unavailable.
     */
    public static boolean checkStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Exceptions from deleting are printed and swallowed, so the caller continues.
     */
    public static void deleteCache(Context context){
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Deletes depth-first: a file directly, a directory only after all its children, returning
     * false at the first child that fails; null or a path that is neither file nor directory
     * returns false. For a cache holding a/b.txt it deletes b.txt, then a, then the cache
     * directory itself.
     */
    public static boolean deleteDir(File dir){
        if(dir!=null && dir.isDirectory()){
            String[] children = dir.list();
            for(int i =0;i<children.length;i++){
                boolean success = deleteDir(new File(dir,children[i]));
                if(!success){
                    return false;
                }
            }
            return dir.delete();
        }else if(dir!=null && dir.isFile()){
            return dir.delete();
        }else {
            return false;
        }
    }
}
