/*
 * Static state shared by every screen; callers keep loadedCount in step with items.
 */
package view;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for upload (at most 9) and how many of them the grid has shown so far.
 */
public class SelectedImages {
    public static List<ImageItem> items = new ArrayList<ImageItem>();
    public static int loadedCount = 0;
}
