/*
 * Collects a name, phone number, email and message and writes them as one User record into
 * Firebase Realtime Database. onCreate wires the send button, which checks connectivity first and
 * then hands the record to sendAllData. sendAllData picks the target node from the launching
 * intent's action, and closes the screen only after a non-empty message has been pushed.
 */
package com.norsarex.appo.gliter;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norsarex.appo.gliter.data.User;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Contact extends AppCompatActivity {
    private EditText name , email , number , message;
    private Button send;
    private DatabaseReference mDatabase;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_c);

      inflateViews();

      // The field values are read at tap time, so whatever the fields hold then is what gets sent;
      // with no active network no record is built and nothing is written.
      send.setOnClickListener(view -> {
          if (isNetworkAvailable()){
              User user = new User(name.getText().toString(),number.getText().toString(), email.getText().toString()
                      ,message.getText().toString());
              sendAllData(user);
          }else Toast.makeText(getApplicationContext(),"no Internet Connection\nplease check your connection" , Toast.LENGTH_SHORT).show();
      });

    }

    private void inflateViews() {
        name = findViewById(R.id.name_order_edit);
        number = findViewById(R.id.number);
        email = findViewById(R.id.email);
        message = findViewById(R.id.messag);
        send = findViewById(R.id.send);
    }

    @SuppressLint("DefaultLocale")
    private void sendAllData(User user) {
        // The equals call below would throw on a launch intent without an action, so the action is
        // defaulted first.
        if (getIntent().getAction() == null){
            getIntent().setAction("m");
        }
        mDatabase= FirebaseDatabase.getInstance().getReference();
       if (user.message.length() != 0){
           // Only the action "fromshop" routes to clientContact; any other action, including the
           // default, goes to User, each time under a fresh push key.
           if (getIntent().getAction().equals("fromshop")){
               mDatabase.child("clientContact").push().setValue(user);
           }else mDatabase.child("User").push().setValue(user);

           Toast.makeText(getApplicationContext() , "Sent successfully , We will Talk With you" , Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Please write Somthing", Toast.LENGTH_LONG).show();
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as available only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
