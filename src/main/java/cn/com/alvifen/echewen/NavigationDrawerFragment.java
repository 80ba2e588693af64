/*
 * Builds the side drawer panel: a three-row menu list (home, my order, about), a header with a
 * round avatar and a user-name text, and a login button. onCreateView inflates and fills the list.
 * setUp must be called by the host activity once its views exist; it wires the drawer, the
 * avatar's log-out dialog and the login button, and reads the stored user from the application
 * object. Row taps go through selectItem, which checks the row, closes the drawer and reports the
 * position to the host, held as mCallbacks between onAttach and onDetach. onResume refreshes the
 * header whenever a user is stored.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.CircleImageView;
import cn.com.alvifen.echewen.data.EcheWenData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment
{

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentSelectedPosition.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks
    {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Assigned in setUp and null before it, which is why isDrawerOpen and selectItem check it.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * The view found in setUp by the fragment id the host passes; it is the drawer child that
     * closeDrawer and isDrawerOpen act on.
     */
    private View mFragmentContainerView;

    /**
     * Position of the last row passed to selectItem; 0 is the home row.
     */
    private int mCurrentSelectedPosition = 0;


    /**
     * Application-wide state holding the signed-in user; only setUp assigns it, so setUp must run
     * before a row is tapped or onResume runs, since both read it.
     */
    private EcheWenData app;
    /**
     * Found in the host activity's layout, not in this fragment's own view, so it exists only if
     * the activity's layout contains it.
     */
    private Button loginButton;


    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(false);
    }


    /**
     * Avatar from the activity layout, set in setUp and used again by onResume and the log-out
     * dialog.
     */
    private CircleImageView photoView;
    /**
     * Header and footer whose layout-param heights are subtracted from the screen height to size
     * the list.
     */
    private RelativeLayout headLayout, footLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ListView) layout.findViewById(R.id.left_listView);

        headLayout = (RelativeLayout) layout.findViewById(R.id.left_header);
        footLayout = (RelativeLayout) layout.findViewById(R.id.left_footer);

        mDrawerListView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 1 is the second map added below, "my order"; it needs a stored user
                // with a non-null user name, otherwise a notice dialog appears and the selection
                // is left unchanged. Rows 0 and 2 are selected directly.
                if((1 == position) && ((null == app.getUserInfo()) || (null == app.getUserInfo().getUserName()))){
                    showNotLoggedInDialog();
                }else{
                    selectItem(position);
                }
            }
        });

        // The order of the adds fixes the positions: 0 home, 1 my order, 2 about; the adapter
        // copies "subject" into tvitem and the "image" resource id into imgitem.
        List<Map<String, Object>> functionList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("subject", getString(R.string.homePage));
        map.put("image", R.mipmap.left_chenwen_07);
        functionList.add(map);

        map = new HashMap<String, Object>();
        map.put("subject", getString(R.string.myOrder));
        map.put("image", R.mipmap.left_chenwen_10);
        functionList.add(map);

        map = new HashMap<String, Object>();
        map.put("subject", getString(R.string.aboutEche));
        map.put("image", R.mipmap.left_chenwen_18);
        functionList.add(map);


        // getActionBarCompat casts the activity to ActionBarActivity, so the host must be one for
        // the list to be built.
        SimpleAdapter adapter = new SimpleAdapter(getActionBarCompat()
				.getThemedContext(), functionList, R.layout.list_view_item_style,
                                new String[]{"subject", "image"}, new int[]{R.id.tvitem, R.id.imgitem});
        mDrawerListView.setAdapter(adapter);

        //计算draweListView的高度，通过获取headlayout的高和footlayout的高，减去状态栏的高度

        layout.post(new Runnable(){
            @Override
            public void run() {
                // Runs from the view's message queue after onCreateView returns. List height =
                // screen height minus footer and header heights minus 132; e.g. a 1920 px screen
                // with a 200 px footer and a 300 px header gives 1920 - 200 - 300 - 132 = 1288.
                // The layout-param heights are pixel sizes only when the XML gives fixed values,
                // since MATCH_PARENT and WRAP_CONTENT are the negative constants -1 and -2.
                int[] size = screenSize();
                System.out.println(footLayout.getLayoutParams().height+":leftFooter.getLayoutParams().height");
                System.out.println(footLayout.getLayoutParams().height+":leftFooter.getLayoutParams().height");
                mDrawerListView.getLayoutParams().height = size[1]-footLayout.getLayoutParams().height - headLayout.getLayoutParams().height-132;
                // Writing the height field does not trigger a new measure pass by itself;
                // requestLayout does.
                mDrawerListView.requestLayout();
            }
        });


        return layout;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp, while mDrawerLayout is still null.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {

        // The login button, avatar and phone text are looked up in the activity's view tree, so
        // they must already exist there when setUp is called.
        app = (EcheWenData) getActivity().getApplication();
        loginButton = (Button) getActivity().findViewById(R.id.button_login);

        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        //这个灰色背景
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActionBarCompat();

        // The support action bar is hidden, but its themed context is still used for the list rows
        // and the log-out dialog.
        actionBar.hide();


        // 头像加点击事件
        photoView = (CircleImageView) getActivity().findViewById(R.id.circlePhoto);
        // With a stored user, a tap asks whether to log out; without one it only closes the
        // drawer.
        photoView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(app.getUserInfo() != null){
                    // 确认后退出当前账号
                    new AlertDialog.Builder(getActionBarCompat().getThemedContext())
                            .setTitle("退出").setMessage("退出当前账号")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Clears both the user object and its JSON, then writes the cleared
                            // state to shared preferences, restores the default avatar, shows the
                            // login button with a new click handler and hides the phone text.
                            app.setUserInfo(null);
                            app.setUserInfoJson(null);
                            app.writeSharedPreferences();
                            photoView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.left_4634_03));
                            loginButton.setVisibility(Button.VISIBLE);
                            loginButton.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v){
                                    // getLocalClassName gives the activity's class name relative
                                    // to the package; only on HomeActivity does the button open
                                    // SignInActivity and finish the host, while elsewhere it just
                                    // closes the drawer.
                                    if("HomeActivity".equals(getActivity().getLocalClassName())){
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity().getApplicationContext(), SignInActivity.class);
                                        System.out.println("login 20150721");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
                                        getActivity().finish();
                                    }else{
                                        //否则关闭menu
                                        mDrawerLayout.closeDrawer(mFragmentContainerView);
                                    }
                                }
                            });
                            phoneView.setVisibility(TextView.GONE);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Log.i("alertdialog", " 请保存数据！");
                        }
                    }).show();
                }else{
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
            }
        });


        // Sets the starting header: with a stored user it shows the user name and the logged-in
        // avatar and hides the button; without one the button keeps its layout visibility and
        // receives the sign-in handler.
        if(app.getUserInfo() != null){
            phoneView = (TextView)getActivity().findViewById(R.id.persionPhone);
            phoneView.setText(app.getUserInfo().getUserName());

            loginButton.setVisibility(Button.GONE);
            phoneView.setVisibility(TextView.VISIBLE);
            photoView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.left_userphoto_login));
        }else{
            if(loginButton != null)
            {
                loginButton.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v){
                        if("HomeActivity".equals(getActivity().getLocalClassName())){
                            Intent intent = new Intent();
                            intent.setClass(getActivity().getApplicationContext(), SignInActivity.class);
                            System.out.println("login 20150721");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
                            getActivity().finish();
                        }else{
                            //否则关闭menu
                            mDrawerLayout.closeDrawer(mFragmentContainerView);
                        }
                    }

                });
            }




        }
    }

    /**
     * Assigned only where a stored user is found, in setUp or onResume.
     */
    private TextView phoneView; //手机电话

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the logged-in branch of setUp, so a user who signed in while this screen was
        // hidden appears on return; the logged-out state is not reset here.
        if(app.getUserInfo() != null){
            phoneView = (TextView)getActivity().findViewById(R.id.persionPhone);
            phoneView.setText(app.getUserInfo().getUserName());
            loginButton.setVisibility(Button.GONE);
            phoneView.setVisibility(TextView.VISIBLE);
            photoView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.left_userphoto_login));
        }
    }

    private void selectItem(int position)
    {
        // The position is stored for onSaveInstanceState; each later step is null-guarded because
        // selectItem can run before setUp or after onDetach.
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null)
        {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null)
        {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null)
        {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // Fails at attach time with a clear message when the host does not implement the
            // interface, instead of failing later at the first row tap.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped so selectItem does not call back into an activity that has been detached.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration to the drawer toggle component, when there is one.
        if (mDrawerToggle != null)
        {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        if (mDrawerLayout != null && isDrawerOpen())
        {
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (mDrawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        if (item.getItemId() == R.id.action_example)
        {
            Toast.makeText(getActivity(), "Example action.",
                    Toast.LENGTH_SHORT)
                    .show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the support action bar of the hosting activity.
     */
    private ActionBar getActionBarCompat(){
        // Throws ClassCastException if the host is not an ActionBarActivity.
        return ((ActionBarActivity )getActivity()).getSupportActionBar();
    }

    /**
     * 读取屏幕高度
     */
    public int[] screenSize() {
        // Returns {width, height} of the default display in pixels; only index 1 is read, by the
        // list-height calculation.
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                getActivity().WINDOW_SERVICE);
        int[] size = new int[2];
        size[0] = wm.getDefaultDisplay().getWidth();
        size[1] = wm.getDefaultDisplay().getHeight();
        return size;
    }


    protected void showNotLoggedInDialog(){
        // One-button notice; confirming only dismisses it and does not navigate anywhere.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您未登录，请先登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
