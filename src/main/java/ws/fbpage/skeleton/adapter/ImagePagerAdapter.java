/*
 * Serves the prepared ImageItem fragments to a ViewPager in list order, and the page count is the
 * list size.
 */
package ws.fbpage.skeleton.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import ws.fbpage.skeleton.app.ImageItem;

/**
 * The pages of an image post: one ImageItem an image.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    final ArrayList<ImageItem> images;

    public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<ImageItem> images) {
        super(fragmentManager);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance itself, so every page must be built before the pager asks
        // for it.
        return images.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
