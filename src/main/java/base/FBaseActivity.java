/*
 * A FragmentActivity base that gives subclasses empty setup hooks, typed shortcuts over
 * findViewById and one-line toast helpers. The hooks do nothing here, so a subclass overrides them
 * and calls them in its own order.
 */
package base;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FBaseActivity extends FragmentActivity {
    public void initViews() {
    }
    public void initDatas() {
    }
    public void initViewsOper() {
    }
    /**
     * Each typed lookup casts the result of findViewById, so an id bound to a different widget
     * type throws ClassCastException, and an id not in the layout returns null.
     */
    public TextView tvById(int id) {
        return (TextView) findViewById(id);
    }
    public Button buttonById(int id) {
        return (Button) findViewById(id);
    }
    public EditText etById(int id) {
        return (EditText) findViewById(id);
    }
    public ImageView ivById(int id) {
        return (ImageView) findViewById(id);
    }
    public LinearLayout linearLayoutById(int id) {
        return (LinearLayout) findViewById(id);
    }



    /**
     * 短时间显示Toast
     *
     * @param info 显示的内容
     */
    public void ShortToast(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param info 显示的内容
     */
    public void LongToast(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }
}
