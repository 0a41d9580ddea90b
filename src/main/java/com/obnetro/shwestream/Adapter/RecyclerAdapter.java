/*
 * Download manager list: each DlData row shows its title and thumbnail, and its play button opens
 * Subscribe in offline mode with that item's link and thumbnail. Binding also records whether the
 * row carries a download id, parsing it into cdid, and a pause tap sets the shared isdl flag.
 */
package com.obnetro.shwestream.Adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.Model.AppHome;
import com.obnetro.shwestream.Model.DlData;
import com.obnetro.shwestream.Model.HomeSection;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShweTextView;
import com.obnetro.shwestream.Subscribe;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder>{
    int cdid;
    String dirPath,fileName,url;
    private List<DlData> mValues;
    Context vcontext;
    /**
     * isdl is shared by every row rather than stored per item; it holds the last bound row's
     * download state or a pause tap, and no row's thumbnail depends on it.
     */
    boolean isdl=false,isimg;
    List<List<HomeSection.Section>> myData;
    AppHome.AppData vHome;
    int myid;
    GetPref getPref;
    /**
     * mValues is kept by reference and supplies both the row count and the row data.
     */
    public RecyclerAdapter(Context vcontext, List<DlData> mValues) {
        this.vcontext=vcontext;
        this.mValues=mValues;
        getPref=new GetPref(vcontext);
    }
    @NonNull
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dl_manager, parent, false);
        return new RecyclerAdapter.ViewHolder(view);
    }
    public void callUpdate(){
        
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerAdapter.ViewHolder holder, final int position) {
        holder.vname.setText(mValues.get(position).getTittle());
        // Every row loads its own thumbnail, whatever the row bound before or a pause tap left in isdl.
        Glide.with(vcontext).load(mValues.get(position).getImglink()).into(holder.vImage);
        holder.pauseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shared flag changes, and the next bind of any row overwrites it.
                isdl=true;

            }
        });
        holder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribe gets "offline" under the offline key; empty title_string, describtion
                // and epiDate; the item's link as cast_link; its thumbnail as vthumb; and the
                // bind-time position as text under p, e.g. "3" for the fourth row.
                Intent play = new Intent(vcontext,Subscribe.class);
                play.putExtra("offline", "offline");
                play.putExtra("title_string", "");
                play.putExtra("describtion", "");
                play.putExtra("epiDate", "");
                play.putExtra("cast_link", mValues.get(position).getPlink());
                play.putExtra("vthumb", mValues.get(position).getImglink());
                play.putExtra("p",String.valueOf(position));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when vcontext is not an Activity
                // context.
                play.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                vcontext.startActivity(play);
            }
        });
        // An empty or null did clears isdl. Otherwise did must be numeric: "42" sets isdl to true
        // and cdid to 42, and a non-numeric did makes parseInt throw. Both fields keep only the
        // last bound row's values.
        if(TextUtils.isEmpty(mValues.get(position).getDid())){
            isdl=false;
        }else{
            isdl=true;
            cdid=Integer.parseInt(mValues.get(position).getDid());
        }


    }
    @Override
    public int getItemCount() {
        return mValues.size();
    }
    /**
     * Finds the dl_manager row views once per inflated row so binding only has to set them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView featureRecycler;
        private View mView;
        private ShweTextView mainTxt;
        public ShweTextView vname,dlStatus;
        public ImageView vImage,pauseImg,playImg;
        public ImageView delImg;
        public RelativeLayout progOut;
        public ProgressBar dprogress;
        private Button btnAll;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (ShweTextView) view.findViewById(R.id.dl_title);
            vImage =(ImageView)view.findViewById(R.id.dl_thumb);
            playImg =(ImageView)view.findViewById(R.id.dl_play);
            delImg =(ImageView)view.findViewById(R.id.img_delete);
            dprogress = (ProgressBar) view.findViewById(R.id.prog_manage);
            dlStatus =(ShweTextView) view.findViewById(R.id.pstatus);
            progOut = (RelativeLayout) view.findViewById(R.id.progStus);
            pauseImg = (ImageView)view.findViewById(R.id.mPauseImg);
        }
        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }
}
