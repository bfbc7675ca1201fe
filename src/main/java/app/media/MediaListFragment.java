/*
 * Shows either device media grouped by bucket or a saved list of media entries in an auto-fitting
 * grid, and opens a bucket on tap. onCreateView builds the data for mediaType, updates the empty
 * view, then hands both lists to a FolderAdapter. For types 1 and 2 the folders come from a
 * MediaStore query and items stays empty; for type 3 items are loaded from PreferenceStore and
 * folders stays empty. onOpen either shows a ready interstitial or starts nextActivity directly.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.model.MediaEntry;
import app.ui.GridSpanLookup;

import ads.nativead.NativeAdBuilder;

import i1.FolderAdapter;
import i1.ItemActionListener;
import i1.PreferenceStore;

import cast.l.media.ActivityMain;
import cast.l.media.MyApplication;
import cast.l.media.R;
import cast.l.media.utils.RecyclerViewAutoFit;

import com.google.gson.JsonSyntaxException;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.NativeAdManager;
import iart.com.mymediation.ProviderCallback;

import navigation.OpenFolderAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class MediaListFragment extends Fragment implements ItemActionListener {

    /**
     * 1 reads videos, 2 reads images and 3 loads the saved list; any other value makes
     * onCreateView throw RuntimeException, since that throw sits outside the query's try.
     */
    public int mediaType;
    /**
     * Layout inflated by onCreateView; it must contain grid_view and empty_view.
     */
    public int layoutId;
    /**
     * Activity class started by onOpen when no interstitial is ready.
     */
    public Class nextActivity;

    public View rootView;
    public RecyclerViewAutoFit gridView;
    public FolderAdapter adapter;
    public ArrayList items;
    /**
     * Each entry is a MediaEntry with the bucket name in subtitle and its item count in flags.
     */
    public ArrayList folders;
    public NativeAdBuilder adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, parent, false);

        if (getActivity() == null) {
            return null;
        }
        gridView = rootView.findViewById(R.id.grid_view);
        folders = new ArrayList();
        items = new ArrayList();

        if (mediaType != 3) {
            // Group the device's media by bucket, counting the items in each one
            Context application = getActivity().getApplication();
            int type = mediaType;
            ArrayList folderList = new ArrayList();
            ArrayList bucketNames = new ArrayList();
            Uri uri;
            if (type == 1) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                if (type != 2) {
                    throw new RuntimeException("Wrong media type");
                }
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            String[] projection = {"_id", "_display_name", "bucket_display_name", "bucket_id", "date_modified", "_size"};
            try (Cursor cursor = application.getContentResolver().query(uri, projection, null, null, "date_modified DESC")) {
                // Newest first, so each bucket's stored uri and dateModified come from its most
                // recently modified item.
                // A null cursor or a failing query leaves folderList empty or partly filled; the
                // exception is only printed.
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                while (cursor != null && !cursor.isAfterLast()) {
                    MediaEntry info = new MediaEntry();
                    cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                    String dateModified = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                    cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The uri is built on the generic Files collection from the row id, for videos
                    // and images alike.
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
                    // Buckets are told apart by display name: the first row of a name creates its
                    // entry with a count of 1, and later rows add to it, so rows A, B, A give [A
                    // with 2, B with 1].
                    if (!bucketNames.contains(bucketName)) {
                        bucketNames.add(bucketName);
                        // Fields are reused: size holds the media type, title the bucket's newest
                        // modification time and artist the bucket id.
                        info.size = type;
                        info.thumbnailUri = contentUri;
                        info.subtitle = bucketName;
                        info.title = dateModified;
                        info.artist = bucketId;
                        info.flags++;
                        folderList.add(info);
                    } else {
                        for (int j = 0; j < folderList.size(); j++) {
                            if (Objects.equals(((MediaEntry) folderList.get(j)).subtitle, bucketName)) {
                                ((MediaEntry) folderList.get(j)).flags++;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < folderList.size(); i++) {
                Log.d("Photos folders",
                        ((MediaEntry) folderList.get(i)).subtitle + " and uri = "
                        + ((MediaEntry) folderList.get(i)).thumbnailUri.toString() + " "
                        + ((MediaEntry) folderList.get(i)).flags);
            }
            // If the query failed part way, the buckets read so far are kept.
            folders = folderList;
        }

        if (mediaType == 3) {
            try {
                // The TypeToken subclass gives Gson the ArrayList<MediaEntry> element type.
                Type type = new MediaListTypeToken().getType();
                items = (ArrayList) PreferenceStore.getInstance(MyApplication.appContext)
                        .loadChannels(type, items);
            } catch (ClassCastException | JsonSyntaxException e) {
                Log.e("FragmentMediaItems", e.getMessage());
            }
        }

        // Runs after both lists are settled, because it reads their emptiness to choose what to
        // show.
        updateEmptyState();

        FolderAdapter folderAdapter = new FolderAdapter();
        folderAdapter.spanCount = 2;
        folderAdapter.itemsPerRow = 7;
        folderAdapter.folders = folders;
        folderAdapter.streams = items;
        folderAdapter.context = getContext();
        folderAdapter.listener = this;
        folderAdapter.sortMode = 0;
        folderAdapter.adCache = new ArrayList();
        folderAdapter.setSortMode(folderAdapter.sortMode);
        adapter = folderAdapter;
        GridLayoutManager layoutManager = gridView.getGridLayoutManager();
        layoutManager.setSpanSizeLookup(new GridSpanLookup(this, layoutManager, 1));
        gridView.setAdapter(adapter);

        return rootView;
    }

    public void refresh() {
    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    public void onMenuClick(View view, String path, String displayName, int position) {
    }

    @Override
    public void onOpen(String name, String path) {
        // The cast expects the host to be ActivityMain; nothing is opened once it is finishing or
        // destroyed.
        ActivityMain activity = (ActivityMain) getActivity();

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            InterstitialLoader mediation = activity.mediation;
            // When an interstitial is ready, opening is left to OpenFolderAction, which receives
            // name, path, this fragment and the activity; no activity is started here on that
            // path.
            if (mediation != null && mediation.isReady()) {

                mediation.listener = new OpenFolderAction(name, path, this, activity);
                mediation.providerCallback = new ProviderCallback(mediation);
                mediation.displayAd(false);
            }
            else {
                Log.d("FragmentMediaItems", "The interstitial wasn't loaded yet.");
                // Without an ad the bucket opens at once, with name and path passed as the
                // bucket_display_name and bucket_id extras.
                Intent intent = new Intent(activity, nextActivity);
                intent.putExtra("bucket_display_name", name);
                intent.putExtra("bucket_id", path);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onShare(String name, String path, String type) {

    }

    /**
     * Shows empty_view and fills the small ad container only when both lists are empty; otherwise
     * it hides empty_view. It reads rootView, so it must not run after onDestroyView.
     */
    public final void updateEmptyState() {
        if (folders.isEmpty() && items.isEmpty()) {
            rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            ViewGroup adSmallContainer = rootView.findViewById(R.id.detail_nativead_container);
            if (adSmallContainer != null) {
                adView = NativeAdManager.getInstance(MyApplication.appContext).nextReadyAd();
                // The ad view is shared, so it is detached from any earlier parent; addView would
                // throw if it still had one.
                if (adView.getView().getParent() != null) {
                    ((ViewGroup) adView.getView().getParent()).removeView(adView.getView());
                }
                adSmallContainer.addView(adView.getView());
            }
        }
        else {
            rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        // Dropping these lets the destroyed view hierarchy be released while the fragment itself
        // lives on.
        adapter = null;
        rootView = null;
        super.onDestroyView();
    }
}
