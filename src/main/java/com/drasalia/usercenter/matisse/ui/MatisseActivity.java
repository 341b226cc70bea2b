/*
 * A media picker screen. Albums load through AlbumCollection into a spinner, and the chosen
 * album's items show in a MediaSelectionFragment tagged with its simple class name. Picks are held
 * in a SelectedItemCollection, which the fragment's adapter reaches through
 * getSelectedItemCollection, and each change re-syncs the bottom preview and apply buttons.
 * Preview screens return under REQUEST_PREVIEW and either finish with their selection or overwrite
 * the local one. Capture, when SelectionSpec enables it, runs through CaptureManager under
 * REQUEST_CAPTURE. Every OK result carries two parallel lists, content Uris and file paths, under
 * the EXTRA_RESULT keys.
 */
package com.drasalia.usercenter.matisse.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.internal.utils.CaptureManager;
import com.drasalia.usercenter.matisse.internal.utils.PathResolver;
import com.drasalia.usercenter.matisse.internal.entity.Album;
import com.drasalia.usercenter.matisse.internal.entity.Item;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;
import com.drasalia.usercenter.matisse.internal.model.AlbumCollection;
import com.drasalia.usercenter.matisse.internal.model.SelectedItemCollection;
import com.drasalia.usercenter.matisse.internal.ui.AlbumPreviewActivity;
import com.drasalia.usercenter.matisse.internal.ui.MediaSelectionFragment;
import com.drasalia.usercenter.matisse.internal.ui.SelectedPreviewActivity;
import com.drasalia.usercenter.matisse.internal.ui.adapter.AlbumCursorAdapter;
import com.drasalia.usercenter.matisse.internal.ui.adapter.MediaAdapterContracts;
import com.drasalia.usercenter.matisse.internal.ui.widget.AlbumsSpinner;

import java.util.ArrayList;

