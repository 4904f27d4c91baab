/*
 * Lets a vendor edit their saved address and send it to the server. The address has three parts: a
 * region chosen in a city picker, a street chosen on a wheel popup, and a free-text detail line.
 * On start, saved values from DataSave fill the fields. getStreetData looks up the street list for
 * the current province, city and district in an address JSON asset, and shopStreet shows that
 * list. The picker callback and the popup write the shared fields province, city, district and
 * street, which are then read when the update request is built. Municipalities are stored with the
 * city "市辖区", and each step translates between that value and what the picker uses.
 */
package com.garvavex.shoes.Personal;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.WheelView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 地址修改Activity
 */
public class PersonalVendorAddressActivity extends AppCompatActivity implements CityPicker.OnCityItemClickListener {

    /**
     * Rebuilt on every tap of the area row, seeded with the current selection.
     */
    private CityPicker mCityPicker;

    /**
     * These defaults are replaced in init() by the saved values, so they only matter before it
     * runs.
     */
    private String province = "浙江省";
    private String city = "杭州市";
    private String district = "萧山区";
    private String street = "";
    private LoadingDialog progressDialog;
    private NetResource mNetResource;

    /**
     * Street names for the current district; the same list is handed to the wheel popup.
     */
    private List<String> mStreetListData;
    /**
     * Parsed address.json, nested as province → city → district → street list; it is loaded on
     * first use and reused afterwards.
     */
    private Map<String, Object> areaMap;
    /**
     * Position of the current street in mStreetListData, or 0 when it is not found; the wheel
     * preselects it.
     */
    private int index = 0;

    @BindView(R.id.personal_vendor_address_area) TextView mArea;
    @BindView(R.id.personal_vendor_address_street) TextView mStreet;
    @BindView(R.id.personal_vendor_address_address) EditText mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with FinishContainer; onDestroy removes the registration.
        FinishContainer.getInstance().addActivity(this);

