/*
 * Shows a three-column grid of images whose URLs come from a Firebase Realtime Database node, in
 * random order. onCreate shows a blocking spinner and calls loadGif. Its listener splits a
 * comma-separated string into WallItems on a worker thread and shuffles them. On the UI thread it
 * publishes the result in the static randomArrayPng and installs a RecyclerWallPng adapter;
 * tapping a cell starts WllaperPagerPng with that position. The menu opens FavoriteWall only when
 * the local favoritepng table has rows, or returns to MainWallCoun. onDestroy removes the listener
 * that loadGif stored.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.database.DataBaseKrieger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Random;

public class PngActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private String mode;
    /**
     * Public and static; its indices match the positions sent as "posi". Each data change replaces
     * it with a new list rather than changing it in place.
     */
    public static ArrayList<WallItems> randomArrayPng;

    private DatabaseReference database;
    private RecyclerView recyclerWall;
    /**
     * Stored so onDestroy can remove exactly the listener registered in loadGif.
     */
    private ValueEventListener chracterListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_png);

        recyclerWall = findViewById(R.id.sticker_list_png);

        progressDialog = new ProgressDialog(PngActivity.this);
        progressDialog.setTitle("working..");
        progressDialog.setMessage("please wait..");
        // Not cancelable, so the spinner stays up until the first data arrives or the read is
        // cancelled.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();


        database = FirebaseDatabase.getInstance().getReference();
        // Starts as an empty list, so any read before the first load sees no items rather than
        // null.
        randomArrayPng = new ArrayList<>();
        setTitle("Glitter");

        // Must run after database is assigned above, since it registers on that reference.
        loadGif();

    }

    /**
     * addValueEventListener stays registered until onDestroy, so this runs again on every change
     * under "chracter". Each run builds new lists and hands them over on the UI thread.
     */
    private void loadGif() {
        chracterListener = database.child("chracter").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Filled here, away from the list that the grid on screen reads.
                            ArrayList<WallItems> arrayListt = new ArrayList<>();
                            ArrayList<Integer> random = new ArrayList<>();
                            ArrayList<WallItems> randomArrayPng = new ArrayList<>();

                            // The "all" child is read as one string and split on commas, so
                            // "a,b,c" gives three items with ids of the app name followed by 0, 1
                            // and 2.
                            String[] all = (snapshot.child("all").getValue().toString()).split(",");
                            for (int s = 0; s < all.length; s++) {
                                arrayListt.add(new WallItems(getResources().getString(R.string.app_name) + s, all[s]));
                            }
                            // shuffle the items by picking distinct random indices
                            while (random.size() != arrayListt.size()) {
                                // split always returns at least one element, even for an empty
                                // string, so nextInt never receives zero. A repeated index is
                                // discarded and another is drawn.
                                int nextInt = new Random().nextInt(arrayListt.size());
                                if (!random.contains(nextInt)) {
                                    random.add(nextInt);

                                    // Each shuffled entry is a new WallItems built from the picked
                                    // item's id and photo.
                                    randomArrayPng.add(new WallItems(arrayListt.get(nextInt).getId(), arrayListt.get(nextInt).getPhoto()));
                                }
                            }

                            // The published list and the adapter are swapped together on the UI
                            // thread, so the grid and randomArrayPng hold the same order.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies the local list into the static field; the names
                                    // match, so the class name is needed to reach the field.
                                    PngActivity.randomArrayPng = randomArrayPng;
                                    // A new adapter is built on every update; "home" selects the
                                    // wallpaer_shapee_png cell layout in RecyclerWallPng.
                                    RecyclerWallPng recyclerWallPng = new RecyclerWallPng(randomArrayPng, new ClickRec() {
                                        @Override
                                        public void OnclickRe(int position) {
                                            Intent intent = new Intent(getApplicationContext(), WllaperPagerPng.class);
                                            // The action "sti" and the extra "posi" carry the
                                            // tapped index into randomArrayPng.
                                            intent.setAction("sti");
                                            intent.putExtra("posi", position);

                                            startActivity(intent);
                                        }
                                    }, "home");

                                    // Three columns; setHasFixedSize(false) lets the RecyclerView
                                    // re-measure itself when its content changes.
                                    recyclerWall.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                                    recyclerWall.setHasFixedSize(false);
                                    recyclerWall.setAdapter(recyclerWallPng);
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }
                            });

                        }
                    }).start();
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read only dismisses the spinner; the grid keeps whatever it showed
                // before.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sticker_png, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.giff_sticker_png:

                DataBaseKrieger krieger = new DataBaseKrieger(getApplicationContext());
                SQLiteDatabase sqLiteDatabase = krieger.getReadableDatabase();
                // Counts the rows of the favoritepng table; any positive count opens FavoriteWall
                // with "malo" set to "png".
                long numbers = DatabaseUtils.queryNumEntries(sqLiteDatabase, "favoritepng");
                if (numbers > 0) {

                    startActivity(new Intent(getApplicationContext(), FavoriteWall.class).putExtra("malo", "png"));
                } else {
                    Toast.makeText(getApplicationContext(), "you didnt like any photo", Toast.LENGTH_SHORT).show();
                }
                // Closed in both branches, after the count has been read.
                krieger.close();
                break;
            case R.id.home_sticker_png:
                startActivity(new Intent(getApplicationContext(), MainWallCoun.class));
                // Before finishing, WallaperSchwer.mp is paused and stopped if it is set and
                // playing.
                if (WallaperSchwer.mp != null) {
                    if (WallaperSchwer.mp.isPlaying()) {
                        WallaperSchwer.mp.pause();
                        WallaperSchwer.mp.stop();
                    }
                }
                // Finishing keeps this screen from staying on the back stack beneath MainWallCoun.
                finish();
                break;

            default:
                break;

        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops further onDataChange calls once the screen is gone; it relies on chracterListener
        // having been set during onCreate.
        database.child("chracter").removeEventListener(chracterListener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