public class MatisseActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, AlbumCollection.AlbumLoadCallbacks,
        MediaSelectionFragment.MediaItemCallbacks, MediaAdapterContracts.SelectedItemProvider, MediaAdapterContracts.CaptureRequester,
        MediaAdapterContracts.SelectionChangeListener, View.OnClickListener {

    /**
     * Result extras. The Uri list and the path list are filled in the same order, so index i in
     * one matches index i in the other.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * These request codes tell onActivityResult whether a result came from a preview screen or
     * from the camera.
     */
    private static final int REQUEST_PREVIEW = 23;
    private static final int REQUEST_CAPTURE = 24;

    /**
     * Holds the album loader and the selected album position, which is saved and restored across
     * recreation.
     */
    private final AlbumCollection albumCollection = new AlbumCollection();
    private SelectionSpec selectionSpec;
    private TextView previewButton;
    private TextView applyButton;
    private View container;
    private View emptyView;
    private CaptureManager captureManager;
    private AlbumsSpinner albumsSpinner;
    private AlbumCursorAdapter albumsAdapter;
    /**
     * Created with this activity as context at field init, then restored in onCreate before the
     * buttons are first updated.
     */
    private SelectedItemCollection selectedItemCollection = new SelectedItemCollection(this);


    /**
     * Capture setup throws a RuntimeException when capture is enabled without a CaptureStrategy.
     * Selection is restored before updateBottomToolbar so the first button state matches the saved
     * picks. Album state is restored before load() so the saved position is the one selected once
     * albums arrive.
     */
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        // programmatically set theme before super.onCreate()
        selectionSpec = SelectionSpec.getInstance();
        setTheme(selectionSpec.themeId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matisse);
        // Orientation is only forced when the spec asked for one; otherwise the system default
        // applies.
        if (selectionSpec.hasRequestedOrientation()) {
            setRequestedOrientation(selectionSpec.requestedOrientation);
        }

        if (selectionSpec.capture) {
            // captureManager stays null when capture is off, and startCapture checks for that.
            captureManager = new CaptureManager(this);
            if (selectionSpec.captureStrategy == null)
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            captureManager.setup(selectionSpec.captureStrategy);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // Reads album_element_color from the theme set above, falling back to 0, and tints the up
        // arrow with it. The TypedArray must be recycled after reading.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        int expected = ta.getColor(0, 0);
        ta.recycle();
        navigationIcon.setColorFilter(expected, PorterDuff.Mode.SRC_IN);

        previewButton = (TextView) findViewById(R.id.button_preview);
        applyButton = (TextView) findViewById(R.id.button_apply);
        previewButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        container = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_view);
        selectedItemCollection.restore(savedInstanceState);

        updateBottomToolbar();
        // The adapter starts with no cursor. onAlbumLoad swaps the real one in.
        albumsAdapter = new AlbumCursorAdapter(this, null, false);
        albumsSpinner = new AlbumsSpinner(this);
        albumsSpinner.setOnItemSelectedListener(this);
        albumsSpinner.setSelectedTextView((TextView) findViewById(R.id.selected_album));
        albumsSpinner.setPopupAnchorView(findViewById(R.id.toolbar));
        albumsSpinner.setAdapter(albumsAdapter);
        albumCollection.onCreate(this, this);
        albumCollection.onRestoreInstanceState(savedInstanceState);
        albumCollection.load();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        selectedItemCollection.saveState(outState);
        albumCollection.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        albumCollection.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result is marked cancelled before leaving; the toolbar home button also routes here.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, so backing out of a preview leaves the current selection
        // as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PREVIEW) {
            // The preview result bundle may hold no selection list. In that case the lists
            // returned below are empty.
            Bundle extraBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = extraBundle.getParcelableArrayList("state_selection");
            int collectionType = extraBundle.getInt("state_collection_type", 0);
            // When the preview's apply flag is set, its selection becomes the final result.
            // Otherwise it replaces the local selection and the picker stays open.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.getContentUri());
                        selectedPaths.add(PathResolver.getPath(this, item.getContentUri()));
                    }
                }
                result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris);
                result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                setResult(RESULT_OK, result);
                finish();
            } else {
                selectedItemCollection.overwriteSelection(selected, collectionType);
                // The lookup uses the same tag as onAlbumSelected, so only the fragment currently
                // shown is refreshed.
                Fragment mediaSelectionFragment =
                        getSupportFragmentManager().findFragmentByTag(MediaSelectionFragment.class.getSimpleName());
                if (mediaSelectionFragment instanceof MediaSelectionFragment) {
                    ((MediaSelectionFragment) mediaSelectionFragment).refreshSelection();
                }
                updateBottomToolbar();
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            // A capture returns exactly one Uri and one path, the captured file, regardless of
            // anything already selected.
            Uri contentUri = captureManager.getUri();
            String path = captureManager.getPath();
            ArrayList<Uri> selected = new ArrayList<>();
            selected.add(contentUri);
            ArrayList<String> selectedPath = new ArrayList<>();
            selectedPath.add(path);
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPath);
            setResult(RESULT_OK, result);
            // before Lollipop the granted read/write permission on the captured uri is revoked here
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                revokeUriPermission(contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            finish();
        }
    }

    //更新按钮
    private void updateBottomToolbar() {
        // The buttons take one of three states. With a count of 0, both are disabled. With a count
        // of 1 in single-selection mode, apply keeps its default label. Otherwise the count is
        // formatted into the label; for example, 3 picks give button_apply with 3.
        int selectedCount = selectedItemCollection.count();
        if (selectedCount == 0) {
            previewButton.setEnabled(false);
            applyButton.setEnabled(false);
            applyButton.setText(getString(R.string.button_apply_default));
        } else if (selectedCount == 1 && selectionSpec.isSingleSelectionMode()) {
            previewButton.setEnabled(true);
            applyButton.setText(R.string.button_apply_default);
            applyButton.setEnabled(true);
        } else {
            previewButton.setEnabled(true);
            applyButton.setEnabled(true);
            applyButton.setText(getString(R.string.button_apply, selectedCount));
        }
    }

    @Override
    public void onClick(View v) {
        // Preview opens the current selection, passed as a bundle. Its result comes back as
        // REQUEST_PREVIEW.
        if (v.getId() == R.id.button_preview) {
            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            intent.putExtra("extra_default_bundle", selectedItemCollection.asBundle());
            startActivityForResult(intent, REQUEST_PREVIEW);
        } else if (v.getId() == R.id.button_apply) {
            // The casts need asListOfUris and asListOfPaths to return ArrayList instances at
            // runtime, or a ClassCastException is thrown.
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION,
                    (ArrayList<? extends Parcelable>) selectedItemCollection.asListOfUris());
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH,
                    (ArrayList<String>) selectedItemCollection.asListOfPaths());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored first so it survives a save. The cursor must sit on that row
        // before Album.valueOf reads from it.
        albumCollection.setStateCurrentSelection(position);
        albumsAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(albumsAdapter.getCursor());
        // The all-media album gets addCaptureCount when capture is on, matching the same step in
        // onAlbumLoad.
        if (album.isAll() && SelectionSpec.getInstance().capture) {
            album.addCaptureCount();
        }
        onAlbumSelected(album);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onAlbumLoad(final Cursor cursor) {
        // The default album is selected in a task posted to the main looper, so it runs after this
        // callback returns.
        albumsAdapter.swapCursor(cursor);
        // select default album.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Moves to the restored album position, which is 0-based, before reading the album
                // from the row.
                cursor.moveToPosition(albumCollection.getSelectedAlbumPosition());
                albumsSpinner.setSelection(MatisseActivity.this, albumCollection.getSelectedAlbumPosition());
                Album album = Album.valueOf(cursor);
                if (album.isAll() && SelectionSpec.getInstance().capture) {
                    album.addCaptureCount();
                }
                onAlbumSelected(album);
            }
        });
    }
    @Override
    public void onAlbumReset() {
        // Drops the cursor when the loader resets so the adapter stops reading it.
        albumsAdapter.swapCursor(null);
    }
    private void onAlbumSelected(Album album) {
        // The empty view appears only when the all-media album is empty. Other empty albums still
        // get a fragment. Each selection builds a new fragment that replaces the previous one, and
        // commitAllowingStateLoss keeps the commit from throwing if it runs after state was saved.
        if (album.isAll() && album.isEmpty()) {
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            Fragment fragment = MediaSelectionFragment.newInstance(album);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, MediaSelectionFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSelectionChanged() {
        updateBottomToolbar();
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        //Start this activity with intent
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        // Passes the clicked album, the item and the current selection. The result is handled the
        // same way as the preview button's.
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", item);

        intent.putExtra("extra_default_bundle", selectedItemCollection.asBundle());
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public SelectedItemCollection getSelectedItemCollection() {
        return selectedItemCollection;
    }

    @Override
    public void startCapture() {
        // Does nothing when capture is disabled.
        if (captureManager != null) {
            captureManager.dispatchCaptureIntent(this, REQUEST_CAPTURE);
        }
    }

}
