/*
 * Shows one archive page: the icon of a section with its label, or an empty-state label when no
 * section is found. newInstance stores the section as its index in the shared config, along with
 * the layout, in the arguments. onCreate looks the section back up by that index. onCreateView
 * fonts and colours both labels from the layout and shows one state or the other. onDestroyView
 * hands the content tree to ViewRecycler.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.ViewRecycler;

import plus.hub.rmmeventi.R;

public class PagerArchiveFragment extends Fragment {
    private HPSection section;
    private HPLayout layout;
    /**
     * Kept so onDestroyView can recycle the same tree it inflated.
     */
    View contentView;

    public static PagerArchiveFragment newInstance(HPSection section, HPLayout layout) {
        // The section travels as its position in the config, and onCreate turns it back into an
        // HPSection with getSection.
        final int numericPosition = BravaBexManager.getInstance().getConfig().indexOfSection(section);
        Bundle bundle = new Bundle();
        bundle.putInt("SECTION_POSITION_BUNDLE_STRING", numericPosition);
        bundle.putParcelable("LAYOUT_BUNDLE_STRING", layout);
        PagerArchiveFragment result = new PagerArchiveFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.pager_content_archive_fragment_layout, container, false);
        final ExtendedTextView archiveText = (ExtendedTextView) contentView.findViewById(R.id.pager_content_archive_label);
        final ExtendedTextView emptyText = (ExtendedTextView) contentView.findViewById(R.id.pager_content_no_content_label);
        final ImageView archiveImage = (ImageView) contentView.findViewById(R.id.pager_content_archive_image);

        // The layout is used without a null check, so newInstance must be given a non-null layout.
        final String fontPath = layout.getTheme().getPrimaryFont();
        final int textColor = layout.getTheme().getLightTxt();

        // Both labels get the same font and light text colour, whichever of them ends up visible.
        emptyText.setFont(fontPath);
        archiveText.setFont(fontPath);

        archiveText.setTextColor(textColor);
        emptyText.setTextColor(textColor);

        // A null section shows only the empty label. The icon and archive label are hidden with
        // GONE, so they take no space.
        if(section != null) {
            // Glide is tied to this fragment's lifecycle. It centre-crops the icon to 150x150 and
            // caches the original source on disk.
            Glide
                    .with(this)
                    .load(section.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(150, 150)
                    .centerCrop()
                    .into(archiveImage);

            archiveText.setVisibility(View.VISIBLE);
            archiveImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            archiveText.setVisibility(View.GONE);
            archiveImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Runs before onCreateView, so section and layout are ready when the view is built.
        section = BravaBexManager.getInstance().getConfig().getSection(args.getInt("SECTION_POSITION_BUNDLE_STRING"));
        layout = args.getParcelable("LAYOUT_BUNDLE_STRING");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tag names this fragment to ViewRecycler.
        ViewRecycler.recycleViewTree(contentView, "ContentsPagerArchiveFragment");
    }
}
