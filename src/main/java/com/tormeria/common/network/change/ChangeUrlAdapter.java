/*
 * Adapter that shows a list of UrlBean rows, each with its URL text and a check icon that is
 * visible only when the row's ischeckd flag is true. A tap on a row hands that row's URL to the
 * OnitemCLick callback given to the constructor. The adapter never changes the list or the flags
 * itself, so the caller must update them and notify the adapter.
 */
package com.tormeria.common.network.change;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.common.R;

import java.util.List;

public class ChangeUrlAdapter extends RecyclerView.Adapter<ChangeUrlAdapter.MyViewHolder> {

    private List<UrlBean> times;
    private Context context;
    private OnitemCLick onitemCLick;

    public ChangeUrlAdapter(Context context, List<UrlBean> times, OnitemCLick onitemCLick) {
        this.context = context;
        this.times = times;
        this.onitemCLick = onitemCLick;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is bound against it.
        return times == null ? 0 : times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvUrl.setText(times.get(position).url);

        if (times.get(position).ischeckd) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            // The icon is also hidden explicitly, because a recycled holder may still show it from
            // an earlier row.
            holder.ivSelect.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click uses the position captured at bind time, so the list must not shift
                // without the rows being rebound.
                onitemCLick.onclick(times.get(position).url);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_change_url, parent, false));
    }

    public interface OnitemCLick {
        void onclick(String url);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUrl;
        ImageView ivSelect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvUrl = itemView.findViewById(R.id.tv_url);
            this.ivSelect = itemView.findViewById(R.id.iv_select);

        }
    }
}
