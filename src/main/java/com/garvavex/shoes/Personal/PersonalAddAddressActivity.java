/*
 * Form for entering a shipping address, or for editing one passed in as the "map" extra; the state
 * field decides which server call the save button makes. The region is chosen with CityPicker,
 * which reports back through onSelected. The street is chosen from a wheel popup whose choices
 * come from the bundled address.json, looked up by the current province, city and district. These
 * four fields are shared across all the steps: changing the region clears the street, and each
 * save sends the current values together with the user id read from DataSave.
 */
package com.garvavex.shoes.Personal;

import android.graphics.Color;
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
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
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

public class PersonalAddAddressActivity extends AppCompatActivity implements CityPicker.OnCityItemClickListener {

    @BindView(R.id.personal_add_address_title)
    TextView mTitle;
    @BindView(R.id.personal_add_address_name)
    EditText mName;
    @BindView(R.id.personal_add_address_mobile)
    EditText mMobile;
    @BindView(R.id.personal_add_address_area)
    TextView mArea;
    @BindView(R.id.personal_add_address_street)
    TextView mStreet;
    @BindView(R.id.personal_add_address_address)
    EditText mAddress;

    private CityPicker mCityPicker;
    /**
     * Default region used to seed CityPicker when adding a new address; in edit mode these values
     * are overwritten from the extra.
     */
    private String province = "浙江省";
    private String city = "杭州市";
    private String district = "萧山区";
    private String street = "";

    private Map<String, Object> map;
    /**
     * Parsed address.json, loaded on first use and reused afterwards: a province maps to its
     * cities, a city to its districts, and a district to a list of street names.
     */
    private Map<String, Object> areaMap;
    private List<String> mStreetListData;
    /**
     * Position of the current street in mStreetListData, used as the wheel's initial selection; it
     * stays 0 when the street is not found.
     */
    private int index = 0;
    private int state = 0; // 0：添加地址，1：更改地址

    private String addressId = "";

