/*
 * Gallery of the images saved by the app. onResume configures the shared image loader and rebuilds
 * the grid; onCreate builds the grid before any loader is configured. Each build starts
 * GalleryLoaderThread, which posts a runnable to the main thread; that runnable lists the
 * WriteText folder and fills the grid adapter. The folder is under the public Pictures directory,
 * or under the app's internal files directory when external storage isn't mounted. Tapping an item
 * opens SingleSelfieView with the file path, and a successful delete there sets
 * SingleSelfieView.imageDeleted, which onStart reads to reload the list and then clears. Back
 * shows the interstitial if ready, then returns to Main2Activity and finishes.
 */
package com.norsalix.media.stylishnamemaker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.CrashReporter;
import unnamed.GalleryAdapter;
import unnamed.GalleryItem;
import unnamed.TabPagerAdapter;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    ImageView  noMediaImage;
    ViewPager viewPager;
    private InterstitialAd interstitialAd;
    TabPagerAdapter pagerAdapter;
    PagerTitleStrip titleStrip;
    Handler handler;
    GalleryAdapter gridAdapter;
    GridView gridView;

    /**
     * Raw names from the last folder listing; loadImageItems overwrites it on each call.
     */
    private String[] fileNames;
    /**
     * Resolved once, when the activity object is constructed.
     */
    private String picturesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).toString();
    /**
     * Appended to whichever base folder loadImageItems picks; the slashes on both sides let file
     * names be joined straight on.
     */
    private String folderName = "/WriteText/";
    /**
     * Set by loadImageItems before each listing, so it follows the current storage state.
     */
    private String currentFolderPath;
    // Imageloader to load images
    private ImageLoader imageLoader;
    /**
     * Cached in onCreate and used to build the store link in the rate menu item.
     */
    private String packageName;
    /**
     * Toggles grid selection; setupGridView attaches openListener instead.
     */
    AdapterView.OnItemClickListener selectListener = new ItemSelectListener();
    AdapterView.OnItemClickListener openListener = new ItemOpenListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        setupGridView();
        NativeExpressAdView adview = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adview.loadAd(request);
        // Must run in onCreate because onBackPressed calls isLoaded on interstitialAd without a
        // null check.
        reloadInterstitialAd();
        this.packageName = getApplicationContext().getPackageName();

        viewPager = (ViewPager) findViewById(R.id.pager);
        titleStrip = (PagerTitleStrip) findViewById(R.id.pager_title_strip);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // densityDpi is scaled against the 160 dpi baseline; on a 480 dpi screen this gives 64 *
        // (480 / 160) = 192 px.
        int innerPad = dpToPx(64, getApplicationContext());

        FloatingActionButton.LayoutParams params = new FloatingActionButton.LayoutParams(innerPad, innerPad);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.setMargins(0, 0, 0, 100);
        final ImageView fab_icon = new ImageView(this);
    }

    /**
     * Converts density-independent pixels to pixels. density is a float, so density / 160 keeps
     * its fraction: at 240 dpi, 10 dp gives 10 * 1.5 = 15 px. The product is truncated, not
     * rounded.
     */
    private static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (density / 160));
    }

    public void reloadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onResume() {

        // The loader is configured before the grid is rebuilt so that the new adapter and scroll
        // listener receive it. Because onResume runs this on every return to the screen, the grid
        // is always rebuilt and reloaded here.
        createTempImageLoader();
        setupGridView();

        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so this reload uses the adapter from the previous
        // setupGridView call. The flag is cleared afterwards so that a single delete reloads only
        // once.
        if (SingleSelfieView.imageDeleted == true) {
            gridAdapter.setItems(loadImageItems());
            updateEmptyView();
            SingleSelfieView.imageDeleted = false;
        }
    }


    private void createTempImageLoader() {
        // --------------------------------------------------------------
        try {
            // The cache folder sits at the root of external storage. The result of mkdirs is
            // ignored, and any exception leaves imageLoader as it was.
            final String imageCacheDir = "/.temp_tmp";
            File cacheDir = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + imageCacheDir);
            cacheDir.mkdirs();

            // ex = sdcard/.temp_tmp

            File cacheDirT = StorageUtils.getOwnCacheDirectory(this, cacheDir.getAbsolutePath());

            // RGB_565 stores 2 bytes per pixel instead of 4, and EXACTLY scales each decoded image
            // down to its target view size. WeakMemoryCache lets the garbage collector reclaim
            // cached bitmaps, while the disk cache has no size limit.
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                    this).defaultDisplayImageOptions(
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .bitmapConfig(Bitmap.Config.RGB_565).build())
                    .diskCache(
                            new UnlimitedDiskCache(cacheDirT))
                    .memoryCache(new WeakMemoryCache());

            ImageLoaderConfiguration c = config.build();

            imageLoader = ImageLoader.getInstance();

            imageLoader.init(c);
        } catch (Exception e) {

        }

        // --------------------------------------------------------------
    }


    private void setupGridView() {
        // Created on the main thread, so it posts to the main looper; GalleryLoaderThread uses it
        // to get back onto that thread.
        handler = new Handler();

        gridView = (GridView) findViewById(R.id.gridGallery);

        gridView.setFastScrollEnabled(true);
        // A new adapter replaces the old one on every call, so the grid is empty until
        // UpdateListRunnable fills it.
        gridAdapter = new GalleryAdapter(this, imageLoader);
        // The two true flags pause image loading both while the user scrolls and during a fling.
        gridView.setOnScrollListener(
                new PauseOnScrollListener(imageLoader, true, true));

        // With selection off, taps go to openListener and open the image instead of marking it.
        gridAdapter.setSelectionEnabled(false);

        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(openListener);

        noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);

        // A new thread is started on every call; each one posts a single list refresh.
        GalleryLoaderThread gThread = new GalleryLoaderThread();
        gThread.start();

    }
    /**
     * Shows the no-media image only when the adapter has no items, so it must run after setItems.
     */
    private void updateEmptyView() {
        if (gridAdapter.isEmpty()) {
            noMediaImage.setVisibility(View.VISIBLE);
        } else {
            noMediaImage.setVisibility(View.GONE);
        }
    }



    /**
     * Builds one GalleryItem per entry in the folder, with path set to folder + name. For example,
     * "a.png" gives ".../Pictures/WriteText/a.png" when storage is mounted. If the path is not a
     * directory or cannot be listed, the list is returned empty.
     */
    private ArrayList<GalleryItem> loadImageItems() {

        ArrayList<GalleryItem> tmpList = new ArrayList<GalleryItem>();

        try {

            if (isStorageMounted()) {

                currentFolderPath = picturesDir + folderName;
            } else {

                currentFolderPath = getFilesDir() + folderName;
            }

            File folder = new File(currentFolderPath);

            GalleryItem imageItem;

            if (folder.isDirectory()) {

                // File.list returns null on an I/O error; the check below turns that into an empty
                // result.
                fileNames = folder.list();

                if (fileNames != null) {

                    for (String fileName : fileNames) {


                        try {

                            imageItem = new GalleryItem();
                            imageItem.path = (currentFolderPath + fileName);
                            tmpList.add(imageItem);

                        } catch (Exception e) {
                        }

                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Reverses the order that File.list returned. That order is not defined by the platform,
        // so the grid order depends on the file system.
        Collections.reverse(tmpList);

        return tmpList;
    }

    // Check if external storage can be used
    public static boolean isStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only or missing storage makes loadImageItems use
        // internal storage.
        return (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onBackPressed() {
        // The listener is set after show. When the ad closes it loads a new interstitial and then
        // leaves the same way as the branch without an ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    reloadInterstitialAd();
                    Intent in = new Intent(getApplicationContext(), Main2Activity.class);
                    // CLEAR_TOP removes any activities above an existing Main2Activity in the
                    // task, so back navigation does not pile up copies.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);

                    finish();
                }
            });
        } else {
            Intent in = new Intent(getApplicationContext(), Main2Activity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);

            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Both calls pass the same id.
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case R.id.action_settings:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey!Check Out Stylish Name Maker Pro,Stylish Name Maker Pro app allows you to create fresh,beautiful and stylish photo collages. https://play.google.com/store/apps/details?id=com.norsalix.media.stylishnamemaker" );
                startActivity(shareIntent);
                break;
            case R.id.action_rate:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sends the tapped file's path as "ImgUrl" with type 0, the only type for which
     * SingleSelfieView displays the image.
     */
    class ItemOpenListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            GalleryItem item = gridAdapter.itemAt(position);
            Intent i = new Intent(MainActivity.this, SingleSelfieView.class);
            i.putExtra("ImgUrl", item.path);
            i.putExtra("type", 0);
            startActivity(i);
        }
    }

    /**
     * Marks or unmarks the tapped cell through the adapter.
     */
    class ItemSelectListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

                gridAdapter.toggleSelection(view, position);

        }

    }

    // ---------- Loading saved images thread ----------

    class GalleryLoaderThread extends Thread {

        @Override
        public void run() {

            // The looper is quit before Looper.loop(), so loop() returns and the thread ends. The
            // runnable still runs on the main thread, because handler belongs to the main looper.
            Looper.prepare();

            // Only the post happens on this thread; the file listing in the runnable does not run
            // here.
            handler.post(new UpdateListRunnable());

            Looper.myLooper().quit();
            Looper.loop();

        }

        /**
         * Replaces the adapter's items with a fresh listing and then updates the empty image. It
         * runs on the main thread, so it may touch views.
         */
        class UpdateListRunnable implements Runnable {

            public void run() {

                gridAdapter.setItems(loadImageItems());
                updateEmptyView();

            }
        }
    }
}
