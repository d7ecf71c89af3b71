/*
 * Keeps one list and one row layout for a RecyclerView, inflating that layout for each new holder.
 * Subclasses decide only how an item fills a RowHolder. submitList swaps the list and redraws
 * every row, and a tap is turned into an adapter position that callers map back to an item with
 * itemAt.
 */
package com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a plain list: each submit shows the list given, also the same list object submitted
 * again after it grew, and a tap on a row reports its position.
 */
public abstract class ListRowsAdapter<T> extends RecyclerView.Adapter<ListRowsAdapter.RowHolder> {

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private final LayoutInflater inflater;
    private final int rowLayout;
    /**
     * Starts empty, so getItemCount is 0 before the first submit.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    protected ListRowsAdapter(Context context, int rowLayout) {
        this.inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
    }

    protected abstract void bind(RowHolder holder, T item);

    public void submitList(List<T> list) {
        // The list is kept by reference, not copied, and notifyDataSetChanged redraws every row.
        // That is why a list grown in place and submitted again shows its new rows. A null list
        // becomes an empty one.
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    protected T itemAt(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(inflater.inflate(rowLayout, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it stays correct after rows
            // move. NO_POSITION, seen while a row is being removed or laid out, is skipped.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.OnItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView artist;
        public final View download;

        public RowHolder(View itemView) {
            super(itemView);
            // findViewById gives null for any id the row layout lacks, so a subclass may only
            // touch the views its own layout has.
            title = itemView.findViewById(R.id.row_title);
            artist = itemView.findViewById(R.id.row_artist);
            download = itemView.findViewById(R.id.download_btn);
        }
    }
}
