/*
 * Shows the signed-in user's avatar, name and phone, and lets the user replace the avatar from the
 * gallery or the camera. Tapping the avatar row opens a dialog that starts request 0 or 1.
 * onActivityResult turns the reply into a bitmap, shrinks it with BitmapUtil, writes it as a JPEG
 * under headDir, shows it, and starts uploadTask on a new thread. uploadUserIcon posts that file
 * as multipart data and, on a "success" status, stores the returned src in the application's user
 * bean. onResume refreshes name and phone from the application each time the screen returns and
 * opens sign-in when no user list is present.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

import view.BitmapUtil;
import view.ImageLoaderHelper;
import view.MyImageView;

public class AccountInfoActivity extends FBaseActivity {
    private MyImageView userIconView;// 用户头像
    private ImageView backButton;
    private RelativeLayout nameLayout, userIconLayout;
    private TextView nameText, phoneText;

    private EcheWenData appData;
    private UserBean userBean;
    private List<UserBean> userList;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private final String sysInfoFileName = "sys_info.xml";
    private FileOutputStream outStream;

    /**
     * Both are set when a photo comes back. iconFile is the JPEG that uploadUserIcon later reads
     * through iconPath.
     */
    private File headDir , iconFile;

    /**
     * These are the query parameters for the upload, filled at the start of uploadUserIcon.
     */
    private String userCode, dbName, latitude, longitude, osName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountinfo);

        initViews();
        initDatas();
        initViewsOper();
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initViews() {
        userIconView = (MyImageView) ivById(R.id.activity_accountinfo_usericon);
        backButton = ivById(R.id.activity_accountinfo_back);
        nameLayout = (RelativeLayout) findViewById(R.id.activity_accountinfo_layout_name);
        nameText = tvById(R.id.activity_accountinfo_name);
        phoneText = tvById(R.id.tv_phonenumber);

        appData = (EcheWenData) AccountInfoActivity.this.getApplication();
        userIconLayout = (RelativeLayout) findViewById(R.id.relayout_usericon);
    }

    @Override
    public void initViewsOper() {



        // The avatar is loaded only when the current user has a non-empty icon URL; otherwise the
        // layout's default image stays.
        userBean = EcheWenData.getApplic().getUserBean();
        if (userBean != null && userBean.getUsericon() != null && !userBean.getUsericon().equals("")) {
            System.out.println("用户头像" + userBean.getUsericon());
            String uriPath = userBean.getUsericon();// 用户头像
            imageLoader = ImageLoaderHelper.getInstance(AccountInfoActivity.this);
            imageLoader.displayImage(uriPath, userIconView, displayOptions);
        }

        userIconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gallery button starts request 0 and the camera button request 1, and
                // onActivityResult accepts only these two codes.
                AlertDialog.Builder myBuilder = new AlertDialog.Builder(AccountInfoActivity.this);
                myBuilder.setTitle("选择头像");
                myBuilder.setMessage("你确定自定义头像吗？");

                myBuilder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks for any image type and passes crop extras for a square 240 by 240
                        // result. A gallery app that ignores these extras may return only a Uri,
                        // which onActivityResult also reads.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra("return-data", true);
                        intent.setType("image/*");
                        intent.putExtra("crop", "circleCrop");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 240);
                        intent.putExtra("outputY", 240);
                        startActivityForResult(intent, 0);
                    }
                });

                myBuilder.setPositiveButton("相机", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Without an output file, the camera reply carries a small bitmap under
                        // the "data" extra.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 1);
                    }
                });
                myBuilder.show();
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back to FHomeActivity with "fragment" set to -2, then finishes this screen
                // so it is not left on the back stack.
                Intent intent = new Intent(AccountInfoActivity.this, FHomeActivity.class);
                intent.putExtra("fragment", -2);
                startActivity(intent);

                finish();
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountInfoActivity.this, ModifyNameActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Holds the last picked or captured picture after it has been written to disk and shown.
     */
    Bitmap photo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests 0 and 1 are accepted, and the reply must carry either a Uri or a "data"
        // bitmap. For example, a camera reply with only the bitmap passes through the second half
        // of the test, and a gallery reply with only a Uri passes through the first.
        if ((requestCode == 1 || requestCode == 0) && data != null && (data.getData() != null || data.getExtras() != null && data.getExtras().get("data") != null)) {
            //处理返回的照片（相册只返回图片的 Uri 时从 Uri 读取）
            try {
                // An inline bitmap is used ahead of the Uri when both are present. If reading the
                // Uri throws FileNotFoundException, nothing is saved, shown or uploaded.
                photo = data.getExtras() != null && data.getExtras().get("data") != null ? (Bitmap) data.getExtras().get("data")
                        : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // The bitmap returned by BitmapUtil.bitmap100K, not the original, is what gets saved,
            // shown and uploaded.
            photo = BitmapUtil.bitmap100K(photo, 100);
            //创建存放头像文件目录
            headDir = new File("mnt/sdcard/user/userhead");

            if (!headDir.exists()) {
                headDir.mkdirs();
            }
            iconFile = new File(headDir.getAbsolutePath(), iconFileName);//搞一个文件 写输出流去
            // Any previous avatar file is removed, so the new JPEG sits at the path that iconPath
            // names.
            if (iconFile.exists()) {
                iconFile.delete();
            }
            try {
                outStream = new FileOutputStream(iconFile);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);//(格式, 质量0~100, 文件输出流)
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The new picture is shown before the upload starts, so the screen changes even if the
            // upload later fails.
            userIconView.setImageBitmap(photo);


            //上传头像至服务器
            new Thread(uploadTask).start();
        }

    }

    /**
     * Runs the upload off the main thread because uploadUserIcon does blocking file and network
     * I/O. It is started only after the JPEG has been written.
     */
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            uploadUserIcon();
        }
    };
    /**
     * iconPath must name the same file that onActivityResult builds from headDir and iconFileName,
     * because the upload reads from iconPath. Changing one without the other uploads a stale or
     * missing file.
     */
    private String iconFileName = "usericon.jpeg";
    private String iconPath = "mnt/sdcard/user/userhead/usericon.jpeg";

    /**
     * Builds a multipart/form-data POST by hand with a single part named uploadFileInput that
     * holds the JPEG, then reads the JSON reply. A "success" status stores the returned src as the
     * user's icon.
     */
    private void uploadUserIcon() {
        String result;
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        try {
            osName = "Android";
            longitude = "10.00";
            latitude = "10.00";
            userList = EcheWenData.getApplic().getUblist();
            // The loop leaves userCode set to the last entry's code; with one user in the list,
            // that is that user's code.
            for (int i = 0; i < userList.size(); i++) {
                userCode = userList.get(i).getSysfrontusercode();
            }

            dbName = "sysfrontuserinfo";
            // With userCode "u1", the suffix reads
            // ?sysfrontusercode=u1&dbname=sysfrontuserinfo&latitude=10.00&longitude=10.00&dbname=sysfrontuserinfo.
            String uploadSuffix = "?sysfrontusercode=" + userCode + "&dbname="
                    + dbName + "&latitude=" + latitude + "&longitude="
                    + longitude + "&dbname=" + dbName;

            String uploadURL = EcheWenData.SERVER_URL + "FileUpload" + uploadSuffix;
            URL url = new URL(uploadURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the one written around the part below, or the server cannot
            // split the body.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

            // The body is a "--*****" line, the part header with the file name, a blank line, the
            // raw file bytes, and then a closing "--*****--" line. Each line ends in CRLF.
            outputStream.writeBytes(twoHyphens + boundary + end);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadFileInput\";filename=\""
                    + iconFileName + "\"" + end);
            outputStream.writeBytes(end);
            FileInputStream fileInputStream = new FileInputStream(iconPath);
            int bufferSize = 1024;

            byte[] buffer = new byte[bufferSize];
            int length = -1;

            // Copies the file in 1024-byte chunks, writing only as many bytes as each read
            // returned.
            while ((length = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.writeBytes(end);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);
            fileInputStream.close();
            outputStream.flush();
            // getInputStream waits for the reply. An HTTP error status throws here and lands in
            // the catch, which shows the failure toast.
            InputStream is = connection.getInputStream();
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // The first flag keeps a separator from being placed before the first line, so a
            // one-line reply is parsed unchanged.
            boolean first = true;
            String line;

            while ((line = reader.readLine()) != null) {
                // 说明j接着读取到数据
                if (first)
                    first = false;
                else
                    builder.append(System.getProperty("line.separator"));

                builder.append(line);
            }

            result = builder.toString();
            JSONObject jsonResult = new JSONObject(result);
            // getString throws when status is missing, which also ends in the catch. A status
            // other than "error" or "success" does nothing.
            String status = jsonResult.getString("status");

            if (status.equals("error")) {
                // 上传在后台线程运行，提示需回到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AccountInfoActivity.this, "图片上传失败,请重新尝试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            if (status.equals("success")) {
                String userIconPath = jsonResult.getString("src");
                // userBean is the bean read from the application in initViewsOper or onResume.
                // Writing it back puts the new icon URL into the application's user bean.
                userBean.setUsericon(userIconPath);
                EcheWenData.getApplic().setUserBean(userBean);
            }

            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AccountInfoActivity.this, "图片上传失败,请重新尝试！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Runs every time the screen comes back to the front, for example after
        // ModifyNameActivity, so the name and phone reflect the application's current data.
        super.onResume();

        userList = EcheWenData.getApplic().getUblist();

        // With no user list, the sign-in screen is opened on top of this one, which is not
        // finished.
        if (userList == null) {
            startActivity(new Intent(AccountInfoActivity.this, SignInActivity.class));
        } else {
            for (int i = 0; i < userList.size(); i++) {

                if (userList.get(i).getUserphone() == null) {
                    startActivity(new Intent(AccountInfoActivity.this, SignInActivity.class));
                }
                // Runs even when the phone is null and sign-in was just started. With several
                // entries, the last entry's phone is the one left on screen.
                phoneText.setText(userList.get(i).getUserphone());
            }
        }

        userBean = EcheWenData.getApplic().getUserBean();

        if (userBean != null) {
            nameText.setText(userBean.getUsername());
        }
    }

}
