/*
 * Shows a text kept at problems/issus in Firebase Realtime Database. A value listener is attached
 * in onCreate and detached in onDestroy, so updates stop arriving once the screen is destroyed.
 */
package com.norsarex.appo.gliter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ProblemActivity extends AppCompatActivity {
  private TextView read;
  private DatabaseReference databaseReference;
  private ValueEventListener problemsListener;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_problem);
    read = findViewById(R.id.read_problem);
     databaseReference =  FirebaseDatabase.getInstance().getReference().child("problems");
     problemsListener = databaseReference.addValueEventListener(new ValueEventListener() {
       @Override
       public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
         Object s= dataSnapshot.child("issus").getValue();
         // The text view is filled only while empty, so the first non-null value stays and later
         // server changes do not replace it.
         if (s != null && read.getText().length()==0) read.setText(s.toString());
       }

       @Override
       public void onCancelled(@NonNull DatabaseError databaseError) {

       }
     });
  }

  @Override
  protected void onDestroy() {
    // Uses the listener reference kept from onCreate, so callbacks stop touching the views of a
    // destroyed activity.
    databaseReference.removeEventListener(problemsListener);
    super.onDestroy();
  }
}
