package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.aq;
import android.support.v4.app.bc;
import android.view.ViewGroup;

import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.core.hpconfig.HPMedia;

import fragments.PagerMediaFragment;

/**
 * One page per media entry. Position indexes straight into getMedia(), so the page count and that
 * list must stay in step.
 */
public class GalleryPagerAdapter extends bc {
	private HPGallery gallery;

	public GalleryPagerAdapter(HPGallery gallery, aq fm) {
		super(fm);
		this.gallery = gallery;
	}

	@Override
	public Fragment a(int position) {
		return PagerMediaFragment.newInstance((HPMedia) gallery.getMedia().get(position), position);
	}

	@Override
	public int a() {
		return gallery.getMedia().size();
	}

	// -2 is the pager's "position none": pages are always recreated
	@Override
	public int a(Object object) {
		return -2;
	}

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Every object handed back here was created by a(int) as a PagerMediaFragment, which this
        // cast relies on.
        super.a(container, position, object);
        ((PagerMediaFragment) object).clearImage();
    }

}
