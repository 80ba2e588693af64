/*
 * Static list shared by every screen that uses it; callers add, remove and finish the entries
 * themselves.
 */
package view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the photo-upload flow, so they can all be finished together.
 */
public class ActivityStack {
    public static List<Activity> activities = new ArrayList<Activity>();
}
