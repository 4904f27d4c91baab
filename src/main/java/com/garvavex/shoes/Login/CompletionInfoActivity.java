/*
 * Collects a user's name, region, street and detailed address, sends them to the server, and on
 * success opens the portal screen. The region comes from a city picker whose result is kept in
 * province, city and district. Those three values then key into a bundled address.json to get the
 * street list, which is shown in a wheel popup. Choosing a new city or district clears any chosen
 * street. The finish button checks that all four fields are filled, submits them, and on success
 * stores the returned address and a logged-in flag locally.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garvavex.shoes.Portal.PortalActivity;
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

/**
 * Acts as the city picker's listener, so onSelected receives each region choice made through the
 * picker built in onClick.
 */
public class CompletionInfoActivity extends AppCompatActivity implements CityPicker.OnCityItemClickListener {

    @BindView(R.id.completion_info_name)
    EditText mName;
    @BindView(R.id.completion_info_area)
    TextView mArea;
    @BindView(R.id.completion_info_street)
    TextView mStreet;
    @BindView(R.id.completion_info_address)
    EditText mAddress;

    /**
     * A new picker is built on every tap of the region row so that it opens on the currently
     * stored selection.
     */
    private CityPicker mCityPicker;
    /**
     * The current region starts at these defaults, which seed the picker and key into
     * address.json. For the four municipalities, city holds 市辖区 rather than the city name; see
     * onSelected.
     */
    private String province = "浙江省";
    private String city = "杭州市";
    private String district = "萧山区";
    /**
     * Empty means no street has been chosen yet. This is also the value searched for when placing
     * the wheel, so an empty or unknown street leaves the wheel at position 0.
     */
    private String street = "";

    /**
     * Parsed once from address.json and then reused; the data is nested as province, then city,
     * then district, then a list of street names.
     */
    private Map<String, Object> areaMap;
    private List<String> mStreetListData;

    /**
     * Wheel position to preselect; getStreetData recomputes it before each popup.
     */
    private int index = 0;

    private NetResource mNetResource;

