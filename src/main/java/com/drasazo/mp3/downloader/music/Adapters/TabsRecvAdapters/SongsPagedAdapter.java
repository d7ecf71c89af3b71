/*
 * Shows the PagedList that a song server's data source produces, and subclasses only say which
 * fields are the title and the artist. Each row reports two kinds of tap, one on the row and one
 * on its download button, as adapter positions. The listener turns those positions back into items
 * with getDataRes.
 */
package com.drasazo.mp3.downloader.music.Adapters.TabsRecvAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Adapters.RecyclerViewAdapters.ListRowsAdapter.RowHolder;
import com.drasazo.mp3.downloader.music.R;

/**
 * Rows of a server's paged search: title, artist and a download button. Reading a row near the
 * end of what is loaded asks for the next page.
 */
public abstract class SongsPagedAdapter<T> extends PagedListAdapter<T, RowHolder> {

    public interface OnItemClickListener {
        void onItemCLicked(int position);

        void onDownloadClick(int position);
    }

    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    protected SongsPagedAdapter(Context context) {
        // Items count as the same only when they are the same object. A page loaded again, even
        // with equal data, is therefore treated as new rows and rebound.
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return oldItem == newItem;
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                // Contents are compared by identity too, and the lint warning about not using
                // equals is suppressed for this.
                return oldItem == newItem;
            }
        });
        inflater = LayoutInflater.from(context);
    }

    protected abstract String titleOf(T item);

    protected abstract String artistOf(T item);

    public T getDataRes(int position) {
        // Goes through getItem, so reading an item here counts as an access to the PagedList, as
        // binding does.
        return getItem(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(inflater.inflate(R.layout.song_row, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // Both listeners read the position at tap time and skip NO_POSITION, so a row that is
            // being removed reports nothing.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemCLicked(holder.getAdapterPosition());
            }
        });
        // The download button has its own listener, so a tap on it is consumed there and does not
        // also fire the row's click.
        holder.download.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onDownloadClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        T item = getItem(position);
        // getItem can give null for a position that is not loaded yet. The row then keeps whatever
        // text its recycled holder showed before.
        if (item != null) {
            holder.title.setText(titleOf(item));
            holder.artist.setText(artistOf(item));
        }
    }
}
