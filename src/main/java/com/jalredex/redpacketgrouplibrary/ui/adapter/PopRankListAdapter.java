/*
 * Shows one page of the popularity ranking, one row per RankItemBean with the user's name and
 * popularity value. The adapter keeps its own copy of the rows, which setData replaces whole, and
 * Holder looks up the two TextViews once per inflated row.
 */
package com.jalredex.redpacketgrouplibrary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.redpacket.ResourceIds;

import com.jalredex.redpacketgrouplibrary.net.response.RankItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气榜列表：一页的名字和人气值
 */
public class PopRankListAdapter extends RecyclerView.Adapter<PopRankListAdapter.Holder> {
    private final List<RankItemBean> data = new ArrayList<>();

    /** Replaces the rows with one page. */
    public void setData(List<RankItemBean> list) {
        data.clear();
        // Copies the rows, so later changes to the caller's list do not reach the adapter; a null
        // list throws NullPointerException here, after the old rows have already been cleared.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.red_item_pop_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RankItemBean item = data.get(position);
        holder.name.setText(item.getUser_name());
        holder.pop.setText(item.getPopular_value());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, pop;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ResourceIds.IdRes.red_tv_rank_name);
            pop = itemView.findViewById(ResourceIds.IdRes.red_tv_rank_pop);
        }
    }
}
