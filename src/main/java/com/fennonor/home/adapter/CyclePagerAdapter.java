/*
 * Supplies ViewPager pages for a list of BannerBean items: each page is inflated, its icon is
 * loaded with a default image, and, if a listener is set, a throttled click reports the page
 * position. Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged in
 * replaceBanners makes the pager drop and rebuild every page instead of keeping stale ones.
 */
package com.fennonor.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanberix.assistant.widget.banner.OnBannerListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.shahe.R;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.image.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CyclePagerAdapter extends PagerAdapter {
    private List<BannerBean> banners;
    private Context context;
    private OnBannerListener bannerListener;

    public CyclePagerAdapter(Context context, List<BannerBean> banners) {
        this.banners = banners;
        this.context=context;
    }

    /**
     * Swaps the list without notifying the pager, so visible pages change only after
     * notifyDataSetChanged is called.
     */
    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container,int position) {
        View inflate = LayoutInflater.from(context).inflate( R.layout.item_cycle_banner, container,false);
        ImageView viewById = (ImageView) inflate.findViewById(R.id.img_banner);
        ImageLoader.loadImage(context,banners.get(position).getIcon(),viewById, R.drawable.default_icon);
        container.addView(inflate);
        // The listener is checked only when the page is built; pages created before
        // setBannerListener get no click handling.
        if (bannerListener!=null){
            // ignore repeated clicks within two seconds
            RxView.clicks(inflate).throttleFirst(2, TimeUnit.SECONDS).subscribe((x) -> dispatchBannerClick(position,x));
        }
        return inflate;
    }

    /**
     * The click event object is ignored; position is the one captured when the page was built.
     */
    private void dispatchBannerClick(int position,Object o) throws Exception {
        bannerListener.OnBannerClick(position);
    }

    public void setBannerListener(OnBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Clears and refills the held list in place, so the list passed to the constructor or
     * setBanners is changed too.
     */
    public void replaceBanners(List<BannerBean> list) {
        banners.clear();
        banners.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
}
