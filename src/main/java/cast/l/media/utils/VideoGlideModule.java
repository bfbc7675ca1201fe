package cast.l.media.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module (declared in the manifest) for the string models the app loads thumbnails with:
 * "video:" + uri and its fallback "vlc_video:/" + uri. The uri after the prefix is opened as a file
 * descriptor, which Glide's video decoder turns into a frame.
 */
public final class VideoGlideModule implements GlideModule, ModelLoaderFactory<String, AssetFileDescriptor> {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(String.class, AssetFileDescriptor.class, this);
    }

    @Override
    public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory factory) {
        final ModelLoader<Uri, AssetFileDescriptor> uriLoader = factory.build(Uri.class, AssetFileDescriptor.class);
        return new ModelLoader<String, AssetFileDescriptor>() {
            @Override
            public LoadData<AssetFileDescriptor> buildLoadData(String model, int width, int height, Options options) {
                String uri = model.startsWith("video:") ? model.substring(6) : model.substring(11);
                return uriLoader.buildLoadData(Uri.parse(uri), width, height, options);
            }

            @Override
            public boolean handles(String model) {
                return model.startsWith("video:") || model.startsWith("vlc_video:/");
            }
        };
    }

    @Override
    public void teardown() {
    }
}
