/*
 * Sends a request with name, email and message to the wanted node in Firebase Realtime Database. A
 * tap on send checks the name first: one fixed literal name stores a preference flag instead of
 * sending. Otherwise a non-empty message is wrapped in a wantedCl and pushed, and the screen
 * closes only once the write reports success.
 */
package com.norsarex.appo.gliter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Wanted extends AppCompatActivity {
 private EditText name,email,mess;
 private Button send;
 private DatabaseReference databaseReference;
 private SharedPreferences.Editor editor;





                                               @Override
                                               protected void onCreate(Bundle savedInstanceState) {
                                                      super.onCreate(savedInstanceState);
                                                      setContentView(R.layout.activity_wanted);
                                                   inflateViews();
                                                  send.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                             // This branch writes "hack" = "yes" to the default
                                             // shared preferences and shows a toast; nothing is
                                             // sent and the screen stays open.
                                             if (name.getText().toString().equals("sample tester")){
                                               editor =
                                                       PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                                 editor.putString("hack","yes").apply();
                                                 Toast.makeText(getApplicationContext(), "you are tester" , Toast.LENGTH_LONG).show();
                                              } else  if (mess.getText().toString().length() > 0){
                                             wantedCl wantedCl  = new wantedCl(name.getText().toString(),email.getText().toString()
                                                      ,mess.getText().toString());
                                               sendToFire(wantedCl);
                                                        }else Toast.makeText(getApplicationContext(),"Write Something" , Toast.LENGTH_SHORT).show();
                                                  }});
                                           }

                              private void inflateViews() {
      name = findViewById(R.id.name_wanted);
      email = findViewById(R.id.email_wanted);
      mess = findViewById(R.id.messag_wanted);
      send = findViewById(R.id.send_wanted);
  }



  private void sendToFire(wantedCl wantedCl) {
    databaseReference = FirebaseDatabase.getInstance().getReference().child("wanted");
    // Only a success listener is attached, so after a failed write no message is shown and the
    // screen stays open.
    databaseReference.push().setValue(wantedCl).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        Toast.makeText(getApplicationContext(),"Suuces We Will Respond On You check your email max 48h" , Toast.LENGTH_SHORT).show();
        finish();
      }
    });
  }

  /**
   * Firebase maps the getters to name, email and message keys under the pushed child, and the
   * empty constructor lets its mapper create instances when reading.
   */
  class wantedCl {
    private String name,email,message;

    public wantedCl (){}
   public wantedCl (String name , String email, String message){
      this.name=name;
      this.email=email;
      this.message = message;
    }

    public String getName() {
      return name;
    }

    public String getEmail() {
      return email;
    }

    public String getMessage() {
      return message;
    }
  }
}
