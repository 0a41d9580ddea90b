/*
 * Binds a list of ContentList items to grid cells, each showing a poster loaded with Glide, a
 * title and a pay-or-free corner label. Tapping a poster stores its content id and poster through
 * GetPref and starts Detail with the item's fields as intent extras, mapping the pay-per-view flag
 * to "pay" or "free". Binding the cell just before the list's midpoint calls
 * RefreshListener.onRefresh so the owner can load more items. The adapter keeps the caller's list
 * object itself, so getItemCount and later binds see any changes the caller makes to it.
 */
package com.obnetro.shwestream;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obnetro.shwestream.Model.ViewAllData;
import com.obnetro.shwestream.smresponse.ContentList;
import com.lid.lib.LabelTextView;

import java.security.SecureRandom;
import java.util.List;

public class RecyclerGridAdapter extends RecyclerView.Adapter<RecyclerGridAdapter.ViewHolder> {
    /**
     * Held by reference, not copied.
     */
    List<ContentList> mValues;
    Context mContext;
    /**
     * May be null; onBindViewHolder checks it before calling.
     */
    public RefreshListener mListener;

    Handler hand;

    public RecyclerGridAdapter(Context context, List<ContentList> itemList,RecyclerGridAdapter.RefreshListener refereshListener) {
        this.mValues = itemList;
        mContext = context;
        mListener = refereshListener;
        hand = new Handler();
    }


    @Override
    public RecyclerGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.thumb_content, parent, false);
        return new RecyclerGridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerGridAdapter.ViewHolder Vholder, final int position) {

        // Each bind first resets the recycled cell: both labels hidden, label colour and gravity
        // set, title replaced.
        Vholder.labelTextView.setVisibility(View.GONE);
        Vholder.labelTextView.setLabelTextColor(mContext.getResources().getColor(R.color.black_login));
        Vholder.labelTextView.setGravity(Gravity.CENTER);
        Vholder.labelView.setVisibility(View.GONE);
        Vholder.textView.setText(mValues.get(position).getTitle());

        // Only a pay-per-view flag equal to "1", ignoring case, gets the first label text; any
        // other value gets the second.
        if(mValues.get(position).getIsPayPerView().equalsIgnoreCase("1")){
            Vholder.labelTextView.setLabelText("\u1015\u101b\u102e\u1019\u102e\u101a\u1019\u1039");
        }else{
            Vholder.labelTextView.setLabelText("\u1021\u1001\u1019\u1032\u1037");
        }


        // Loading into the ImageView replaces any earlier Glide request on it, so a recycled cell
        // does not end up with another item's poster.
        Glide.with(mContext).load(mValues.get(position).getHomePosterImg())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        // Returning false lets Glide go on to show the error drawable set below.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Sets the title again from the bound position once the image has arrived.
                        Vholder.textView.setText(mValues.get(position).getTitle());
                        // Returning false lets Glide put the drawable into the ImageView itself.
                        return false;
                    }
                })
                .error(R.drawable.video_notfound)

                .into(Vholder.imageView);

        // Fades the poster from half to full opacity over 100 ms on every bind.
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
        alpha.setDuration(100);
        Vholder.imageView.startAnimation(alpha);

        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/zawgyi.ttf");

        // The listener captures this bind's position, so a tap opens whatever item was at that
        // index when the cell was bound.
        Vholder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setAlphaAnimation(Vholder.imageView);

                if (mValues.size() > 0) {

                    GetPref getPref = new GetPref(mContext);
                    // The poster URL is stored against the content id before Detail starts.
                    getPref.setDposter(mValues.get(position).getContentId(), mValues.get(position).getHomePosterImg());
                    Intent intent = new Intent(mContext, Detail.class);
                    intent.putExtra("name", mValues.get(position).getTitle());
                    intent.putExtra("descString", mValues.get(position).getDescription());
                    // Both date and price are sent as empty strings.
                    intent.putExtra("date", "");

                    intent.putExtra("parama", mValues.get(position).getContentId());

                    // Same rule as the label: "1" maps to "pay", anything else to "free".
                    String ispay = mValues.get(position).getIsPayPerView();
                    String cost = "free";
                    if (ispay.equalsIgnoreCase("1")) {
                        cost = "pay";
                    } else {
                        cost = "free";
                    }

                    intent.putExtra("cost", cost);
                    intent.putExtra("img_detail", mValues.get(position).getDetailTopBanner());
                    intent.putExtra("poster", mValues.get(position).getHomePosterImg());
                    intent.putExtra("cpid", mValues.get(position).getCpId());
                    intent.putExtra("tr", mValues.get(position).getTrailerlink());
                    intent.putExtra("actor", mValues.get(position).getActorlist());

                    intent.putExtra("price", "");

                    mContext.startActivity(intent);
                }
            }
        });


        // Ask for more items once the middle of the list is reached
        if (mValues != null && mValues.size() > 0 && position == ((mValues.size() / 2) - 1)) {
            // Fires when binding index size/2 - 1: with 20 items that is index 9, while with 1
            // item the target is -1 and it never fires. It fires again each time that index is
            // rebound, including on scrolling back, so the listener must cope with repeated calls.
            if (mListener != null)
                mListener.onRefresh();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Looks up the cell's views once per inflated layout, so each bind reuses them instead of
     * searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public TextView textView;
        public ImageView imageView;
        public ImageView labelView;
        public LabelTextView labelTextView;
        ViewAllData item;

        public ViewHolder(View itemView) {
            super(itemView);


            textView = (TextView) itemView.findViewById(R.id.vtitle);
            imageView = (ImageView) itemView.findViewById(R.id.thumbimg);
            labelView = (ImageView) itemView.findViewById(R.id.label);
            labelTextView = (LabelTextView) itemView.findViewById(R.id.corner_label);

        }

        /**
         * Only stores the item on the holder; binding reads its data from mValues.
         */
        public void setData(ViewAllData item) {
            this.item = item;

        }
    }

    public String codeGen() {
        // nextInt(10000) returns 0 to 9999, and the format pads it to four digits; for example, 3
        // becomes "0003".
        int code = new SecureRandom().nextInt(10000); //0-9999
        String cd = String.format("%04d", code);
        // The log records only that a code was made, never the code itself.
        Log.d("MyApp", "Generated Password");
        return cd;
    }

    /**
     * Implemented by the owner to load more items; onBindViewHolder calls it near the list's
     * midpoint.
     */
    public interface RefreshListener {
        void onRefresh();
    }


    /**
     * A short 300 ms fade from 75% to full opacity, used as tap feedback on the poster.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alpha = new AlphaAnimation(0.75F, 1.0F);
        alpha.setDuration(300);
        v.startAnimation(alpha);
    }

}
