/*
 * Shows the update screen and, when its update_now button is tapped, starts an ACTION_VIEW intent
 * on the store's details page for the running app.
 */
package com.norsarex.appo.gliter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Button update = findViewById(R.id.update_now);
        // Opens the app's store page, as the rate item of MainWallCoun does.
        update.setOnClickListener(view -> {
            Intent ii = new Intent(Intent.ACTION_VIEW);
            // The id is the package name at run time, so under com.norsarex.appo.gliter the link
            // ends in details?id=com.norsarex.appo.gliter, the exact string UpdateActivityTest
            // checks.
            ii.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(ii);
        });
    }
}