    private LoadingDialog progressDialog;

    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so the shared container can close this screen together with others; onDestroy
        // removes it again.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_completion_info);
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        mNetResource = new NetResource(this);
    }

    /**
     * Precondition: province, city and district must exist as nested keys in address.json, or a
     * lookup returns null and the next get fails. onClick only rules out an empty area and the 其他
     * district. Example: street is "B" and the list is [A, B, C], so index becomes 1; if street is
     * empty, index stays 0.
     */
    private void getStreetData() {
        // Reset first so that a street missing from the new list does not keep an earlier
        // position.
        index = 0;
        if (areaMap == null) {
            String jsonStr = StringUtils.getJson(this, "address.json");
            Gson gson = new Gson();
            areaMap = gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        Map<String, Object> cityMap = (Map<String, Object>) areaMap.get(province);
        Map<String, Object> districtMap = (Map<String, Object>) cityMap.get(city);
        mStreetListData = (List<String>) districtMap.get(district);
        for (int i = 0; i < mStreetListData.size(); i++) {
            if (mStreetListData.get(i).equals(street)) {
                index = i;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the window if the screen closes while a
        // request is running.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Must run after getStreetData, which fills mStreetListData and index.
     */
    private void shopStreet() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_personal_add_address_street_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView confirm = (TextView) popupView.findViewById(R.id.personal_add_address_street_confirm);
        TextView cancel = (TextView) popupView.findViewById(R.id.personal_add_address_street_cancel);
        WheelView2 mWheelView = (WheelView2) popupView.findViewById(R.id.personal_add_address_street_wheel);
        // The cast relies on Gson building JSON arrays as ArrayList when the declared target type
        // is Object.
        mWheelView.setData((ArrayList<String>) mStreetListData);
        mWheelView.setDefault(index);

        mWheelView.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Sets street as soon as the wheel stops, before confirm is pressed. Cancelling
                // afterwards leaves this value changed, while mStreet keeps its old text.
                street = text;
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty street means no wheel stop was reported, so the first list entry is
                // taken.
                if (street.equals("")) {
                    street = mStreetListData.get(0);
                }
                mStreet.setText(street);
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Dims the activity window while the popup is open; the dismiss listener restores full
        // opacity after both confirm and cancel.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(mAddress, Gravity.BOTTOM, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.completion_info_area_layout, R.id.completion_info_street_layout, R.id.completion_info_finish})
    public void onClick(View view) {
        InputMethodManager imm;
        switch (view.getId()) {
            // The keyboard is hidden first so it does not cover the picker.
            case R.id.completion_info_area_layout:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mArea.getWindowToken(), 0);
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
            case R.id.completion_info_street_layout:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mStreet.getWindowToken(), 0);
                // The street list depends on the chosen district, so a region must be picked
                // first. The district 其他 is rejected because it names no specific district to look
                // up.
                if (mArea.getText().length() == 0) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                } else {
                    if (district.equals("其他")) {
                        Toast.makeText(this, "请选择具体的地区", Toast.LENGTH_SHORT).show();
                    } else {
                        getStreetData();
                        shopStreet();
                    }
                }
                break;
            case R.id.completion_info_finish:
                // Fields are only checked for being non-empty; their text is sent exactly as
                // typed.
                if (mName.getText().length() == 0 || mArea.getText().length() == 0 ||
                        mStreet.getText().length() == 0 || mAddress.getText().length() == 0) {
                    Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each result path in updateAddress dismisses this dialog.
                progressDialog.show();
                updateAddress();
                break;
        }
    }

    @Override
    public void onSelected(String... citySelected) {
        // A stored 市辖区 stands for the previous province's own city.
        if (!citySelected[1].equals("市辖区".equals(city) ? province : city) || !district.equals(citySelected[2])) {
            // The old street belongs to the old district, so it is cleared from both the field and
            // the view.
            street = "";
            mStreet.setText("");
        }
        province = citySelected[0];
        city = citySelected[1];
        district = citySelected[2];
        // The four municipalities store 市辖区 as city and leave the repeated name out of the area
        // text. For example, 上海市, 上海市, 黄浦区 gives city 市辖区 and area 上海市黄浦区. Every other region
        // shows all three parts.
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
        }
    }

    /**
     * Sends the stored user id, the name, the stored province/city/district, the displayed area
     * and street text, and the detailed address; the reply arrives on this subscriber.
     */
    private void updateAddress() {
        mNetResource.updateAddress(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(CompletionInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Map<String, Object> data) {
                // error_code is turned into a string, so only a value that prints exactly as 0
                // counts as success; any other code shows the server's reason.
                switch ((data.get("error_code") + "")) {
                    case "0":
                        Map<String, Object> result = (Map<String, Object>) data.get("result");
                        // The saved address comes from the server's result, not from the form
                        // fields.
                        DataSave.put(CompletionInfoActivity.this, "province", result.get("province") + "");
                        DataSave.put(CompletionInfoActivity.this, "city", result.get("city") + "");
                        DataSave.put(CompletionInfoActivity.this, "region", result.get("region") + "");
                        DataSave.put(CompletionInfoActivity.this, "area", result.get("area") + "");
                        DataSave.put(CompletionInfoActivity.this, "street", result.get("street") + "");
                        DataSave.put(CompletionInfoActivity.this, "address", result.get("address") + "");
                        // Marks the user as logged in before the portal opens. The portal is
                        // started with type 1 and this screen is finished, so back does not return
                        // here.
                        DataSave.put(CompletionInfoActivity.this, "user_login_state", "true");
                        progressDialog.dismiss();
                        Intent intent = new Intent(CompletionInfoActivity.this, PortalActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(CompletionInfoActivity.this, "" + data.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", mName.getText() + "", province, city, district, mArea.getText() + "", mStreet.getText() + "",
                mAddress.getText() + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press sends the user to the home screen instead of finishing this screen,
        // so the form cannot be backed out of. Repeated events from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
