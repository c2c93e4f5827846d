/*
 * A LinearLayoutManager with no added behaviour, so comments stack vertically in list order.
 */
package ws.fbpage.skeleton.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays out the comment list.
 */
public class CommentLayoutManager extends LinearLayoutManager {

    public CommentLayoutManager(Context context) {
        super(context);
    }
}
