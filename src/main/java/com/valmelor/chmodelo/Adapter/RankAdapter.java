/*
 * Shows ranking entries, each row displaying its position, full name and the value returned by
 * getDrv, bound straight from the list handed to the constructor.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Json.RankingList;
import com.valmelor.chmodelo.R;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {

    Context context;
    List<RankingList> ListRank;

    public RankAdapter(Context context, List<RankingList> ListRank) {
        this.context = context;
        this.ListRank = ListRank;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The custom_rank layout is inflated once per view holder, and RecyclerView recycles those
        // holders while scrolling.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_rank,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankAdapter.ViewHolder holder, final int position) {
        // Converts the position to a String first, because setText with an int argument is treated
        // as a string resource id.
        holder.postxt.setText(String.valueOf(ListRank.get(position).getPos()));
        holder.Nombre.setText(ListRank.get(position).getFullName());
        // The region text is the getDrv value shown as given, with no formatting applied.
        holder.Region.setText(ListRank.get(position).getDrv());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so the caller must notify the adapter after
        // changing that list.
        return ListRank.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder {

        TextView postxt;
        TextView Nombre;
        TextView Region;

        public ViewHolder(View itemView) {
            super(itemView);
            postxt = itemView.findViewById(R.id.postxt);
            Nombre = itemView.findViewById(R.id.Nombre);
            Region = itemView.findViewById(R.id.Region);
        }
    }
}