    private NetResource mNetResource;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_add_address);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);

        // 更改地址
        if (getIntent().getSerializableExtra("map") != null) {
            state = 1;
            mTitle.setText("修改地址");

            map = (Map<String, Object>) getIntent().getSerializableExtra("map");
            // Each value is concatenated with "", so a missing key shows as the text "null"
            // instead of failing.
            addressId = "" + map.get("id");
            province = "" + map.get("province");
            city = "" + map.get("city");
            district = "" + map.get("area");
            street = "" + map.get("street");
            
            mName.setText("" + map.get("realname"));
            mMobile.setText("" + map.get("mobile"));
            mStreet.setText(street);
            
            // For "市辖区" the city is left out of the displayed area, so the text reads province
            // then district; onSelected builds mArea the same way.
            if (city.equals("市辖区")) {
                mArea.setText(province + district);
            } else {
                mArea.setText(province + city + district);
            }

            mAddress.setText("" + map.get("address"));

            // Loading the street list here sets index to the saved street, so the wheel opens on
            // it.
            getStreetData();
        }

        mNetResource = new NetResource(this);
    }

    private void getStreetData() {
        // Reset first so that a street missing from the new list falls back to the first entry.
        index = 0;

        // The JSON asset is parsed only on the first call, and the map is kept for later calls.
        if (areaMap == null) {
            String json = StringUtils.getJson(this, "address.json");
            Gson gson = new Gson();
            areaMap = gson.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
        }

        // Walks province, then city, then district as nested keys; for the four cities that
        // onSelected rewrites, city holds "市辖区", so that is the key used here.
        Map<String, Object> cityMap = (Map<String, Object>) areaMap.get(province);
        Map<String, Object> districtMap = (Map<String, Object>) cityMap.get(city);
        mStreetListData = (List<String>) districtMap.get(district);

        // Linear scan for the current street: with streets [A, B, C] and street B, index becomes
        // 1, while an empty street matches nothing and leaves index at 0.
        for (int i = 0; i < mStreetListData.size(); i++) {
            if (mStreetListData.get(i).equals(street)) {
                index = i;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog can still be showing if a save is in flight, so it is dismissed
        // before the activity goes away.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Builds a bottom popup with a wheel over mStreetListData; getStreetData must run first so
     * that the list and index match the current region.
     */
    private void shopStreet() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_personal_add_address_street_layout, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The activity window is dimmed while the popup is open, and this listener restores it
        // however the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView confirm = (TextView) inflate.findViewById(R.id.personal_add_address_street_confirm);
        TextView cancel = (TextView) inflate.findViewById(R.id.personal_add_address_street_cancel);
        WheelView2 wheelView = (WheelView2) inflate.findViewById(R.id.personal_add_address_street_wheel);

        wheelView.setData((ArrayList<String>) mStreetListData);
        // A default position is set only when the list has entries.
        if (mStreetListData.size() > 0) {
            wheelView.setDefault(index);
        }
        wheelView.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // street changes only when scrolling stops on an item, so confirming without
                // scrolling keeps the previous street.
                street = text;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no street has been picked yet, confirm takes the first entry, which matches
                // the wheel's initial position of 0.
                if (street.equals("") && mStreetListData.size() > 0) {
                    street = mStreetListData.get(0);
                }
                mStreet.setText(street);
                popupWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dims the screen to half opacity until dismiss, and shows the popup at the bottom of the
        // window that holds mAddress.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(mAddress, Gravity.BOTTOM, 0, 0);
    }

    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.alpha = alpha;//0.0-1.0
        getWindow().setAttributes(attrs);
    }

    @OnClick({R.id.personal_add_address_back, R.id.personal_add_address_area_layout, R.id.personal_add_address_street_layout, R.id.personal_add_address_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_add_address_back:
                finish();
                break;
            case R.id.personal_add_address_area_layout:
                //获取InputMethodManager
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘：传入Editext或它的父控件
                imm1.hideSoftInputFromWindow(mArea.getWindowToken(), 0);

                // The picker opens on the current region; when city is "市辖区" it is given the
                // province name as the city, the reverse of the mapping onSelected applies.
                mCityPicker = new CityPicker.Builder(this)
                        .textSize(20)
                        .title("所在地区")
                        .province(province)
                        .city("市辖区".equals(city) ? province : city)
                        .district(district)
                        .build();
                mCityPicker.setOnCityItemClickListener(this);
                mCityPicker.show();
                break;
            case R.id.personal_add_address_street_layout:
                //获取InputMethodManager
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘：传入Editext或它的父控件
                imm2.hideSoftInputFromWindow(mStreet.getWindowToken(), 0);

                // Street choices depend on a region, so the popup opens only once mArea has text,
                // and not for the "其他" district.
                if (mArea.getText().length() == 0) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (district.equals("其他")) {
                    Toast.makeText(this, "请选择具体的地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                getStreetData();
                shopStreet();
                break;
            // Saving requires all five fields to be non-empty; the dialog is shown before the
            // request, and each callback path dismisses it.
            case R.id.personal_add_address_save:
                // 保存
                if (mName.getText().length() == 0 || mArea.getText().length() == 0 || mStreet.getText().length() == 0
                        || mAddress.getText().length() == 0 || mMobile.getText().length() == 0) {
                    Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    if (state == 0) {
                        addAddress();
                    } else {
                        modifyAddress();
                    }
                }
                break;
        }
    }

    @Override
    public void onSelected(String... citySelected) {
        // The street is cleared when the picked city or district differs from the current one,
        // with the current city compared in the picker's form. For example, if the current city is
        // "市辖区" under province P, picking city P with the same district keeps the street.
        if (!citySelected[1].equals("市辖区".equals(city) ? province : city) || !district.equals(citySelected[2])) {
            street = "";
            mStreet.setText("");
        }
        province = citySelected[0];
        city = citySelected[1];
        district = citySelected[2];

        // For the four listed cities the stored city becomes "市辖区" and the shown area leaves it
        // out, matching how init displays that case.
        switch (city) {
            case "北京市":
            case "上海市":
            case "天津市":
            case "重庆市":
                city = "市辖区";
                mArea.setText(province + district);
                break;
            default:
                mArea.setText(province + city + district);
                break;
        }
    }

    /**
     * Sends the form as an add request, with the user id read from DataSave under "id" and mArea's
     * displayed text sent alongside the separate province, city and district. On success the
     * screen finishes; any other error_code shows the reason and leaves the form open.
     */
    private void addAddress() {
        mNetResource.addAddress(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalAddAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        progressDialog.dismiss();
                        Toast.makeText(PersonalAddAddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalAddAddressActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCompleted() {

            }
        }, "" + DataSave.get(this, "id", ""), "" + mName.getText(), "" + mMobile.getText(), province, city, district, "" + mArea.getText(), "" + mStreet.getText(), "" + mAddress.getText());
    }

    /**
     * Same request shape as addAddress, plus the addressId taken from the edited entry.
     */
    private void modifyAddress() {
        mNetResource.modifyAddress(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalAddAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        progressDialog.dismiss();
                        Toast.makeText(PersonalAddAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalAddAddressActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCompleted() {

            }
        }, "" + DataSave.get(this, "id", ""), addressId, "" + mName.getText(), "" + mMobile.getText(), province, city, district, "" + mArea.getText(), "" + mStreet.getText(), "" + mAddress.getText());
    }
}