        setContentView(R.layout.activity_personal_vendor_address);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xffffffff);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        progressDialog = new LoadingDialog(this);
        // Concatenating with "" turns whatever DataSave returns into a String. Note that the
        // district is stored under the key "area".
        province = DataSave.get(this, "province", "")+"";
        city = DataSave.get(this, "city", "")+"";
        district = DataSave.get(this, "area", "")+"";
        street = DataSave.get(this, "street", "")+"";
        mAddress.setText(DataSave.get(this, "address", "")+"");
        mStreet.setText(street);
        // For a municipality the stored city is "市辖区" and is left out of the shown area, e.g.
        // province 上海市 with district 浦东新区 shows 上海市浦东新区.
        if (city.equals("市辖区")) {
            mArea.setText(province + district);
        } else {
            mArea.setText(province + city + district);
        }
        // Street data is loaded only when a province is saved, because the lookup needs the
        // province, city and district keys.
        if (province.length() > 0) {
            getStreetData();
        }
        mNetResource = new NetResource(this);
    }

    /**
     * 获取街道数据
     */
    private void getStreetData() {
        // Reset first, so a street that matches nothing falls back to the first entry.
        index = 0;
        if (areaMap == null) {
            String json = StringUtils.getJson(this,"address.json");
            Gson gson = new Gson();
            areaMap = gson.fromJson(json,new TypeToken<Map<String,Object>>(){}.getType());
        }
        // The lookup uses city exactly as stored, so for a municipality the key is "市辖区".
        Map<String, Object> map1 = (Map<String, Object>) areaMap.get(province);
        Map<String, Object> map2 = (Map<String, Object>) map1.get(city);
        mStreetListData = (List<String>) map2.get(district);
        // Exact-name linear search; the loop stops at the first match.
        for (int i = 0; i < mStreetListData.size(); i++) {
            if (mStreetListData.get(i).equals(street)) {
                index = i;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity goes away, since a dialog left showing
        // on a destroyed activity causes a leaked-window error.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 点击监听方法
     */
    @OnClick({R.id.personal_vendor_address_back,  R.id.personal_vendor_address_area_layout, R.id.personal_vendor_address_street_layout, R.id.personal_vendor_address_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_vendor_address_back: finish(); break;
            // Hides any keyboard the detail EditText may have opened before the picker appears.
            case R.id.personal_vendor_address_area_layout:(( InputMethodManager ) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mArea.getWindowToken(), 0);
                // For a municipality the picker is seeded with province as its city, because the
                // stored "市辖区" is not a name the picker knows; onSelected maps 北京市 and the others
                // back to it.
                mCityPicker = new CityPicker.Builder(this)
                        .textSize(20).title("所在地区")
                        .province(province).city("市辖区".equals(city)?province:city).district(district)
                        .build();
                mCityPicker.setOnCityItemClickListener(this);
                mCityPicker.show();
                break;
            case R.id.personal_vendor_address_street_layout: (( InputMethodManager ) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mStreet.getWindowToken(), 0);
                // Streets need a concrete district, so an empty area or the district "其他" stops
                // here with a message.
                if (mArea.getText().length() == 0) {
                    Toast.makeText(this,"请选择所在地区", Toast.LENGTH_SHORT).show();
                    break;
                } else if (district.equals("其他")) {
                    Toast.makeText(this,"请选择具体的地区", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reloaded on each tap because the district may have changed since the last
                // lookup.
                getStreetData();
                shopStreet();break;
            case R.id.personal_vendor_address_finish:
                // Area, street and detail must all be non-empty. The loading dialog shown here is
                // dismissed by updateAddress's callbacks.
                if (mArea.getText().length() == 0
                        || mStreet.getText().length() == 0
                        || mAddress.getText().length() == 0) {
                    Toast.makeText(this,"请填写完整的信息", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    updateAddress();
                }
                break;
        }
    }

    /**
     * 城市选择回调
     */
    @Override
    public void onSelected(String... select) {
        // Compares the picked city against the stored one, translated the same way as in onClick:
        // stored "市辖区" with province 北京市 compares as 北京市. A change of city or district clears the
        // street, because that street belongs to the old district.
        if (!select[1].equals("市辖区".equals(city) ? province : city) || !district.equals(select[2])) {
            street = "";
            mStreet.setText("");
        }
        province = select[0];
        city = select[1];
        district = select[2];
        // The four municipalities are stored with city "市辖区" and shown without a city part. Every
        // other city is shown as province+city+district.
        switch (city) {
            case "北京市":
            case "上海市":
            case "天津市":
            case "重庆市":
                city = "市辖区";
                mArea.setText(province+district);
                break;
            default:
                mArea.setText(province+city+district);
                break;
        }
    }

    /**
     * 街道选择页面
     */
    private void shopStreet() {
        // Built fresh on each call. The transparent background drawable lets the focusable popup
        // close on an outside touch.
        View vpopup = LayoutInflater.from(this).inflate(R.layout.popup_personal_add_address_street_layout, null);
        PopupWindow mPopWindow = new PopupWindow(vpopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Restores full window opacity however the popup closes, undoing backgroundAlpha(0.5f)
        // below.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView confirm = (TextView) vpopup.findViewById(R.id.personal_add_address_street_confirm);
        TextView cancel = (TextView) vpopup.findViewById(R.id.personal_add_address_street_cancel);

        WheelView2 wheelView = (WheelView2) vpopup.findViewById(R.id.personal_add_address_street_wheel);
        // The cast holds because Gson builds JSON arrays as ArrayList when the target type is
        // Object.
        wheelView.setData((ArrayList<String>) mStreetListData);
        wheelView.setDefault(index);
        wheelView.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                street = text;
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no street was ever set, the first entry is used, which matches the wheel's
                // preselected index 0.
                if (street.equals("")) {
                    street = mStreetListData.get(0);
                }
                mStreet.setText(street);
                mPopWindow.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        // Dims the activity window while the popup is shown at the bottom of the detail field's
        // window.
        backgroundAlpha(0.5f);
        mPopWindow.showAtLocation( mAddress, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 页面透明度
     */
    private void backgroundAlpha(float bgAlpha)
    {
        // Alpha on the window attributes fades the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 更新地址
     */
    private void updateAddress() {
        // Every outcome below dismisses the loading dialog that onClick showed.
        mNetResource.updateAddress(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalVendorAddressActivity.this,"网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                // error_code is turned into a String and compared with "0". Any other value shows
                // the server's reason and keeps the screen open.
                switch (result.get("error_code")+""){
                    case "0":
                        Map<String,Object> data = (Map<String,Object>)(result.get("result"));
                        // On success the values returned by the server replace the saved ones, so
                        // the next init() shows them.
                        DataSave.put(PersonalVendorAddressActivity.this,"province",data.get("province")+"");
                        DataSave.put(PersonalVendorAddressActivity.this,"city",data.get("city")+"");
                        DataSave.put(PersonalVendorAddressActivity.this,"region",data.get("region")+"");
                        DataSave.put(PersonalVendorAddressActivity.this,"area",data.get("area")+"");
                        DataSave.put(PersonalVendorAddressActivity.this,"street",data.get("street")+"");
                        DataSave.put(PersonalVendorAddressActivity.this,"address",data.get("address")+"");
                        DataSave.put(PersonalVendorAddressActivity.this, "user_login_state", "true");
                        progressDialog.dismiss();
                        Toast.makeText(PersonalVendorAddressActivity.this,"更新成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalVendorAddressActivity.this,result.get("reason")+"", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "")+"",DataSave.get(this, "vendors_name", "")+"",
                province,city,district,mArea.getText()+"",mStreet.getText()+"",mAddress.getText()+"");
    }
}
