/*
 * Shows a list of comments as rows, plus one loading row after the last comment while isHeader is
 * true. The list is held by reference, so the caller adds each new page to it and notifies the
 * adapter. hideHeader drops the loading row once no more pages are expected.
 */
package sn.dailymovie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sn.dailymovie.R;
import sn.dailymovie.item.itemComment;

/**
 * A row per comment, and a loading row at the end while more pages may come.
 */
public class AdapterComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it can never clash with the comment row type 0.
     */
    private static final int VIEW_PROG = -1;
    private final ArrayList<itemComment> arrayList;
    private boolean isHeader = true;

    public AdapterComment(ArrayList<itemComment> arrayList) {
        this.arrayList = arrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_user, tv_comment;

        MyViewHolder(View view) {
            super(view);
            tv_user = view.findViewById(R.id.tv_comment_user);
            tv_comment = view.findViewById(R.id.tv_comment_text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROG) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // loading row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false)) {
            };
        }
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row's holder is not a MyViewHolder, so it is left unbound.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).tv_user.setText(arrayList.get(position).getUser_name());
            ((MyViewHolder) holder).tv_comment.setText(arrayList.get(position).getComment_text());
        }
    }

    @Override
    public int getItemCount() {
        // The loading row sits at index arrayList.size(). With 10 comments the count is 11, and
        // position 10 is the loading row.
        return arrayList.size() + (isHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_PROG : 0;
    }

    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    public void hideHeader() {
        isHeader = false;
        // The item count changes here, so the whole list is refreshed.
        notifyDataSetChanged();
    }
}
