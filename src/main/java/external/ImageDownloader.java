/*
 * Loads images from the app's configured server into ImageViews through the Universal Image Loader
 * singleton. The constructor must run first: it builds the shared memory and disk cache
 * configuration and initialises the loader. displayImage then joins the server base address to a
 * path and starts an asynchronous load. Its listener shows a spinning placeholder until the bitmap
 * arrives.
 */
package external;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.torism.utils.utility_online;
import com.android.tourismjornal.listsuggest;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageDownloader {

    /**
     * ImageLoader.getInstance() returns one process-wide loader, so the init call below configures
     * it for every caller, not just this object.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    ProgressDialog simpleWaitDialog;
    private final String directoryName = "images";
    /**
     * Disk cache folder "images/Cache", resolved by StorageUtils; UnlimitedDiscCache never deletes
     * files to stay under a size limit.
     */
    private File cacheDir;
    private ImageLoaderConfiguration config;

    public ImageDownloader(Context context) {
        cacheDir=StorageUtils.getOwnCacheDirectory(context, directoryName+"/"+"Cache");
        imageLoader = ImageLoader.getInstance();
        // The memory cache is an eighth of the app's heap, at most 50 * 1024 * 1024 = 52,428,800
        // bytes, so it cannot fill a small heap. Five download threads run two steps below normal
        // priority.
        config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY-2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache((int) Math.min(50 * 1024 * 1024, Runtime.getRuntime().maxMemory() / 8)))
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000)) // connectTimeout (5 s), readTimeout (30 s)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .enableLogging()
                .build();
        // Must happen before any displayImage call, since the loader cannot display without a
        // configuration.
        imageLoader.init(config);
        // Per-image options keep each result in both memory and disk caches. Decoding subsamples
        // by powers of two, so a large image shown in a small view is read at 1/2, 1/4 and so on
        // of its size.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();


    }


    /**
     * imageURI must be a server path beginning with "/", because it is appended straight after the
     * port. The spinner argument is not used.
     */
    public void displayImage(final ImageView imageView, final String imageURI, final ProgressBar spinner) {

            final String url=utility_online.defaultProtocol+"://" + utility_online.defaultIp + ":" + utility_online.defaultPort +
                    imageURI;


        imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setImageResource(listsuggest.loadId);

                // spin the placeholder while the image loads
                RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // No repeat count is set, so the placeholder turns once over one second.
                // onLoadingComplete clears the turn early if the image arrives sooner.
                rotate.setDuration(1000);
                imageView.startAnimation(rotate);

            }

            // On failure the placeholder set in onLoadingStarted stays in the view.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Stops any placeholder rotation still running so the loaded bitmap is not shown
                // spinning.
                imageView.clearAnimation();
                // marks the view as holding a loaded image
                imageView.setTag("alex");

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });


    }

}
