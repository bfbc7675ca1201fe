/*
 * Fragment whose view hosts the next ready native ad from the shared NativeAdManager, plus a
 * static helper that finds a system app able to handle an intent. onCreateView inflates the layout
 * and returns null when the fragment has no activity. Otherwise it moves the ad view into the
 * small ad container and hooks a click handler on the ad container.
 */
package app.media;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import ads.nativead.NativeAdBuilder;

import app.ui.ClickDispatcher;

import cast.l.media.MyApplication;
import cast.l.media.R;

import iart.com.mymediation.NativeAdManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A Fragment that shows a native ad.
 */
public class AdFragment extends Fragment
{
    public NativeAdBuilder adView;

    public WeakReference<AdFragment> fragmentRef;

    /**
     * Returns the first default-category match whose package has FLAG_SYSTEM, or null when none
     * does; a package whose info can't be found is skipped.
     */
    public static ResolveInfo findSystemActivity(Intent intent, FragmentActivity activity) {
        PackageManager packageManager = activity.getPackageManager();

        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        for (final ResolveInfo app : activities) {
            try {
                if ((packageManager.getApplicationInfo(app.activityInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    return app;
                }
            } catch (PackageManager.NameNotFoundException e) {
                //Ignore
            }
        }

        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_ad, container, false);

        if (getActivity() == null) {
            return null;
        }
        
        fragmentRef = new WeakReference(this);

        ViewGroup adSmallContainer = root.findViewById(R.id.detail_nativead_container);
        if (adSmallContainer != null) {
            adView = NativeAdManager.getInstance(MyApplication.appContext).nextReadyAd();
            // A view can have only one parent, so the shared ad view is detached from wherever it
            // was last shown before it is added here.
            if (adView.getView().getParent() != null) {
                ((ViewGroup) adView.getView().getParent()).removeView(adView.getView());
            }
            adSmallContainer.addView(adView.getView());
        }

        root.findViewById(R.id.ad_container).setOnClickListener(new ClickDispatcher(this, 4));

        return root;
    }
}
