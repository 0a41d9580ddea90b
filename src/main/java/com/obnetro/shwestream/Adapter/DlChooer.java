/*
 * Lists the formats of a stream as resolution choices inside an AlertDialog, one checkbox row per
 * Format with its height and the size text from sizeList at the same position. A row tap passes
 * "width_height" and the stored id to ResoListener and dismisses the dialog. callFileSize builds a
 * secure mp4 link and hands it to getFileSize, which signs it and asks getUrlFileLength for the
 * Content-Length through a blocking request, so that chain has to run off the main thread.
 */
package com.obnetro.shwestream.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.smresponse.DetailData;
import com.obnetro.shwestream.smresponse.HomeSm;
import com.obnetro.shwestream.utils.Signature;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DlChooer extends RecyclerView.Adapter<DlChooer.ViewHolder>{
    List<DetailData> episodes;
    List<HomeSm.SideBar> cast_List;
    Context vcontext;
    List<Format> resoList= new ArrayList<>();
    String castImg="";
    int imgh,imgw;
    /**
     * -1 matches no position, so while it holds -1 no checkbox is checked.
     */
    int selectedPosition = -1;
    SimpleExoPlayer simpleExoPlayer;
    private AlertDialog dialog;
    public ResoListener listener;
    public String link_data;
    String url;
    GetPref getPref;
    String id;
    ArrayList<String> sizeList;

    /**
     * sizeList must have at least as many entries as resoList, since binding reads it at the same
     * position; the context is used only to build GetPref.
     */
    public DlChooer(Context vcontext, List<Format> resoList, ResoListener listener,AlertDialog dialog,String link_data,String url,String id,ArrayList<String> sizeList) {
        this.resoList=resoList;
        this.dialog=dialog;
        this.listener=listener;
        this.link_data=link_data;
        this.url=url;
        getPref= new GetPref(vcontext);
        this.id=id;
        this.sizeList=sizeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_chooser_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set the checkbox because a recycled row still holds the state of the item
        // it showed before.
        if(selectedPosition==position)
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);
        String fres =resoList.get(position).label;
        // A 1280 by 720 format gives "1280_720"; the text after "_" is "720", so with size entry s
        // the row reads "  720P  ( s ) ".
        String size=resoList.get(position).width+"_"+resoList.get(position).height;
        int z=size.indexOf("_");
        holder.vname.setText("  "+size.substring(z+1,size.length())+"P "+" ( "+sizeList.get(position)+" ) ");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resoList.size()>0){
                    String size=resoList.get(position).width+"_"+resoList.get(position).height;
                    listener.onResoClick(size,id);
                    dialog.dismiss();
                }
            }
        });
    }
    class ResoTask extends AsyncTask<String,String,String> {

        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
    @Override
    public int getItemCount() {
        return resoList.size();
    }
    // Builds the secure mp4 download link from the stream url and the smil name, then asks for its size
    public long callFileSize(String furl,String quality,String title,String link_data)
    {

        String titlename,pname;
        String search="/";
        String search1=".m3u8";
        int x=furl.lastIndexOf(search);
        int last=furl.indexOf(search1);
        String t1;
        if(TextUtils.isEmpty(link_data))
            t1="";
        else
            t1=link_data;
        String ttl="";
        // For link_data ending in "smil:movie2.smil" the slice is "smil:movie2", the prefix is
        // dropped and the regex strips one final digit, leaving "movie"; a link_data that contains
        // "smil" needs both "smil:" and ".smil", in that order.
        if(t1.contains("smil"))
            ttl =t1.substring(link_data.indexOf("smil:"),link_data.indexOf(".smil"));
        titlename = ttl;
        titlename=titlename.replace("smil:","").trim();
        String ttlname = titlename.replaceAll("[0-9]\\z","");
        if(TextUtils.isEmpty(furl))
            furl="";
        // What remains of furl after removing link_data is the base, so base B, name movie and
        // quality 720 give B/secure/movie_720.mp4?attachment=true.
        pname=furl.replace(link_data,"").trim();
        String filep=pname+"/secure/";
        String pathName =  filep+ttlname;
        String url_out = pathName+"_"+quality;
        Uri uri = Uri.parse(url_out+".mp4?attachment=true");
        long size = getFileSize(uri.toString().trim(),null,ttlname,ttlname);
        return size;
    }
    public long getFileSize(String url,String bwidth,String titlename,String ttlname){
        long fsize;

        titlename=titlename.replace("'","").replace("-","").trim();
        String vers = Build.VERSION.RELEASE;
        // The signature covers the phone, "Android " plus the OS release, the IMEI and the stream
        // name; the link already carries a query string, so the signature is joined with "&".
        String smsign= Signature.getSignInstance().
                generateWmsAuthSign(getPref.getPhone(),"Android "+vers,getPref.getImei(),ttlname);
        url = url.trim()+"&wmsAuthSign="+smsign;

        fsize=getUrlFileLength(url);
        return fsize;
    }
    @WorkerThread
    public static synchronized long getUrlFileLength(String url) {
        URL u = null;
        long len = 0;
        HttpURLConnection conn = null;
        try {
            u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("HEAD");
            conn.setDoInput(true);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30*1000);
            // Asking for identity encoding keeps the server from compressing the body, so
            // Content-Length is the file's byte count.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // This later call replaces HEAD, so the request goes out as GET; getHeaderField below
            // opens the connection and only the headers are read.
            conn.setRequestMethod("GET");

            String cnt= conn.getHeaderField("content-length");
            len= Long.parseLong(cnt);

        }catch(Exception e){
            len=0;
        }
        return len;
    }
    public interface ResoListener{
        void onResoClick(String res,String id);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView vname;
        public final CheckBox checkBox;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.resoName);
            checkBox =(CheckBox)view.findViewById(R.id.resocheckBox);
        }
        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }
}
