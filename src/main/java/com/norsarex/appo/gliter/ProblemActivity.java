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
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_problem);
    read = findViewById(R.id.read_problem);
     databaseReference =  FirebaseDatabase.getInstance().getReference().child("problems");
     databaseReference.addValueEventListener(new ValueEventListener() {
       @Override
       public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
         String s= dataSnapshot.child("issus").getValue().toString();
         if (read.getText().length()==0) read.setText(s);
       }

       @Override
       public void onCancelled(@NonNull DatabaseError databaseError) {

       }
     });
  }
}
