/*
 * A form for creating or editing a receiving address: recipient, phone, postcode, province, city
 * and region names, detail text, and a default-address switch. initArguments reads every prefill
 * value and the isEdit and isSetting flags from the intent, and initData copies them into the
 * views when editing. The three region names are replaced whenever a RegionEven reaches
 * onEventMainThread. The complete button validates the inputs in a fixed order, then sends an
 * update (edit mode, using addressId) or a create through Controller. A "200" reply sets result
 * code 2 and closes the screen. The header offers a delete action only when both flags are true.
 */
package com.landarix.reversetreasure.modular.receivingaddress;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.receivingaddress.even.RegionEven;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class NewReceivingaddressActivtiy extends ReverseTreasureBaseActivity implements View.OnClickListener{

    public EasyHeaderBuilder headerBuilder;

    public EditText nameEdit;

    public EditText phoneEdit;

    public TextView regionText;

    public EditText postCodeEdit;

    public EditText addressEdit;

    public LinearLayout regionButton;

    public TextView completeButton;

    public Switch defaultSwitch;

    /**
     * Id of the existing address, used by updateAddress and requestDelete; it stays null when the
     * "addressId" extra is absent.
     */
    public String addressId;

    public String recipientName;

    public String recipientPhone;

    public String postCode;

    /**
     * provinceName, cityName and regionName come from the intent when editing and from RegionEven
     * after picking. All three must be non-empty before onClick will submit.
     */
    public String provinceName;

    public String cityName;

    public String regionName;

    public String detailAddress;

    /**
     * 1 marks the default address, 0 otherwise; the switch listener keeps it in step, and onClick
     * sends it as the string "1" or "0".
     */
    public int defaultStatus = 0;

    /**
     * Set from "isEdit" (false when absent). It makes initData prefill the form and makes onClick
     * call updateAddress instead of createAddress.
     */
    public boolean editMode;

    /**
     * Set from "isSetting" (false when absent); only together with editMode does it add the delete
     * action in initHeader.
     */
    public boolean settingMode;

    @Override
    public void initViews() {
        nameEdit = findViewById(R.id.ed_name);
        phoneEdit = findViewById(R.id.ed_phone);
        regionText = findViewById(R.id.tv_region);
        addressEdit = findViewById(R.id.ed_adress);
        postCodeEdit = findViewById(R.id.ed_post_code);
        regionButton = findViewById(R.id.btn_adress);
        completeButton = findViewById(R.id.btn_complete);
        defaultSwitch = findViewById(R.id.sh_off);

        regionButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        // Because the listener is attached here, a later setChecked that changes the state, such
        // as the one in initData, also fires it and writes the same value back.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    defaultStatus = 1;
                }else {
                    defaultStatus = 0;
                }
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_new_new_receiving_address);
    }

    @Override
    public void initData() {
        if(editMode){
            nameEdit.setText(recipientName);
            phoneEdit.setText(recipientPhone);
            // Plain concatenation with no separator, so names "A", "B", "C" show as "ABC", and a
            // null part shows as the text "null".
            regionText.setText(provinceName+cityName+regionName);
            addressEdit.setText(detailAddress);
            postCodeEdit.setText(postCode);
            // After this, the switch and defaultStatus agree, so an unchanged edit resubmits the
            // same status.
            if(defaultStatus==1){
                defaultSwitch.setChecked(true);
            }else {
                defaultSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void initArguments() {
        // getStringExtra gives null for any absent key, so on a create every prefill field starts
        // as null.
        addressId = getIntent().getStringExtra("addressId");
        provinceName = getIntent().getStringExtra("provinceName");
        cityName = getIntent().getStringExtra("cityName");
        regionName = getIntent().getStringExtra("regionName");
        editMode = getIntent().getBooleanExtra("isEdit",false);

        recipientName = getIntent().getStringExtra("name");
        recipientPhone = getIntent().getStringExtra("phone");
        postCode = getIntent().getStringExtra("postCode");
        detailAddress = getIntent().getStringExtra("detailAddress");
        settingMode = getIntent().getBooleanExtra("isSetting",false);
        // The extra arrives as a string: "1" parses to 1 and checks the switch in edit mode.
        try {
            defaultStatus = Integer.parseInt(getIntent().getStringExtra("defaultStatus"));
        }catch (Exception e){
            // keep the default status when the extra is missing or not a number
        }
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.setTitleText("我的收货地址");
        // Both flags must be true. Comparing with false is just a plain boolean test.
        if(settingMode!=false&&editMode!=false){
            headerBuilder.addRightTextHeader();
            headerBuilder.setRightText("删除");
            headerBuilder.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener has an empty body; only the second one calls
                    // requestDelete.
                    showConfirmDialog("您确定删除收获地址吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            requestDelete();
                        }
                    });
                }
            });
        }

        headerBuilder.addLeftImageHeader();
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * Shows a loading dialog and sends addressId through Controller.getAddressDetail. With a "200"
     * code it toasts the server message, sets result code 2 and closes. Any other code toasts the
     * message and keeps the screen open. onError dismisses the dialog and shows the network-error
     * text.
     */
    public final void requestDelete(){
        showLoading(false);
        Controller.getAddressDetail(addressId, new CallBackWrapper<BaseModel>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(NewReceivingaddressActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                dismissLoadingDialog();
                String code = baseModel.getCode();
                String message = baseModel.getMessage();

                if(!"200".equals(code)){
                    EasyToast.showShort(NewReceivingaddressActivtiy.this,StringUtils.nullToEmpty(message));
                    return;
                }
                EasyToast.showShort(NewReceivingaddressActivtiy.this,StringUtils.nullToEmpty(message));
                setResult(2);
                closeActivity();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(NewReceivingaddressActivtiy.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the values passed from onClick are
     * what addMemberAddress receives. A "200" code toasts the server message, sets result code 2
     * and closes. Any other code toasts the message and leaves the form open for correction.
     * onError dismisses the dialog and shows the network-error text.
     */
    public final void createAddress(String recipientName,String recipientPhone,String defaultStatus,String postCode,String provinceName,String cityName,String regionName,String addressDetail){
        showLoading(false);
        Controller.addMemberAddress(this, recipientName, recipientPhone, defaultStatus, postCode,
                provinceName, cityName, regionName, addressDetail,new CallBackWrapper<BaseModel>(this) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                        EasyToast.showShort(NewReceivingaddressActivtiy.this, getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        super.onSuccess(baseModel);
                        dismissLoadingDialog();
                        String code = baseModel.getCode();
                        String message = baseModel.getMessage();

                        if(!"200".equals(code)){
                            EasyToast.showShort(NewReceivingaddressActivtiy.this,StringUtils.nullToEmpty(message));
                            return;
                        }
                        EasyToast.showShort(NewReceivingaddressActivtiy.this,StringUtils.nullToEmpty(message));
                        setResult(2);
                        closeActivity();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        EasyToast.showShort(NewReceivingaddressActivtiy.this, getString(R.string.network_error));
                    }
                });
    }

    /**
     * Same flow as createAddress, but through updateMemberAddress, which also takes the addressId
     * field; the same result code 2 is set on success.
     */
    public final void updateAddress(String recipientName,String recipientPhone,String defaultStatus,String postCode,String provinceName,String cityName,String regionName,String addressDetail){
        showLoading(false);
        Controller.updateMemberAddress(this,addressId, recipientName, recipientPhone, defaultStatus, postCode,
                provinceName, cityName, regionName, addressDetail,new CallBackWrapper<BaseModel>(this) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                        EasyToast.showShort(NewReceivingaddressActivtiy.this, getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        super.onSuccess(baseModel);
                        dismissLoadingDialog();
                        String code = baseModel.getCode();
                        String message = baseModel.getMessage();

                        if(!"200".equals(code)){
                            EasyToast.showShort(NewReceivingaddressActivtiy.this,StringUtils.nullToEmpty(message));
                            return;
                        }
                        EasyToast.showShort(NewReceivingaddressActivtiy.this,StringUtils.nullToEmpty(message));
                        setResult(2);
                        closeActivity();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        EasyToast.showShort(NewReceivingaddressActivtiy.this, getString(R.string.network_error));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Both the region row and the complete button use this listener and are told apart by view
        // id.
        switch (view.getId()){
            case R.id.btn_adress:
                // Starts the province picker without asking for a result. This class takes region
                // names only from RegionEven in onEventMainThread.
                launchActivity(ProvinceActivity.class);
                break;
            case R.id.btn_complete:
                // Texts are not trimmed, so input of only spaces passes the TextUtils.isEmpty
                // checks below.
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String post = postCodeEdit.getText().toString();
                String address = addressEdit.getText().toString();

                // Checks run in the order name, phone, postcode, region, detail address. The first
                // empty one shows its prompt and stops, so an empty name and an empty phone show
                // only the name prompt.
                if(TextUtils.isEmpty(name)){
                    EasyToast.showShort(NewReceivingaddressActivtiy.this,"请输入收件人");
                    return;
                }
                if(TextUtils.isEmpty(phone)){
                    EasyToast.showShort(NewReceivingaddressActivtiy.this,"请输入手机号码");
                    return;
                }

                if(TextUtils.isEmpty(post)){
                    EasyToast.showShort(NewReceivingaddressActivtiy.this,"请输入邮编");
                    return;
                }

                // Checked against the three fields, not regionText, so all three names must have
                // been set by the intent or by RegionEven.
                if(TextUtils.isEmpty(provinceName)||TextUtils.isEmpty(cityName)||TextUtils.isEmpty(regionName)){
                    EasyToast.showShort(NewReceivingaddressActivtiy.this,"请选择所在地区");
                    return;
                }

                if(TextUtils.isEmpty(address)){
                    EasyToast.showShort(NewReceivingaddressActivtiy.this,"请输入详细地址");
                    return;
                }
                // defaultStatus+"" turns 0 or 1 into "0" or "1" for the String parameter.
                if(editMode){
                    updateAddress(name,phone,defaultStatus+"",post,provinceName,cityName,regionName,address);
                }else {
                    createAddress(name,phone,defaultStatus+"",post,provinceName,cityName,regionName,address);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RegionEven even) {
        HashMap map = (HashMap) even.data;
        provinceName = (String) map.get("provinceName");
        cityName = (String) map.get("cityName");
        regionName = (String) map.get("regionName");
        regionText.setText(provinceName+cityName+regionName);
    }

    @Override
    public void initListeners() {}

}
