/*
 * Backs a ViewPager with an endless run of reporter pictures. getCount reports a huge page count,
 * instantiateItem maps each position onto the list by modulo, and the position tag it stores lets
 * getPageIndex report which page a view stands for.
 */
package reporter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Endless pager of the reporters' pictures: page p shows reporter p % size.
 */
public final class ReporterPagerAdapter extends PagerAdapter implements PageIndexer {
    private final List<ReporterInfo> models;

    public ReporterPagerAdapter(List<ReporterInfo> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE / 2 pages puts the end practically out of reach. An empty list gives 0
        // pages, so instantiateItem never takes a modulo by size zero.
        return models.isEmpty() ? 0 : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 12 reporters, for example, position 25 shows reporter 25 % 12 = 1.
        ReporterInfo info = models.get(position % models.size());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(info.getAvatarRes());
        image.setContentDescription(info.getName());
        image.setTag(position);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isInfinite() {
        return true;
    }

    @Override
    public int getPageIndex(View view) {
        Object tag = view.getTag();
        // A view without an Integer tag counts as page 0.
        return tag instanceof Integer ? (Integer) tag : 0;
    }
}
