/*
 * A RecyclerView that adds nothing; the two-argument constructor is the one layout XML inflation
 * calls.
 */
package ws.fbpage.skeleton.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The comment list of the post screens.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
