/*
 * Shows the media of one storage bucket as a thumbnail grid with a sort menu, and keeps a LibVLC
 * instance for the activity's lifetime. onCreate first calls the subclass's prepareContent, which
 * sets layoutRes, baseTitle, mediaType, itemLayout and the ad fields that the rest of onCreate
 * reads. It then inflates the layout, reads the bucket from the intent, loads the bucket's items
 * through MediaStoreHelper and hands them to a ThumbnailAdapter. The LibVLC instance made there is
 * released in onDestroy.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import i1.ItemActionListener;
import i1.ThumbnailAdapter;
import app.media.MediaStoreHelper;

import cast.l.media.R;
import cast.l.media.utils.RecyclerViewAutoFit;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;

/**
 * Grid of the media in one bucket. Subclasses choose the layout, title, media type, item layout
 * and ad positions in prepareContent.
 */
public abstract class BucketGridActivity extends CastActivity implements ItemActionListener {

	/**
	 * Both come from intent extras; the id selects the media and the name only feeds the title.
	 */
	public String bucketName;
	public String bucketId;
	public int mediaType;
	public RecyclerViewAutoFit gridView;

	public String baseTitle;

	public int firstAdPosition;
	public int adPeriod;

	public int sortOrder = 0;
	public int sortKey = 0;
	/** The last photo opened (ActivityBucketPhotosBrowsing). */
	public int position;

	public LibVLC vlcPlayer = null;

	public int layoutRes;
	public int itemLayout;

	public FrameLayout loadingView;

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	public abstract void prepareContent();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because layoutRes comes from the subclass.
		prepareContent();

		setContentView(layoutRes);

		bucketName = getIntent().getStringExtra("bucket_display_name");
		bucketId = getIntent().getStringExtra("bucket_id");

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// For example, baseTitle Photos and bucket Camera give Photos/Camera; a missing name extra
		// shows as null.
		getSupportActionBar().setTitle(baseTitle + "/" + bucketName);
		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		gridView = (RecyclerViewAutoFit) findViewById(R.id.rw_content_list);
		loadingView = (FrameLayout) findViewById(R.id.loading);
		// The bucket is queried on this thread between showing and hiding the loading view.
		loadingView.setVisibility(View.VISIBLE);

		ArrayList list = new ArrayList<>();
		list = MediaStoreHelper.getBucketMedia(getApplication(), bucketId, mediaType);

		final ThumbnailAdapter itemAdapter = new ThumbnailAdapter(list, this, itemLayout, firstAdPosition, adPeriod, this);

		GridLayoutManager gridManager = gridView.getGridLayoutManager();
		// Set before setAdapter so the first layout pass already uses the custom span sizes.
		gridManager.setSpanSizeLookup(new GridSpanLookup(itemAdapter, gridManager, 0));

		gridView.setAdapter(itemAdapter);
		loadingView.setVisibility(View.INVISIBLE);

		// VLC
		ArrayList<String> options = new ArrayList<>();
		// Made with an empty option list and released in onDestroy after the superclass teardown.
		vlcPlayer = new LibVLC(BucketGridActivity.this, options);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_flat_explorer, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		vlcPlayer.release();
	}

	@Override
	public final void onMenuClick(View view, String filePath, String fileName, int position) {
	}

	@Override
	public final void onOpen(String filePath, String title) {
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		// Shows a list dialog whose entries depend on mediaType; DialogClickListener with action 0
		// handles the chosen index.
		case R.id.action_sort:
			int sortingOptions = 0;

			// mediaType 2 (photos) gets the image-specific sort list. Every other type gets the generic
			// list.
			if (mediaType == 2)
				sortingOptions = R.array.ActivityFlatExplorer_sortFilesImages;
			else
				sortingOptions = R.array.ActivityFlatExplorer_sortFiles;

			new MaterialAlertDialogBuilder(this).setTitle(this.getString(R.string.ActivityFlatExplorer_sortBy)).setItems(getResources().getStringArray(sortingOptions), new DialogClickListener(this, 0)).show();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSelected(int position) {

	}

	@Override
	public void onShare(String filePath, String fileType, String unused) {

	}
}
