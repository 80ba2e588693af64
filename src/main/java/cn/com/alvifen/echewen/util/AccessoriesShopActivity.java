/*
 * Shows six accessory category tiles and, when one is tapped, fetches that category's type list
 * from the server and opens MallDetailsActivity with it. Each tile's listener builds a
 * per-category JSON URL, hands it to loadFittingTypes, then stores the tile's number 1 to 6 in
 * selectedType. loadFittingTypes posts asynchronously. On success it parses the "list" array into
 * maps in typeMaps, turns each map into a FittingTypeBean in fittingTypes, and starts the next
 * screen with the beans, selectedType and the last bean's suptypecodetwo. On failure it shows a
 * toast and opens the same screen with no extras.
 */
package cn.com.alvifen.echewen.util;

import cn.com.alvifen.echewen.data.EcheWenData;
import Bean.FittingTypeBean;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessoriesShopActivity extends FBaseActivity {
    private LinearLayout backLayout;
    private ImageView carCareIcon, decorationIcon, interiorIcon, carPartsIcon, batteryIcon, maintenanceIcon;
    private RelativeLayout carCareLayout, decorationLayout, interiorLayout, carPartsLayout, batteryLayout, maintenanceLayout;
    private String typeCode;
    /**
     * Each successful response assigns a new list here rather than refilling the one already sent,
     * and the whole list goes to the next screen as a single Serializable extra.
     */
    private List<FittingTypeBean> fittingTypes;
    /**
     * Sits between the JSON and the beans. It is cleared at the start of each success callback so
     * entries from an earlier tap don't carry over into the next list.
     */
    private List<Map<String, Object>> typeMaps = new ArrayList<Map<String, Object>>();
    /**
     * Stays 0 until a tile is tapped, then holds 1 to 6 in tile order; it is sent to the next
     * screen as the "key" extra.
     */
    private int selectedType = 0;
    private JSONArray typeArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessories_shop_activity);

        initViews();
        initDatas();
        initViewsOper();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        // Each tile pairs an icon with a layout, and only the layouts get click listeners.
        carCareIcon = ivById(R.id.iv_shop_qichemeirong);
        carCareLayout = (RelativeLayout) findViewById(R.id.layout_shop_qichemeirong);
        decorationIcon = ivById(R.id.iv_shop_gaizhuangzhuangshi);
        decorationLayout = (RelativeLayout) findViewById(R.id.layout_shop_gaizhuangzhuangshi);
        interiorIcon = ivById(R.id.iv_shop_neishizhoubian);
        interiorLayout = (RelativeLayout) findViewById(R.id.layout_shop_neishizhoubian);
        carPartsIcon = ivById(R.id.iv_shop_qichepeijian);
        carPartsLayout = (RelativeLayout) findViewById(R.id.layout_shop_qichepeijian);
        batteryIcon = ivById(R.id.iv_shop_chezaidianqi);
        batteryLayout = (RelativeLayout) findViewById(R.id.layout_shop_chezaidianqi);
        maintenanceIcon = ivById(R.id.iv_shop_yanghuyongping);
        maintenanceLayout = (RelativeLayout) findViewById(R.id.layout_shop_yanghuyongping);
        backLayout = linearLayoutById(R.id.accessories_activity_back);
    }

    @Override
    public void initViewsOper() {

        // Back only finishes this screen, returning to whichever screen opened it.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //车载美容
        carCareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when isFastDoubleClick returns false; otherwise the tap
                // does nothing.
                if (!SceneListSerializer.isFastDoubleClick()) {
					String url = EcheWenData.SERVER_URL + "JSON/fittingtypea001.json";

                    // Setting selectedType after this call still works because the post only
                    // queues the request. Its callbacks are delivered to this main thread after
                    // the click handler has returned, so onSuccess reads 1 here.
                    loadFittingTypes(url);
                    typeCode = "a001";
                    selectedType = 1;
                }

            }
        });
        //车身改装
        decorationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SceneListSerializer.isFastDoubleClick()) {
					String url = EcheWenData.SERVER_URL + "JSON/fittingtypea002.json";

					// Same pattern as the first tile, with category a002 and number 2.
					loadFittingTypes(url);
                    typeCode = "a002";
                    selectedType = 2;
                }

            }
        });
        //内室
        interiorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SceneListSerializer.isFastDoubleClick()) {
					String url = EcheWenData.SERVER_URL + "JSON/fittingtypea003.json";

					// Same pattern, with category a003 and number 3.
					loadFittingTypes(url);
                    typeCode = "a003";
                    selectedType = 3;
                }

            }
        });
        carPartsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SceneListSerializer.isFastDoubleClick()) {
					String url = EcheWenData.SERVER_URL + "JSON/fittingtypea004.json";

					// Same pattern, with category a004 and number 4.
					loadFittingTypes(url);
                    typeCode = "a004";
                    selectedType = 4;
                }

            }
        });
        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SceneListSerializer.isFastDoubleClick()) {
					String url = EcheWenData.SERVER_URL + "JSON/fittingtypea005.json";

					// Same pattern, with category a005 and number 5.
					loadFittingTypes(url);
                    typeCode = "a005";
                    selectedType = 5;
                }

            }
        });
        maintenanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SceneListSerializer.isFastDoubleClick()) {
					String url = EcheWenData.SERVER_URL + "JSON/fittingtypea006.json";

					// Same pattern, with category a006 and number 6.
					loadFittingTypes(url);
                    typeCode = "a006";
                    selectedType = 6;
                }

            }
        });

    }

    /**
     * Sends a POST with no body to url, and the handler both parses the reply and navigates. The
     * caller only supplies the URL and must set selectedType before the reply arrives.
     */
    private void loadFittingTypes(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply bytes are decoded with the platform's default charset.
                String typeJson = new String(responseBody);
                if (typeMaps != null) {
                    typeMaps.clear();
                }
                fittingTypes = new ArrayList<FittingTypeBean>();
                try {
                    JSONObject typeJO = new JSONObject(typeJson);
                    // getString throws if "list" is missing, which jumps to the catch and opens
                    // nothing. An empty or blank string also opens nothing.
                    String jsonTypeList = typeJO.getString("list");
                    if (jsonTypeList != null && !"".equals(jsonTypeList.trim())) {
                        typeArray = new JSONArray(jsonTypeList);
                        for (int i = 0; i < typeArray.length(); i++) {
                            // Every entry must carry all five keys. A missing key throws and
                            // aborts the whole list, so a partial list is never sent.
                            JSONObject jo = typeArray.getJSONObject(i);
                            String typecodetwo = jo.getString("typecodetwo");
                            String typenametwo = jo.getString("typenametwo");
                            String suptypecodetwo = jo.getString("suptypecodetwo");
                            String typecodethree = jo.getString("typecodethree");
                            String typenamethree = jo.getString("typenamethree");

                            Map<String, Object> typeJMap = new HashMap<String, Object>();
                            typeJMap.put("typecodetwo", typecodetwo);
                            typeJMap.put("typenametwo", typenametwo);
                            typeJMap.put("suptypecodetwo", suptypecodetwo);
                            typeJMap.put("typecodethree", typecodethree);
                            typeJMap.put("typenamethree", typenamethree);
                            typeMaps.add(typeJMap);
                        }
                        // After the loop this points at the last bean built, and the
                        // suptypecodetwo extra below comes from it. For example, three entries
                        // give three beans, and the third one's suptypecodetwo is sent.
                        FittingTypeBean fittingType = null;
                        for (int i = 0; i < typeMaps.size(); i++) {
                            fittingType = new FittingTypeBean();
                            if (typeMaps.get(i).get("typecodetwo") != null) {
                                fittingType.setTypecodetwo(typeMaps.get(i).get("typecodetwo").toString());
                                Log.e("xyz二级类型ｃｏｄｅ", "typecodetwo"+typeMaps.get(i).get("typecodetwo").toString());
                            }
                            if (typeMaps.get(i).get("typenametwo") != null) {
                                fittingType.setTypenametwo(typeMaps.get(i).get("typenametwo").toString());

                            }
                            if (typeMaps.get(i).get("suptypecodetwo") != null) {
                                fittingType.setSuptypecodetwo(typeMaps.get(i).get("suptypecodetwo").toString());//二级上级编号

                            }
                            if (typeMaps.get(i).get("typecodethree") != null) {
                                fittingType.setTypecodethree(typeMaps.get(i).get("typecodethree").toString());

                            }
                            if (typeMaps.get(i).get("typenamethree") != null) {
                                fittingType.setTypenamethree(typeMaps.get(i).get("typenamethree").toString());

                            }
                            fittingTypes.add(fittingType);
                        }
                        // an empty list, like no list, opens nothing: the category screen needs a type
                        if (fittingType == null) {
                            return;
                        }
                        // The next screen receives three extras: "key" with the tile number, "ftb"
                        // with the full bean list, and "suptypecodetwo" from the last bean.
                        Intent intent = new Intent();
                        intent.putExtra("key",selectedType);
                        intent.setClass(AccessoriesShopActivity.this, MallDetailsActivity.class);
                        intent.putExtra("ftb", (Serializable) fittingTypes);
                        intent.putExtra("suptypecodetwo",fittingType.getSuptypecodetwo());

                        startActivity(intent);

                    }


                } catch (JSONException e) {
                    // A malformed reply is only logged, and the user stays on this screen with no
                    // message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(AccessoriesShopActivity.this, "请求失败", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent();
                intent.setClass(AccessoriesShopActivity.this,MallDetailsActivity.class);
                startActivity(intent);
            }
        });
    }
}
