/*
 * Shows a list of ShareBean items as rows inflated from item_share, each with the item's title and
 * drawable. A tap on a row's LinearLayout passes that row's position to the Onclickible listener
 * set through setOnclickible. The caller then maps the position back to its item.
 */
package com.mitevex.train.hnzj.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevex.train.hnzj.Bean.ShareBean;
import com.mitevex.train.hnzj.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    List<ShareBean>  ShareBeanList;

    /**
     * Keeps the given list by reference; getItemCount and binding read it live, so the list must
     * not be null.
     */
    public  ShareAdapter( List<ShareBean> ShareBeanList){
        this.ShareBeanList = ShareBeanList;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout linearLayout;
        TextView textView;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.line_share);
            textView = (TextView)itemView.findViewById(R.id.text_share);
            imageView = (ImageView)itemView.findViewById(R.id.image_share);
        }


    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share,parent,false);
        ViewHolder holder = new ShareAdapter.ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.textView.setText(ShareBeanList.get(position).getTitle());
        holder.imageView.setImageDrawable(ShareBeanList.get(position).getImage());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The position reported is the one captured when this holder was last bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickible.ItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return ShareBeanList.size();
    }
    private Onclickible onclickible;
    public interface Onclickible{
        void ItemClick(int position);
    }

    public void  setOnclickible(Onclickible onclickible){
        this.onclickible= onclickible;
    }
}
