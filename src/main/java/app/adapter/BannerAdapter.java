/*
 * Feeds an EnchantedViewPager with one page per banner, inflating a layout that shows the title,
 * description, song count and a cover loaded through Picasso. Each page view is its own key
 * object: it is added to the container when instantiated and removed when destroyed. Taps on a
 * page go to a BannerClickListener holding the page position, and the cover load reports to an
 * ImageLoadCallback holding the page view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tiagosantos.enchantedviewpager.EnchantedViewPagerAdapter;

import java.util.ArrayList;

import app.listener.EventSink;
import app.model.Banner;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;

public class BannerAdapter extends EnchantedViewPagerAdapter {

    Context context;
    private LayoutInflater inflater;
    ArrayList<Banner> items;
    AppHelper helper;

    EventSink callback = new OpenBannerListener(this);


    public BannerAdapter(Context context, ArrayList<Banner> items) {
        // The same list goes to the base adapter and is kept here for getCount and page binding.
        super(items);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        // Field initializers run before the constructor body, so callback already exists when it
        // is passed to AppHelper here.
        helper = new AppHelper(context,callback);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // every page is recreated when the data changes
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = inflater.inflate(R.layout.layout_home_banner, container, false);
        TextView mTVName = view.findViewById(R.id.tv_home_banner);
        TextView mTVDesc = view.findViewById(R.id.tv_home_banner_desc);
        TextView mTVinfo = view.findViewById(R.id.tv_home_banner_total);

        ImageView mIVCover = view.findViewById(R.id.iv_home_banner);
        ImageView mIVIcon = view.findViewById(R.id.iv3);
        // Tints the icon white regardless of its drawable's own colours.
        mIVIcon.setColorFilter(Color.WHITE);

        mTVName.setText(items.get(position).getTitle());
        mTVDesc.setText(items.get(position).getDescription());
        // The song total, a space, then the localised songs string, so a total of 12 becomes "12 "
        // followed by that string.
        mTVinfo.setText(items.get(position).getTotalSongs()+" "+ context.getString(R.string.songs));
        Picasso picasso = Picasso.get();

        RequestCreator requestCreator = picasso.load(items.get(position).getImage());

        requestCreator.into(mIVCover, new ImageLoadCallback(this, view));
        view.setOnClickListener(new BannerClickListener(this,position));
        // The tag joins a fixed prefix with the page position, so page 2 is tagged
        // "ENCHANTED_VIEWPAGER_POSITION2".
        view.setTag("ENCHANTED_VIEWPAGER_POSITION"+position);

        // The page must be added to the container here, because the pager only receives the
        // returned view as a key.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity check matches each page to
        // its key.
        return view == o;
    }
}
