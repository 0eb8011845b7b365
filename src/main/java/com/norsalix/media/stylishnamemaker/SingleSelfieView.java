/*
 * Shows one saved image full screen, with delete and share buttons. onCreate configures the shared
 * image loader and reads the "ImgUrl" path and "type" from the intent; it displays the file only
 * when type is 0. Delete asks for confirmation first. A successful File.delete sets the static
 * imageDeleted flag, which MainActivity.onStart reads to reload its grid, and then closes this
 * screen. Share sends the file as an attachment through an app chooser.
 */
package com.norsalix.media.stylishnamemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import unnamed.CrashReporter;

public class SingleSelfieView extends Activity implements View.OnClickListener {

    /**
     * Static, so it is shared with MainActivity for as long as the process lives; MainActivity
     * resets it after reloading.
     */
    public static boolean imageDeleted = false;
    /**
     * subFolder is changed only when the type extra is 1. imgUrl stays null when no extras arrive.
     */
    private String subFolder = "/writting/", imgUrl = null;
    private ImageView mainImage;
    RelativeLayout bottomMenu;
    private ImageView deleteButton, mailButton;
    /**
     * Resolved once, when the activity object is constructed.
     */
    private String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
    // Imageloader to load images
    private ImageLoader imageLoader;
    /**
     * Bundle.getInt returns 0 when "type" is absent, so a missing extra counts as type 0.
     */
    private int imageType;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail);
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        initImageLoader();
        bottomMenu = (RelativeLayout) findViewById(R.id.menuBottom);
        bottomMenu.bringToFront();
        mainImage = (ImageView) findViewById(R.id.mainImageView);
        deleteButton = (ImageView) findViewById(R.id.delButton);
        mailButton = (ImageView) findViewById(R.id.mailButton);

        Bundle bundle = getIntent().getExtras();
        // Without extras imgUrl stays null, so no image is requested and the view keeps its layout
        // default.
        if (bundle != null) {
            imgUrl = bundle.getString("ImgUrl");
            imageType = bundle.getInt("type");

            if (imageType == 1) {
                subFolder = "/AppslockEncryption/";
            }

        }

        if (imgUrl != null) {
            if (imageType == 0) {

                try {

                    imageLoader.displayImage("file://" + imgUrl,
                            mainImage, new ImageLoadListener());

                } catch (Exception ex) {
                }
            }
        }

        deleteButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from both buttons arrive here and are routed by view id; other ids do nothing.
        switch (v.getId()) {
            case R.id.delButton:
                confirmDelete();
                break;
            case R.id.mailButton:
                shareImage();
                break;
        }

    }


    /**
     * Builds an ACTION_SEND intent with the image file as EXTRA_STREAM and fixed recipient,
     * subject and body extras. The second setType replaces the first, so the intent goes out as
     * image/JPEG. Any exception is shown as a long toast with its text.
     */
    private void shareImage() {
        try {
              Uri uri = Uri.fromFile(new File(imgUrl));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("Selfie Camera with Effects Available now..Play Link");
            int startIndex = ssb.length();
            String str = "";
            ssb.append(str);
            ssb.setSpan(new URLSpan(str), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"someone@mail.example",str});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sample mail");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, ssb);
             intent.setType("text/html");
            intent.setType("image/JPEG");
            startActivity(Intent.createChooser(intent, "Send mail client :"));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only the Yes button leads to a delete; Cancel just closes the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("Remove Option!");
        ab.setMessage("Are You sure to want to deleted ?");
        ab.setPositiveButton("Yes", new DeleteListener());
        ab.setNegativeButton("Cancel", new CancelListener());
        ab.create().show();
    }

    // ---------- Delete button will delete the shown image file ----------

    class DeleteListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is closed first. If delete returns false, the screen stays open with no
            // message and the flag stays unset.
            dialog.cancel();

            if (new File(imgUrl).delete()) {
                imageDeleted = true;
                finish();
            }

        }
    }

    // --------- Cancel delete then just cancel the dialog --------------

    class CancelListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Puts the no_media drawable in place as soon as loading starts; the loader replaces it once
     * the bitmap is decoded.
     */
    class ImageLoadListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View ui) {
            mainImage.setImageResource(R.drawable.no_media);
            super.onLoadingStarted(imageUri, ui);

        }
    }

    /**
     * Same configuration as MainActivity's loader. Both act on the single ImageLoader instance,
     * and any exception leaves imageLoader as it was.
     */
    private void initImageLoader() {
        // --------------------------------------------------------------
        try {
            final String imageCacheDir = "/.temp_tmp";
            File cacheDir = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + imageCacheDir);
            cacheDir.mkdirs();

            // ex = sdcard/.temp_tmp

            File cacheDirT = StorageUtils.getOwnCacheDirectory(this, cacheDir.getAbsolutePath());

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
}
