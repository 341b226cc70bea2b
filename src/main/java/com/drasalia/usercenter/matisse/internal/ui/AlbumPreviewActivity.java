package com.drasalia.usercenter.matisse.internal.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.internal.entity.Album;
import com.drasalia.usercenter.matisse.internal.entity.Item;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;
import com.drasalia.usercenter.matisse.internal.model.AlbumCollection;
import com.drasalia.usercenter.matisse.internal.model.SelectedItemCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size preview of an album's images ("extra_album"), starting at "extra_item", with the
 * selection from "extra_default_bundle". Back returns the selection ("extra_result_bundle");
 * apply returns it with "extra_result_apply" set.
 */
public class AlbumPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    protected final List<Item> items = new ArrayList<>();
    protected SelectedItemCollection selection;
    private ViewPager pager;
    private CheckBox checkView;
    private TextView applyButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(SelectionSpec.getInstance().themeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        selection = new SelectedItemCollection(this);
        selection.restore(savedInstanceState != null ? savedInstanceState : getIntent().getBundleExtra("extra_default_bundle"));
        loadItems();

        pager = findViewById(R.id.pager);
        checkView = findViewById(R.id.check_view);
        applyButton = findViewById(R.id.button_apply);
        findViewById(R.id.button_back).setOnClickListener(this);
        applyButton.setOnClickListener(this);
        checkView.setOnClickListener(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                SelectionSpec.getInstance().imageEngine.loadImage(container.getContext(), image, items.get(position).getContentUri());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViews();
            }
        });
        pager.setCurrentItem(Math.max(0, items.indexOf(getIntent().<Item>getParcelableExtra("extra_item"))), false);
        updateViews();
    }

    /** The album's images. */
    protected void loadItems() {
        Album album = getIntent().getParcelableExtra("extra_album");
        try (Cursor cursor = AlbumCollection.queryMedia(this, album)) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(Item.valueOf(cursor));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        selection.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_view) {
            Item item = items.isEmpty() ? null : items.get(pager.getCurrentItem());
            if (item != null && selection.isSelected(item)) {
                selection.remove(item);
            } else if (item != null && !selection.add(item)) {
                Toast.makeText(this, "最多只能选择" + SelectionSpec.getInstance().maxSelectable + "张", Toast.LENGTH_SHORT).show();
            }
            updateViews();
        } else if (v.getId() == R.id.button_apply) {
            finishWithResult(true);
        } else if (v.getId() == R.id.button_back) {
            finishWithResult(false);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void finishWithResult(boolean apply) {
        Intent result = new Intent();
        result.putExtra("extra_result_bundle", selection.asBundle());
        result.putExtra("extra_result_apply", apply);
        setResult(RESULT_OK, result);
        finish();
    }

    private void updateViews() {
        checkView.setChecked(!items.isEmpty() && selection.isSelected(items.get(pager.getCurrentItem())));
        applyButton.setEnabled(selection.count() > 0);
        applyButton.setText(selection.count() == 0 ? getString(R.string.button_apply_default)
                : getString(R.string.button_apply, selection.count()));
    }
}
