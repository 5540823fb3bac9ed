/*
 * Shows sticker GIFs in a four-column grid fed from the "Sticker" node of Firebase Realtime
 * Database. A non-cancelable spinner covers the screen until the first data arrives or the read is
 * cancelled. Each change to the node is handled in three steps. A background thread splits the
 * comma-separated "all" value into items and shuffles them. The UI thread then publishes the
 * shuffled list in the static randomArray and installs a new adapter. A tap opens
 * LiveWallapaperGif with the tapped position, which indexes into that static list.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Random;

public class StickerActivity extends AppCompatActivity {
    private RecyclerView recyclerWall;
    /**
     * Static so LiveWallapaperGif can look up an entry by position. It is replaced, never mutated,
     * and only on the UI thread.
     */
    public static ArrayList<WallItems> randomArray;
    private DatabaseReference database;
    private ProgressDialog progressDialog;
    private String mode;
    /**
     * Kept so onDestroy can detach this exact listener.
     */
    private ValueEventListener stickerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        recyclerWall = findViewById(R.id.sticker_list);
        progressDialog = new ProgressDialog(StickerActivity.this);
        progressDialog.setTitle("working..");
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        database = FirebaseDatabase.getInstance().getReference();
        // Starts empty so the static field is non-null before the first snapshot arrives.
        randomArray = new ArrayList<>();
        setTitle("Stickers");
        loadGif();
    }


    private void loadGif() {
        // The listener fires on every change of the node until onDestroy. Each call builds new
        // lists and hands them over on the UI thread.
        stickerListener = database.child("Sticker").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                try {
                    // The try covers only creating and starting the thread. The body of run
                    // executes later on that thread, outside it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Filled here, away from the list that the grid on screen reads.
                            ArrayList<WallItems> arrayListt = new ArrayList<>();
                            ArrayList<Integer> random = new ArrayList<>();
                            // This local list shadows the static field. The static field changes
                            // only at the assignment on the UI thread below.
                            ArrayList<WallItems> randomArray = new ArrayList<>();
                            // Example: the value "a.gif,b.gif" becomes two entries. Spaces are
                            // kept, and trailing empty pieces are dropped by split.
                            String[] arr = snapshot.child("all").getValue().toString().split(",");

                            for (int j = 0; j < arr.length; j++) {
                                // Each id is the app name followed by the index, for example the
                                // name plus "0" for the first entry.
                                arrayListt.add(new WallItems(getResources().getString(R.string.app_name) + j, arr[j]));
                            }

                            // Shuffle: pick each index once in random order
                            while (random.size() != arrayListt.size()) {
                                Random numers = new Random();
                                int x = numers.nextInt(arrayListt.size());
                                if (!random.contains(x)) {
                                    random.add(x);
                                    randomArray.add(new WallItems(arrayListt.get(x).getId(),
                                            arrayListt.get(x).getPhoto()));
                                }
                            }

                            // Views and adapters may only be touched on the main thread, so the
                            // result is handed over there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Assigned before the adapter is built, so the grid and
                                    // LiveWallapaperGif see the same list object.
                                    StickerActivity.randomArray = randomArray;
                                    RecyclerWallSticker r = new RecyclerWallSticker(randomArray, new ClickRec() {
                                        @Override
                                        public void OnclickRe(int i) {
                                            // The action "sti" together with the position tells
                                            // LiveWallapaperGif which entry of randomArray was
                                            // picked.
                                            startActivity(new Intent(getApplicationContext(),
                                                    LiveWallapaperGif.class)
                                                    .setAction("sti").putExtra("position", i));


                                        }
                                    });
                                    // The layout manager and adapter are rebuilt on every change
                                    // of the node.
                                    recyclerWall.setLayoutManager(new GridLayoutManager(StickerActivity.this.getApplicationContext(), 4));
                                    recyclerWall.setHasFixedSize(false);
                                    recyclerWall.setAdapter(r);
                                    // Only the first delivery finds the dialog still showing;
                                    // later deliveries skip the dismiss.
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
            public void onCancelled(DatabaseError databaseError) {
                // Without this, the non-cancelable spinner would never close when the read fails.
                // The grid stays empty.
                progressDialog.dismiss();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sticker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {


            case R.id.giff_sticker:
                // Opens the GIF screen without the "sti" action or a position, unlike a tap on a
                // sticker.
                startActivity(new Intent(getApplicationContext(), LiveWallapaperGif.class));
                break;


            case R.id.home_sticker:
                startActivity(new Intent(getApplicationContext(), MainWallCoun.class));

                // If WallaperSchwer.mp exists and reports isPlaying, it is paused and then stopped
                // before the screen closes.
                if (WallaperSchwer.mp != null) {
                    if (WallaperSchwer.mp.isPlaying()) {
                        WallaperSchwer.mp.pause();
                        WallaperSchwer.mp.stop();
                    }
                }
                // Closes this screen so the back button does not return to it from home.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaching stops further onDataChange calls. A thread that has already started can still
        // post its result afterwards.
        database.child("Sticker").removeEventListener(stickerListener);
        super.onDestroy();
    }


}
