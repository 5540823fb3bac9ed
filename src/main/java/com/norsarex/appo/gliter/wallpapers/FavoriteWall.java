/*
 * Shows a two-column grid of favorite wallpapers read from the local database, choosing the PNG
 * list or the regular list by the intent's "malo" extra. The selected list goes into the static
 * arrayListWr, and a tap opens the matching pager activity with the tapped position, the action
 * "mnfa" and "id" set to "l". The database is opened before the select and closed on both the
 * filled and the empty branch.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.database.DataBaseAcces;

import java.util.ArrayList;

public class FavoriteWall extends AppCompatActivity {
    /**
     * Static and reassigned on every onCreate, so it always holds the list loaded by the most
     * recently created instance.
     */
    public static ArrayList<WallItems> arrayListWr;
    private RecyclerWall recyclerWall;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_wall);
        DataBaseAcces dataBaseAcces=DataBaseAcces.getInstance(getApplicationContext());
        dataBaseAcces.openToWriteAndRead();

      // Comparing from the literal side sends a missing extra, which is null, to the else branch,
      // so the regular list is the default.
      if("png".equals(getIntent().getStringExtra("malo"))){
          arrayListWr=dataBaseAcces.selectWallPapersPng();
      }
        else{
            arrayListWr=dataBaseAcces.selectWallPapers();

        }

        // A null or empty result skips the grid entirely: the database is closed and an "error"
        // toast is shown instead.
        if(arrayListWr!=null && arrayListWr.size()>0) {
            recyclerWall = new RecyclerWall(arrayListWr, new ClickRec() {
                @Override
                public void OnclickRe(int posi) {
                    Intent intent ;
                    // The extra is read again at tap time from the same intent, so the pager
                    // chosen always matches the list that was loaded.
                    if("png".equals(getIntent().getStringExtra("malo"))){
                        intent=new Intent(getApplicationContext(),WllaperPagerPng.class).setAction("mnfa");
                    }
                    else{
                        intent=new Intent(getApplicationContext(),WllaperPager.class).setAction("mnfa");
                    }
                    intent.putExtra("posi",posi).putExtra("id","l");
                    startActivity(intent);
                }
            },"favorite");
         recyclerView= findViewById(R.id.favorite_list);
          recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
          recyclerView.setHasFixedSize(false);
          recyclerView.setAdapter(recyclerWall);
          dataBaseAcces.closeCDataBase();
        }
        else{
            dataBaseAcces.closeCDataBase();
            Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
        }
    }


}
