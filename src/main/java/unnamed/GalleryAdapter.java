/*
 * Feeds a GridView from a list of GalleryItem paths. It builds 120dp image cells and hands each
 * path to the image loader as a file URI. Selection is a flag kept on each item. toggleSelection
 * flips the flag and dims the tapped view at once, and getView applies the same alpha again when a
 * cell is recycled. setItems swaps the whole list and refreshes the grid.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells of saved pictures, each shown through the {@link ImageLoader}. A selected cell is
 * dimmed.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader loader;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list itself, so
     * later changes to that list appear at the next refresh.
     */
    private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
    private boolean selectionEnabled;

    public GalleryAdapter(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    public void setItems(ArrayList<GalleryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public GalleryItem itemAt(int position) {
        return items.get(position);
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public void toggleSelection(View view, int position) {
        // While selection is off, taps change neither the flag nor the alpha.
        if (selectionEnabled) {
            GalleryItem item = items.get(position);
            item.selected = !item.selected;
            view.setAlpha(item.selected ? 0.5f : 1f);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only a new view gets its scale type and size.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 120dp in pixels, for example 240 at density 2.0. The width fills the column.
            int size = (int) (120 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
        }
        GalleryItem item = items.get(position);
        image.setAlpha(item.selected ? 0.5f : 1f);
        loader.displayImage("file://" + item.path, image);
        return image;
    }
}
