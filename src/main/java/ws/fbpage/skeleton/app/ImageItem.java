/*
 * Each page stores its image URL under the "url" argument and loads it into the ivImage view of
 * item_image when its view is created.
 */
package ws.fbpage.skeleton.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.model.Image;

/**
 * One page of the image post's pager: shows one image.
 */
public class ImageItem extends Fragment {

    public ImageItem() {
        // The system re-creates the fragment through this constructor; the URL stays in its arguments.
    }

    /**
     * The key written here must match the one onCreateView reads, since the bundle is the only
     * place the URL is kept.
     */
    public ImageItem(Image image) {
        Bundle arguments = new Bundle();
        arguments.putString("url", image.getUrl());
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_image, container, false);
        ((SimpleDraweeView) view.findViewById(R.id.ivImage)).setImageURI(getArguments().getString("url"));
        return view;
    }
}
