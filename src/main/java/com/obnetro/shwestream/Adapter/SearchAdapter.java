/*
 * Binds search hits as rows of name and thumbnail and narrows them as the user types, through the
 * Filter from getFilter. searchList holds the full results and shownList the rows on screen; both
 * are the same list until the first publish, after which shownList is the filter's output. A row
 * tap plays a half-to-full fade and, when the fade ends, passes the row's item to
 * SearchAdapterListener.
 */
package com.obnetro.shwestream.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results list with a filter that narrows searchList by name. If a query matches nothing,
 * the list empties and a message says so.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements Filterable {
    TextView searchTxt;
    ViewGroup parent;
    private List<SearchData> searchList;
    private List<SearchData> shownList;
    private SearchAdapterListener listener;
    private Context context;
    /**
     * Static, so one count is shared by every SearchAdapter and outlives any single adapter.
     */
    private static int olds;
    /**
     * shownList starts as the same list object as searchList, not as a copy.
     */
    public SearchAdapter(Context context,List<SearchData> searchList, SearchAdapterListener listener,TextView searchTxt){
        this.context = context;
        this.listener = listener;
        this.searchList = searchList;
        this.shownList = searchList;
    }

    @NonNull
    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent=parent;
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_content, parent, false);
        return new SearchAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchAdapter.MyViewHolder holder, int position) {
        final SearchData item = shownList.get(position);
        // A row with an empty name shows no title or image, so a recycled view keeps nothing of
        // an earlier item.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.sname .setText(item.getName());
            Glide.with(context).load(item.getImgLink()).into(holder.thumbnail);
        } else {
            holder.sname.setText("");
            Glide.with(context).clear(holder.thumbnail);
        }

    }

    /**
     * Fades the view from half to full opacity over 300 ms.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f) ;

        alphaAnimation.setDuration(300) ;
        v.startAnimation(alphaAnimation);
    }
    public void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its centre over 500 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }
    @Override
    public int getItemCount() {
        // The count follows shownList, so it shrinks and grows with each published filter result.
        return shownList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the result goes to a local and the shown list is
                // only swapped in publishResults, on the main thread.
                List<SearchData> found;
                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    found = searchList;
                } else {
                    List<SearchData> filteredList = new ArrayList<>();
                    // Rows keep their order, and the else-if chain stops at the first true test,
                    // so each row is added at most once. The query "man" matches "MANDALAY" by the
                    // prefix test that ignores case and "Batman" by the suffix test. Every name
                    // must be non-null here, unlike in binding, which handles an empty name.
                    for (SearchData row : searchList) {

                        // name match condition
                       if(row.getName().toLowerCase().startsWith(charString.toLowerCase())){
                            filteredList.add(row);
                        }else if(row.getName().endsWith(charString)){
                            filteredList.add(row);
                        }else if(row.getName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }else if(row.getName().contains(charString)){
                            filteredList.add(row);
                        }else if(row.getName().startsWith(charString)){
                            filteredList.add(row);
                        }
                    }

                    found = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // Only values is set, and publishResults reads nothing else.
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The new results are always shown; their count is kept in olds only on the first
                // publish, when they are empty, or when they are larger than the last count.
                shownList = (List<SearchData>) results.values;
                // With result counts 10, 4, 0 and 6 in turn, olds becomes 10, stays 10, drops to
                // 0, then takes 6 because it was 0.
                if(olds==0 || shownList.size()<=0 || shownList.size()>olds){
                    olds=shownList.size();
                }
                if(shownList.size()<=0){
                    // An info toast with a fixed message appears on each empty result.
                    Toasty.info(context,"\u101b\u103d\u102c\u1019\u1031\u1010\u103c\u1015\u102b",Toast.LENGTH_SHORT).show();
                }
                // The whole list object is replaced, so the view redraws from the new list.
                notifyDataSetChanged();
            }
        };
    }
    /**
     * onDataSelected receives the SearchData of the tapped row, taken from shownList.
     */
    public interface SearchAdapterListener{
        void onDataSelected(SearchData item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sname,phone;
        public ImageView thumbnail;
        public RelativeLayout rc;
        EditText searchEdit;
        public MyViewHolder(View view) {
            super(view);
            sname = (TextView) view.findViewById(R.id.search_title);
            thumbnail = (ImageView) view.findViewById(R.id.search_thumb);
            rc = (RelativeLayout)view.findViewById(R.id.search_item_holder);
            // The listener is set once per holder and reads the position only when a tap's fade
            // ends, so a recycled holder reports its current item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                        alphaAnimation.setDuration(500);
                        view.startAnimation(alphaAnimation);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The position is read when the fade ends, 500 ms after the tap,
                                // so the item passed is whichever sits at the holder's position at
                                // that moment.
                                listener.onDataSelected(shownList.get(getAdapterPosition()));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                }
            });
        }
    }
}
