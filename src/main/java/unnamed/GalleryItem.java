/*
 * A picture's file path plus the selection flag that GalleryAdapter flips and reads for dimming.
 */
package unnamed;

/**
 * One picture in a {@link GalleryAdapter}.
 */
public class GalleryItem {

    public String path;
    boolean selected;
}
