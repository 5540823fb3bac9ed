/*
 * Shows named images with their URIs and supports a name search. The displayed list is the
 * caller's own list, changed in place. installOldArray snapshots it into newArray, filter rebuilds
 * the displayed list from that snapshot, and installeArray puts the snapshot back, so
 * installOldArray must run before the first filter. Image taps go to the ClickIdRappers callback.
 */
package com.norsarex.appo.gliter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.data.DataShop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerViewShop extends RecyclerView.Adapter<RecyclerViewShop.ViewHolder>{
    private ArrayList<DataShop> arrayList;
   /**
    * One-element scratch list that filter uses to append each match.
    */
   private  ArrayList<DataShop> arr = new ArrayList<>();
    private View v;
    private  Context context;
    private ClickIdRappers clickIdRappers;
    private ArrayList<DataShop> newArray= new ArrayList<>();



    /**
     * The list reference is stored, not copied, so filtering clears and refills the caller's list
     * too.
     */
    public RecyclerViewShop(ArrayList arrayList, ClickIdRappers clickIdRappers){
        this.arrayList = arrayList;
        this.clickIdRappers=clickIdRappers;
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shap_rap_shop,null,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.onbind(i);
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Takes the current items as the base that filter searches and installeArray restores.
     */
    public void  installOldArray(){
     newArray.clear();
     arr.clear();
     newArray.addAll(arrayList);
    }
    public void installeArray(){
        arrayList.clear();
        arrayList.addAll(newArray);
        notifyDataSetChanged();

    }
    /**
     * Query and names are both lowercased, so "ab" matches "Abc". The shown list is cleared only
     * at the first match, so a query with no match leaves it unchanged and returns false;
     * otherwise it holds exactly the matching snapshot items, in snapshot order.
     */
    public boolean filter (String name){
        name = name.toLowerCase(Locale.getDefault());
        boolean do1 = false;
        for (DataShop dataSong : newArray) {
            if (dataSong.getNameOfRapper().toLowerCase().contains(name)) {
                if (!do1) {
                    arrayList.clear();
                    do1 = true;
                }
                arr.clear();
                arr.add(dataSong);
                arrayList.addAll(arr);
            }
        }
        notifyDataSetChanged();
        return do1;
    }







    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgeRapper;
        private TextView rapperName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rapperName = itemView.findViewById(R.id.name_rapper);
            imgeRapper = itemView.findViewById(R.id.image_rapper);
        }
        @SuppressLint("SetTextI18n")
        void onbind(final int pos){
            String imageUri = arrayList.get(pos).getImageUri();
            // Any exception thrown while starting the Glide load is swallowed, so the item still
            // shows its name.
            try {
                Glide.with(itemView.getContext()).load(imageUri).apply(new RequestOptions().dontTransform()).into(imgeRapper);
            }catch (Exception ignored){}
            rapperName.setText(arrayList.get(pos).getNameOfRapper());


            imgeRapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports name and image URI joined by a comma, read at tap time from the
                    // current list at this position.
                    clickIdRappers.idOfRa(arrayList.get(pos).getNameOfRapper()+","+arrayList.get(pos).getImageUri());
                }
            });




    }}}
