/*
 * Fragment base whose helpers look views up inside the fragment's own root view and cast them to
 * TextView or ImageView.
 */
package base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Base fragment of the home tabs: view lookups in the fragment's own view, like FBaseActivity. */
public class FBaseFragment extends Fragment {
    public View findViewById(int id) {
        // getView is null before the fragment's view is created and after it is destroyed, so a
        // lookup at those times returns null rather than throwing.
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
    /**
     * The cast throws ClassCastException when the id belongs to another kind of view.
     */
    public TextView tvById(int id) {
        return (TextView) findViewById(id);
    }
    public ImageView ivById(int id) {
        return (ImageView) findViewById(id);
    }
}
