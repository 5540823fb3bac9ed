/*
 * Shows up to five answers stored as numbered children of the Response node in Firebase Realtime
 * Database. onCreate binds the five text views and then installs a value listener, which refills
 * them on every change and closes the screen when the first answer is empty. The listener is
 * removed in onDestroy.
 */
package com.norsarex.appo.gliter;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class QuestionRespo extends AppCompatActivity {
private TextView qeone,qstwo,qsthre,qsfor,qsfive;
  private DatabaseReference databaseReference;
  private ValueEventListener responseListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_respo);
        inflateViews();
        installQr();
    }

    private void installQr() {
      databaseReference  = FirebaseDatabase.getInstance().getReference().child("Response");
        responseListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Keys are read as 0 up to count minus one; with children 0, 1 and 3 the count is
                // 3, so indices 0, 1 and 2 are tried, 2 is skipped and 3 is never reached.
                long count = dataSnapshot.getChildrenCount();
                for (int i =0 ; i < count; i++){
                    // a deleted answer leaves its key out
                    if (dataSnapshot.child(""+i).getValue() == null) continue;
                    // Indices above 4 match no case and are dropped, since only five views exist.
                    switch (i){
                        case 0 :
                            qeone.setText(dataSnapshot.child(""+i).getValue().toString());
                            break;
                        case 1 :
                            qstwo.setText(dataSnapshot.child(""+i).getValue().toString());
                            break;
                        case 2 :
                            qsthre.setText(dataSnapshot.child(""+i).getValue().toString());
                            break;
                            case 3 :
                            qsfor.setText(dataSnapshot.child(""+i).getValue().toString());
                            break;
                            case 4 :
                            qsfive.setText(dataSnapshot.child(""+i).getValue().toString());
                            break;
                    }
                }
                // Only the first answer decides: an empty qeone, even with later answers filled,
                // shows a toast and finishes the activity, on any data change.
                if (qeone.getText() == null || qeone.getText().toString().length() <= 0){
                    Toast.makeText(getApplicationContext(), "no Messages Back later", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so its callbacks, which set view text and may call finish, stop
        // after destruction.
        databaseReference.removeEventListener(responseListener);
        super.onDestroy();
    }

    private void inflateViews() {
        qeone = findViewById(R.id.qrone);
        qstwo = findViewById(R.id.qstwo);
        qsthre = findViewById(R.id.qsthre);
        qsfor = findViewById(R.id.qsfoor);
        qsfive = findViewById(R.id.qsfive);
    }
}
