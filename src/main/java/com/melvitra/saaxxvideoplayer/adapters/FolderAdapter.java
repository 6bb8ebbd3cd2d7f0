/*
 * Turns a list of UsageRecord entries into folder_item rows, showing each record's key as the name
 * and its hit count followed by the total string. Selection lives in a SparseBooleanArray keyed by
 * row position. toggleSelection flips one position and asks RecyclerView to rebind that row, and
 * onBindViewHolder paints the highlight from the same array. Rows 0, 3, 6 and so on also get a
 * newly built banner AdView in their ad container, while other rows hide it.
 */
package com.melvitra.saaxxvideoplayer.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.model.UsageRecord;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<UsageRecord> folders;
    private Context context;
    /**
     * Holds only selected positions. Deselecting deletes the key instead of storing false, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public FolderAdapter(Context context, List<UsageRecord> folders) {
        this.context = context;
        this.folders = folders;
    }

    // Adapter positions map one to one onto list positions
    private int positionOf(int position) {
        return position;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_item, parent, false));
    }

    /**
     * Toggles the selection state of the item at the given position
     *
     * @param position Position of the item to toggle
     */
    public void toggleSelection(int position) {
        // Example: toggling position 2 on an empty array stores 2, giving a count of 1. Toggling
        // it again deletes it and the count returns to 0.
        if (selectedItems.get(positionOf(position), false)) {
            selectedItems.delete(positionOf(position));
        } else {
            selectedItems.put(positionOf(position), true);
        }
        // Rebinding just this row lets onBindViewHolder redraw its background.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // The first row and every third row carry a banner
        if ((position > 0 && position % 3 == 0) || position == 0) {
            holder.folderLayout.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.VISIBLE);
            // A fresh AdView and ad request are made on every bind of a banner row.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.loadAd(new AdRequest.Builder().build());
            // Emptying the container before adding keeps a reused holder from stacking banners
            // from earlier binds.
            if (holder.adContainer != null)
                holder.adContainer.removeAllViews();
            holder.adContainer.addView(adView);
            UsageRecord usageRecord = folders.get(positionOf(position));
            holder.nameText.setText(usageRecord.getKey());
            // Example: a record with 12 hits shows "12", two spaces, then the total string.
            holder.totalText.setText(usageRecord.getHits() + "  " + context.getString(R.string.total));

            // Both backgrounds are set on every bind because holders are reused. Without this, a
            // recycled row would keep another row's highlight.
            if (selectedItems.get(positionOf(position), false))
                holder.folderLayout.setBackgroundResource(R.drawable.selected_item);
            else
                holder.folderLayout.setBackgroundResource(R.color.colorWhite);
        } else {
            holder.adContainer.setVisibility(View.GONE);
            holder.folderLayout.setVisibility(View.VISIBLE);
            UsageRecord usageRecord = folders.get(positionOf(position));
            holder.nameText.setText(usageRecord.getKey());
            holder.totalText.setText(usageRecord.getHits() + "  " + context.getString(R.string.total));

            if (selectedItems.get(positionOf(position), false))
                holder.folderLayout.setBackgroundResource(R.drawable.selected_item);
            else
                holder.folderLayout.setBackgroundResource(R.color.colorWhite);

        }

    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout folderLayout, adContainer;
        TextView nameText;
        TextView totalText;
        private final LinearLayout folderItem;
        FolderViewHolder(View view) {
            super(view);
            adContainer = (LinearLayout) view.findViewById(R.id.ll_ad_container);
            folderLayout = (LinearLayout) view.findViewById(R.id.folder_item_layout);
            nameText = (TextView) view.findViewById(R.id.tv_folder_name);
            totalText = (TextView) view.findViewById(R.id.tv_total_videos);
            folderItem = (LinearLayout) view.findViewById(R.id.folder_item);
        }
    }
}
