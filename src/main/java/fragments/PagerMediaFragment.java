package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravabex.core.hpconfig.HPMedia;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

import plus.hub.rmmeventi.R;

/**
 * Shows one HPMedia image inside a pager. The image is loaded in onResume rather than onCreateView,
 * so the load runs every time the fragment resumes.
 */
public class PagerMediaFragment extends Fragment {

    private final static String MEDIA_BUNDLE_STRING = "MEDIA_BUNDLE_STRING";
    private final static String MEDIA_POSITION_BUNDLE_STRING = "MEDIA_POSITON_BUNDLE_STRING";


    private int position = 0;

    private View rootView;

    private HPMedia media;

    //Layout
    ImageView image;

    public static PagerMediaFragment newInstance(HPMedia media, int position) {

        PagerMediaFragment f = new PagerMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MEDIA_BUNDLE_STRING, media);
        bundle.putInt(MEDIA_POSITION_BUNDLE_STRING, position);
        f.setArguments(bundle);
        return f;
    }


    /**
     * Needs media, set in onCreate, and image, set in onCreateView. A null resource leaves the
     * view unchanged.
     */
    private void loadImage() {

        String url = media.getResource();
        if (url != null) {
            Glide.with(this).load(url).into(image);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_pager_gallery_layout, container, false);

        image = (ImageView) rootView.findViewById(R.id.pager_media_image);

        return rootView;

    }

    /**
     * Clears the image view's Glide request; the view stays attached to the fragment.
     */
    public void clearImage() {
        Glide.clear(image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        media = arguments.getParcelable(MEDIA_BUNDLE_STRING);
        // Falls back to 0 if the key is absent.
        position = arguments.getInt(MEDIA_POSITION_BUNDLE_STRING, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewRecycler.recycleViewTree(rootView, "ContentsPagerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("Fragments", "onResume");
        loadImage();
    }
}
