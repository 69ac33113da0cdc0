/*
 * Runs a two-stage phone sign-in screen. The user enters a number with a country dial code, a
 * login handler sends an SMS code, and the same screen then switches to a code-entry layout that
 * submits the code for verification. onCreate reads the SIM country, loads the country list from a
 * JSON string resource, picks a default entry from it, and only then binds views, because
 * bindViews reads that entry. The inCodeStage flag decides what the continue and back actions do.
 * A handler-driven countdown blocks resends until it returns to 60, and a successful verification
 * finishes the activity with RESULT_OK.
 */
package org.n.account.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reporter.Account2;
import reporter.BaseActivity;
import reporter.CountryPickerDialog;
import reporter.DialogUtils;
import reporter.LoginCallback;
import reporter.LoginException;
import reporter.LoginHandler;
import reporter.ResourceIds6;
import reporter.ServiceUtils;
import reporter.SortableEntry;

public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener{
    // login type requested from the handler factory
    int businessType = 8;
    View numberLayout;
    View codeLayout;
    EditText phoneEdit;
    EditText codeEdit;
    Button continueBtn;
    TextView phoneNumberTv;
    LoginHandler smsVerifier;
    TextView nationTv;
    TextView titleTv;
    TextView resendLeftTv;
    /**
     * True while the code-entry layout is shown; only showCodeInput sets it and only
     * showPhoneInput clears it.
     */
    boolean inCodeStage;
    /**
     * Sorted entries parsed from the nation_code resource; stays null when the JSON has no usable
     * codes array.
     */
    private List<SortableEntry> countryList;
    private CountryPickerDialog countryDialog;
    /**
     * Read directly by bindViews, showCodeInput and sendVerificationCode, so loadCountryCodes must
     * leave it non-null, using the US fallback when nothing matches.
     */
    private SortableEntry selectedCountry;
    private String simCountryIso;
    /**
     * 60 means idle; any lower value means a countdown is running, and sendVerificationCode then
     * returns without sending.
     */
    private int countdownSeconds = 60;
    /**
     * Each message takes one off the counter and reposts itself a second later, so from 60 the
     * label shows 59s, 58s and so on. When it reaches 0 the counter resets to 60 and the label is
     * hidden, which allows a resend again.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownSeconds -= 1;
            if(countdownSeconds == 0){
                countdownSeconds = 60;
                resendLeftTv.setVisibility(View.GONE);
            } else {
                // 显示倒计时
                resendLeftTv.setText(countdownSeconds + "s");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds6.LayoutIds.aty_login_phone);
        // Must run before loadCountryCodes, which compares this ISO code against each entry's
        // title to choose the default country.
        simCountryIso = getSimCountryIso2();
        try {
            loadCountryCodes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the country load because it writes the selected country's dial code into
        // nationTv.
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss(countryDialog);
        // Drops pending countdown ticks so the handler stops updating resendLeftTv once the
        // activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // In the code stage, back returns to number entry instead of leaving the screen.
        if(inCodeStage){
            showPhoneInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds6.WidgetIds.login_tv_nation){
            showCountryPicker();
        }else if(id == ResourceIds6.WidgetIds.btn_continue){
            if(!inCodeStage) {
                sendVerificationCode();
            }else{
                String code = codeEdit.getText().toString();
                // An empty code only shows a toast and never reaches the login handler.
                if(!TextUtils.isEmpty(code)){
                    verifyCode(code);
                }else{
                    showToast(ResourceIds6.StringIds.login_code_is_null);
                }
            }
        }else if(id == ResourceIds6.WidgetIds.code_resend){
            // Resend uses the same path as continue, so it is ignored while the countdown is below
            // 60.
            sendVerificationCode();
        }else if(id == ResourceIds6.WidgetIds.back_tv){
            if(inCodeStage){
                showPhoneInput();
            }else {
                finish();
            }
        }
    }

    private void verifyCode(String code){
        // Codes shorter than six characters are rejected locally, while longer ones are passed on.
        // The code stage is only entered from sendVerificationCode's onSuccess, so smsVerifier is
        // already set when this runs.
        if(code.length() < 6){
            showToast(ResourceIds6.StringIds.login_code_illegal);
            return;
        }
        smsVerifier.verifyCode(code, new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                // verify code wrong
                if(code == 20002){
                    showToast(ResourceIds6.StringIds.login_code_illegal);
                }else{
                    showToast(ResourceIds6.StringIds.login_network_failed);
                }
            }

            @Override
            public void onSuccess(Account2 account) {
                dismissLoading();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onStart(int subState) {
                showLoading(getString(ResourceIds6.StringIds.login_verifying_code));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNextStep(int nextSubId) {

            }
        });
    }

    /**
     * Checks the number is non-empty and matches the phone pattern, then builds a bundle with
     * user_name and nation_code and asks a login handler for businessType to send the SMS. For
     * example, with an entry whose dial code is 44 and the number 7700900123, nation_code is sent
     * as "44".
     */
    private void sendVerificationCode(){
        String phoneNumber = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phoneNumber)){
            showToast(ResourceIds6.StringIds.login_number_is_null);
            return;
        }
        if(!isValidPhone(phoneNumber)){
            showToast(ResourceIds6.StringIds.login_number_illegal);
            return;
        }
        // count down is in process
        if(countdownSeconds < 60){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_name", phoneNumber);
        // The dial code is stored in the entry's priority field, taken from index 1 of each JSON
        // country array.
        bundle.putString("nation_code", selectedCountry.priority + "");
        try {
            // If creation throws, smsVerifier keeps its previous value, and the send is skipped
            // only when that value is null.
            smsVerifier = LoginHandler.Factory.create(this, businessType);
        }catch (LoginException ignore){}
        if(smsVerifier != null) {
            smsVerifier.sendCode(bundle, new LoginCallback() {
                @Override
                public void onCancel() {
                    dismissLoading();
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissLoading();
                    // Codes 40022 and 20002 show the too-frequent toast, 40023 shows the
                    // illegal-number toast, and any other code shows the network-failure toast.
                    if(code == 40022 || code == 20002){
                        showToast(ResourceIds6.StringIds.login_code_too_frequently);
                    }else if(code == 40023){
                        showToast(ResourceIds6.StringIds.login_number_illegal);
                    } else{
                        showToast(ResourceIds6.StringIds.login_network_failed);
                    }
                }

                @Override
                public void onSuccess(Account2 account) {
                    dismissLoading();
                    // Entering the code stage also starts the resend countdown.
                    showCodeInput();
                }

                @Override
                public void onStart(int subState) {
                    showLoading(getString(ResourceIds6.StringIds.login_verifying_number));
                }

                @Override
                public void onNextStep(int nextSubId) {

                }
            });
        }
    }

    private void showPhoneInput(){
        inCodeStage = false;
        numberLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        titleTv.setText(ResourceIds6.StringIds.login_phone_number_my);
        // Resetting to 60 and removing pending ticks lets the user send again right after going
        // back.
        countdownSeconds = 60;
        countdownHandler.removeMessages(0);
    }

    private void showCodeInput(){
        inCodeStage = true;
        numberLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        titleTv.setText(ResourceIds6.StringIds.login_phone_code);
        String phoneNumber = phoneEdit.getText().toString();
        phoneNumberTv.setText("+" +selectedCountry.priority+ " " + phoneNumber);
        // Old ticks are cleared before posting so two chains never decrement together. The label
        // is set to 60s by hand because the first tick only arrives after a second.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        resendLeftTv.setText("60s");
        resendLeftTv.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        titleTv = findViewById(ResourceIds6.WidgetIds.title_tv);
        nationTv = findViewById(ResourceIds6.WidgetIds.login_tv_nation);
        nationTv.setOnClickListener(this);
        nationTv.setText("+"+selectedCountry.priority);
        phoneNumberTv = findViewById(ResourceIds6.WidgetIds.code_phone_number);
        numberLayout = findViewById(ResourceIds6.WidgetIds.number_layout);
        codeLayout = findViewById(ResourceIds6.WidgetIds.number_code_layout);
        continueBtn = findViewById(ResourceIds6.WidgetIds.btn_continue);
        continueBtn.setOnClickListener(this);
        phoneEdit = findViewById(ResourceIds6.WidgetIds.login_ed_number);
        codeEdit = findViewById(ResourceIds6.WidgetIds.login_ed_code);
        findViewById(ResourceIds6.WidgetIds.back_tv).setOnClickListener(this);
        findViewById(ResourceIds6.WidgetIds.code_resend).setOnClickListener(this);
        resendLeftTv = findViewById(ResourceIds6.WidgetIds.code_resend_left);
    }

    /**
     * Expects an object whose "codes" array holds arrays of [title, dial code, sortKey]; elements
     * that are not arrays are skipped. getString and getInt throw on a malformed entry, which
     * aborts the loop. When several titles match the SIM ISO, the last match wins.
     */
    private void loadCountryCodes() throws JSONException {
        String codesJson = getResources().getString(ResourceIds6.StringIds.nation_code);
        JSONObject jsonObject = new JSONObject(codesJson);
        if(jsonObject.has("codes") && !jsonObject.isNull("codes")) {
            JSONArray codes = jsonObject.optJSONArray("codes");
            if(codes != null){
                countryList = new ArrayList<>();
                for(int i=0; i<codes.length(); i++){
                    JSONArray country = codes.optJSONArray(i);
                    if(country != null){
                        SortableEntry entry = new SortableEntry();
                        entry.title = country.getString(0);
                        entry.priority = country.getInt(1);
                        entry.sortKey = country.getString(2);
                        countryList.add(entry);
                        // pick the country that matches the SIM card
                        if(!TextUtils.isEmpty(simCountryIso) && simCountryIso.equalsIgnoreCase(entry.title)){
                            selectedCountry = entry;
                        }
                    }
                }
                // Sorting happens after selection, and selectedCountry holds a reference, so the
                // order does not change which entry is chosen.
                Collections.sort(countryList);
            }
        }
        // Covers a missing codes array, an empty SIM ISO, or no matching title.
        if(selectedCountry == null){
            selectedCountry = new SortableEntry();
            selectedCountry.title = "US";
            selectedCountry.priority = 1;
            selectedCountry.sortKey = "United States";
        }
    }

    private String getSimCountryIso2() {
        TelephonyManager manager = (TelephonyManager) ServiceUtils.getSystemService(this, Context.TELEPHONY_SERVICE);
        return manager.getSimCountryIso();
    }

    private void showToast(int res){
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();

    }

    private boolean isValidPhone(String phoneNum){
        // The whole input must match the platform's loose phone pattern, not just a substring.
        return Patterns.PHONE.matcher(phoneNum).matches();
    }

    private void showCountryPicker() {
        // The dialog is built once and reused. On dismiss it copies the dialog's selection only
        // when one exists, and setData passes the current list and selection on every open.
        if(countryDialog == null) {
            countryDialog = new CountryPickerDialog(this);
            countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (countryDialog.getSelected() != null) {
                        selectedCountry = countryDialog.getSelected();
                        nationTv.setText("+" + selectedCountry.priority);
                    }
                }
            });
        }
        countryDialog.setData(countryList, selectedCountry);
        DialogUtils.show(countryDialog);
    }
}
