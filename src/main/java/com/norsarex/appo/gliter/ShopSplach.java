/*
 * Splash screen that shows its layout for about three seconds, then opens WallaperSchwer with
 * action "home" and type "sui".
 */
package com.norsarex.appo.gliter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norsarex.appo.gliter.wallpapers.WallaperSchwer;

public class ShopSplach extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_splach);
  // The wait runs on a separate thread so the splash layout can draw, and finish takes the splash
  // off the back stack.
  new Thread(new Runnable() {
    @Override
    public void run() {
      // sleep 3 seconds to the logo
      try {
        Thread.sleep(3000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      startActivity(new Intent(getApplicationContext(), WallaperSchwer.class).setAction("home")
              .setType("sui"));
      finish();
    }
  }).start();
  }


}
