/*
 * Shows cast and crew members as rows of a title and a thumbnail. The constructor builds one
 * ThumbModel per CastDetail_ in list order, and binding reads those models by position.
 * getItemCount reads cast_List while binding reads castValues, so the two line up only while the
 * list passed in keeps the size it had at construction.
 */
package com.obnetro.shwestream.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.shwestream.Model.CastCrew;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ThumbModel;

import java.util.ArrayList;
import java.util.List;

public class CastRecyclerAdapter extends RecyclerView.Adapter<CastRecyclerAdapter.ViewHolder> {

    List<ThumbModel> castValues=new ArrayList<>();
    ArrayList<CastCrew.CastDetail_> cast_List=new ArrayList<>();
    Context vcontext;
    public CastRecyclerAdapter(Context vcontext, ArrayList<CastCrew.CastDetail_> cast_List) {
        castValues=new ArrayList<>();
        this.vcontext=vcontext;
        this.cast_List=cast_List;

        // One model per entry, in the same order, keeps each castValues position equal to its
        // cast_List position.
        for(int f=0;f<this.cast_List.size();f++){
            // Cast type and name are joined by two spaces, so type T and name N give the title "T
            // N".
            String title=this.cast_List.get(f).getCastType()+"  "+this.cast_List.get(f).getCelebName();
            // The model takes the raw celeb image string; each row picks its picture from it when bound.
            castValues.add(new ThumbModel(this.cast_List.get(f).getCelebImage(),title));
        }
    }
    @NonNull
    @Override
    public CastRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cast_content, parent, false);
        return new CastRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CastRecyclerAdapter.ViewHolder holder, int position) {
        holder.vname.setText(castValues.get(position).getTitle());
        String castImg;
        int imgh,imgw;
        // A link naming the No-Image-Vertical placeholder gets the smaller 50 by 50 size; any
        // other link is drawn at 100 by 100.
        if(castValues.get(position).getImglink().contains("No-Image-Vertical")){
            castImg="R.drawable.star_24";
            imgh=50;imgw=50;
        }else{
            castImg=castValues.get(position).getImglink();
            imgh=100;imgw=100;
        }
        // override fixes the decoded size to imgw by imgh, and star_24 is shown whenever the load
        // fails.
        Glide.with(vcontext).load(castImg).error(R.drawable.star_24).override(imgw,imgh).into(holder.vImage);
        holder.vImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    @Override
    public int getItemCount() {
        return cast_List.size();
    }
    /**
     * Looks up cast_title and cast_thumb once per inflated row so binding only has to set them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView vname;
        public final ImageView vImage;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.cast_title);
            vImage =(ImageView)view.findViewById(R.id.cast_thumb);
        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }

}
