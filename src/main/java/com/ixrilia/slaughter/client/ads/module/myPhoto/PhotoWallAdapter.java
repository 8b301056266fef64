/*
 * Shows a grid of photo URLs loaded with Glide and, while fewer than maxCount photos are present,
 * one extra trailing cell that acts as an add button. getItemCount decides how many cells exist
 * and bindPhotoViewHolder decides per position whether a cell is a photo or the add cell, so the
 * two must agree. The adapter holds the caller's list itself, so a delete tap changes that list
 * too. Edit mode, set from outside, reveals the delete control and overlay on photos. Add taps and
 * long clicks go to OnPhotoActionListener, while deletions are handled here.
 */
package com.ixrilia.slaughter.client.ads.module.myPhoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, which is why onCreateViewHolder and onBindViewHolder cast
 * to and from PhotoViewHolder.
 */
public class PhotoWallAdapter extends  RecyclerView.Adapter{

    Context context;
    /**
     * The list passed to the constructor, not a copy; the delete button removes entries from it
     * directly.
     */
    List<String> photos;
    /**
     * Upper bound on photos; once the list size reaches it the add cell is no longer counted or
     * bound.
     */
    int maxCount;
    LayoutInflater inflater;
    /**
     * Read on each bind, so a change only shows on rows bound afterwards.
     */
    boolean editMode = false;
    OnPhotoActionListener listener;

    public PhotoWallAdapter(Context context, List<String> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount=maxCount;
        inflater = LayoutInflater.from(context);
    }

    public  PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.item_photo_wall_recyview, parent, false);
        return new PhotoViewHolder(view);

    }



    public void bindPhotoViewHolder( PhotoViewHolder holder, int position) {
        // Below the limit there is one more cell than photos, and the last cell is the add cell.
        if(photos.size()<maxCount) {
            // An empty list yields the single cell counted by getItemCount, shown as the add cell
            // alone.
            if(photos.size()==0){
                holder.addView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.GONE);
                holder.uploadingBgView.setVisibility(View.GONE);
            }else {
                // Positions 0 to size-1 are photos and position size is the add cell; with 3
                // photos and maxCount 9 there are 4 cells and position 3 is the add cell.
                if (position < photos.size()) {
                    String photoUrl = photos.get(position);
                    holder.addView.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(photoUrl).into(holder.photoView);
                    if (editMode) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                        holder.uploadingBgView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                        holder.uploadingBgView.setVisibility(View.GONE);

                    }
                } else {
                    // A recycled holder may have shown a photo, so every overlay is hidden
                    // explicitly here.
                    holder.addView.setVisibility(View.VISIBLE);
                    holder.deleteView.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                    holder.errorView.setVisibility(View.GONE);
                    holder.uploadingBgView.setVisibility(View.GONE);
                }
            }
        }else{
            // At the limit every position maps to a photo and there is no add cell.
            String photoUrl = photos.get(position);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
            Glide.with(context).load(photoUrl).into(holder.photoView);
            if (editMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.uploadingBgView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.uploadingBgView.setVisibility(View.GONE);

            }
        }

        // getAdapterPosition is read at tap time, so the position reflects changes made since this
        // row was bound.
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the holder's current position, leaves edit mode for all rows and
                // rebinds everything, so the add cell returns once the list drops below maxCount:
                // with maxCount 9 and 9 photos there are 9 cells, and after one delete 8 photos
                // give 9 cells, the last being the add cell.
                photos.remove(holder.getAdapterPosition());
                editMode = false;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives size+1 below the limit, size at or above it, and 1 for a null or empty list so the
        // add cell still appears.
        if (photos != null && photos.size() != 0) {
            if (photos.size() < maxCount) {
                return photos.size() + 1;
            }
            return photos.size();
        }
        return 1;
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so its long-click handler reads the adapter's current listener.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        View rootView;
        ImageView addView;
        ImageView deleteView;
        ImageView uploadingBgView;
        TextView progressView;
        ImageView errorView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.ivDisPlayItemPhoto);
            addView = (ImageView) itemView.findViewById(R.id.ivAddPhoto);
            uploadingBgView = (ImageView) itemView.findViewById(R.id.ivUploadingBg);
            errorView = (ImageView) itemView.findViewById(R.id.ivError);
            progressView = (TextView) itemView.findViewById(R.id.tvProgress);
            deleteView = (ImageView) itemView.findViewById(R.id.ivDelete);
            rootView = itemView.findViewById(R.id.rootView);
            // Registered once per holder at creation rather than on each bind.
            bindLongClick(itemView);
        }
        private void bindLongClick(View view) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener!=null){
                        listener.onItemLongClick(v,getAdapterPosition());
                    }
                    // Returning false reports the long click as not handled.
                    return false;
                }
            });
        }
    }

    public interface  OnPhotoActionListener{
        void onItemClick(View view, int position);
        void onItemLongClick( View view,int position);

    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PhotoViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPhotoViewHolder((PhotoViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent,viewType);
    }
    /**
     * Does not notify the adapter; visible rows change only when they are rebound.
     */
    public void setEditMode(boolean inEditMode) {
        this.editMode = inEditMode;
    }
}
