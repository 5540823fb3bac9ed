/*
 * Shows a fixed layout whose one button opens Contact.
 */
package com.norsarex.appo.gliter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class CopyRightRules extends AppCompatActivity {
  private  Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_right);

       ok =  findViewById(R.id.contact_business);
       ok.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             // The intent carries an extra but no action, so Contact defaults the action and files
             // the message under the User node.
             startActivity(new Intent(getApplicationContext(),Contact.class).putExtra("business","business")
             );
           }
       });
    }
}
