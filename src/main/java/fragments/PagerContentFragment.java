/*
 * Shows one HPContent item as a pager page, with its cover image, title, subtitle and description.
 * newInstance packs position, content and layout into the arguments, and onCreate reads them back.
 * onCreateView then inflates the page, finds its views and fills them through bindContent.
 * Arguments must be set before onCreate, which reads them with no null check. onDestroyView passes
 * the view tree to a recycler.
 */
package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.ViewRecycler;

import plus.hub.rmmeventi.R;

public class PagerContentFragment extends Fragment {

    private final static String POSITION_BUNDLE_STRING = "POSITION_BUNDLE_STRING";
    private final static String CONTENT_BUNDLE_STRING =  "CONTENT_BUNDLE_STRING";
    private final static String LAYOUT_BUNDLE_STRING =  "LAYOUT_BUNDLE_STRING";

    private int position = 0;

    private View rootView;

    private HPLayout layout;
    private HPContent content;

    //Layout
    ImageView image;
    ExtendedTextView title;
    ExtendedTextView subtitle;
    ExtendedTextView description;

    /**
     * Content and layout are stored with putParcelable, so both must be Parcelable. The keys used
     * here must match the ones read back in onCreate.
     */
    public static PagerContentFragment newInstance(int position, HPContent content, HPLayout layout){

        Bundle args = new Bundle();
        args.putInt(POSITION_BUNDLE_STRING, position);
        args.putParcelable(CONTENT_BUNDLE_STRING, content);
        args.putParcelable(LAYOUT_BUNDLE_STRING, layout);

        PagerContentFragment f = new PagerContentFragment();
        f.setArguments(args);

        return f;

    }

    /**
     * Does nothing when content is null, so the views keep whatever the layout defines. A cover
     * with a resource is loaded by Glide as a bitmap scaled to fit within 1024 by 1024 pixels. If
     * the cover or its resource is missing, the placeholder drawable is shown instead.
     */
    private void bindContent() {

        if (content != null){

            //Load the image
            if (content.getCover()!=null && content.getCover().getResource()!=null){
                Glide.with(this).load(content.getCover().getResource()).asBitmap().fitCenter().override(1024,1024).into(image);
            }else{
                image.setImageResource(R.drawable.placeholder_image_rect);
            }

            //Load the title
            title.setText(content.getTitle());
            subtitle.setText(content.getSubtitle());
            description.setText(content.getDescription());

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.pager_content_fragment_layout,container,false);

        image =  (ImageView) rootView.findViewById(R.id.pager_content_image);
        title = (ExtendedTextView) rootView.findViewById(R.id.pager_content_fragment_title);
        subtitle = (ExtendedTextView) rootView.findViewById(R.id.pager_content_fragment_subtitle);
        // The description has the date view's id. All four views are looked up before
        // bindContent runs, because it writes to each of them.
        description = (ExtendedTextView) rootView.findViewById(R.id.pager_content_fragment_date);

        //Load the content
        bindContent();

        return rootView;
    }

    /**
     * Runs before onCreateView, so content is already set when bindContent reads it. Each of the
     * three bundle keys must match the key that newInstance wrote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Load the arguments
        Bundle arguments = getArguments();
        position = arguments.getInt(POSITION_BUNDLE_STRING);
        content = arguments.getParcelable(CONTENT_BUNDLE_STRING);
        layout = arguments.getParcelable(LAYOUT_BUNDLE_STRING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recycler is given the same tag string that PagerMediaFragment passes.
        ViewRecycler.recycleViewTree(rootView,"ContentsPagerFragment");
    }
}
