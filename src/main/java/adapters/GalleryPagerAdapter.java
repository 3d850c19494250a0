package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.bravabex.core.hpconfig.HPGallery;

import fragments.PagerMediaFragment;

/**
 * One page per media entry. Position indexes straight into getMedia(), so the page count and that
 * list must stay in step.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
	private HPGallery gallery;

	public GalleryPagerAdapter(HPGallery gallery, FragmentManager fm) {
		super(fm);
		this.gallery = gallery;
	}

	@Override
	public Fragment getItem(int position) {
		return PagerMediaFragment.newInstance(gallery.getMedia().get(position), position);
	}

	@Override
	public int getCount() {
		return gallery.getMedia().size();
	}

	// Pages are always recreated.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every object handed back here was created by getItem as a PagerMediaFragment, which this
        // cast relies on.
        super.destroyItem(container, position, object);
        ((PagerMediaFragment) object).clearImage();
    }

}
