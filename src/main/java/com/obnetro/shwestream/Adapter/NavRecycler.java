/*
 * Side-bar navigation list: each HomeSm.SideBar becomes a row showing its name, and a tap hands
 * that entry's id and name to NavListener. The list passed in is kept by reference and read for
 * both the count and the rows, so changes to it appear only after a notify call.
 */
package com.obnetro.shwestream.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShweTextView;
import com.obnetro.shwestream.ThumbModel;
import com.obnetro.shwestream.smresponse.HomeSm;

import java.util.ArrayList;
import java.util.List;

public class NavRecycler extends RecyclerView.Adapter<NavRecycler.ViewHolder> {

    List<ThumbModel> castValues=new ArrayList<>();
    List<HomeSm.SideBar> sideBars;
    Context vcontext;
    String castImg="";
    public NavListener listener;
    int imgh,imgw;
    /**
     * castValues and the image size fields are never filled here, and rows read sideBars
     * directly.
     */
    public NavRecycler(Context vcontext,List<HomeSm.SideBar> sideBars,NavListener listener) {
        castValues=new ArrayList<>();
        this.sideBars=sideBars;
        this.vcontext=vcontext;
        this.sideBars=sideBars;
        this.listener=listener;
    }
    @NonNull
    @Override
    public NavRecycler.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_item, parent, false);
        return new NavRecycler.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavRecycler.ViewHolder holder, int position) {
        holder.vname.setText(sideBars.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, so the tap reads whichever entry sits
                // at that index when clicked.
                listener.onNavSelected(sideBars.get(position).getId(),sideBars.get(position).getName());
            }
        });
    }
    @Override
    public int getItemCount() {
        return sideBars.size();
    }
    /**
     * Holds the row views found once per inflated nav_item; vImage is looked up, but binding sets
     * only the name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ShweTextView vname;
        public final ImageView vImage;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // nav_item must declare cast_title as a ShweTextView, or this cast throws when the row
            // is created.
            vname = (ShweTextView) view.findViewById(R.id.cast_title);
            vImage =(ImageView)view.findViewById(R.id.cast_thumb);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }
    /**
     * onNavSelected receives the entry's id as nid and its name as tid.
     */
    public interface NavListener{
        void onNavSelected(String nid,String tid);
    }
}
