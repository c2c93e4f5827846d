/*
 * Binds each Comment of a list owned by the caller to a row inflated from item_comment, with one
 * CommentHolder per row caching its four views. The adapter keeps the list it is given rather than
 * a copy. Rows added to that list appear once the owner notifies the adapter, and the item count
 * is always the list's current size.
 */
package ws.fbpage.skeleton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ocpsoft.pretty.time.PrettyTime;

import java.util.ArrayList;

import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.model.Comment;

/**
 * The comments of a post: avatar, name, message and relative time of each.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    final Context context;
    final ArrayList<Comment> comments;
    /**
     * One PrettyTime is shared by all rows; it turns each comment's date into text relative to the
     * moment the row is bound.
     */
    final PrettyTime prettyTime = new PrettyTime();

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.avatarView.setImageURI(comment.getAvatarUrl());
        holder.nameView.setText(comment.getFromName());
        holder.messageView.setText(comment.getMessage());
        holder.timeView.setText(prettyTime.format(comment.getCreatedDate()));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView avatarView;
        final TextView nameView, messageView, timeView;

        CommentHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            messageView = (TextView) itemView.findViewById(R.id.tvMessage);
            timeView = (TextView) itemView.findViewById(R.id.tvTimestamp);
        }
    }
}
