package com.britetia.weatherprojects.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.britetia.weatherprojects.R;

import reporter.AccountStore;
import reporter.CancelAccountDialog;
import reporter.LoginApi;
import reporter.LoginListener;
import reporter.WithdrawAccountBinding;

/**
 * 注销账号: after the confirmation sheet the account is deleted on the account server and here;
 * the device then goes on with a guest session.
 */
public final class WithdrawAccountActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    private WithdrawAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WithdrawAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(v -> finish());
        binding.withdrawOut.setOnClickListener(v -> {
            CancelAccountDialog dialog = CancelAccountDialog.Companion.create();
            dialog.setLogoutListener(view -> withdraw());
            dialog.show(getSupportFragmentManager(), "cancel_account");
        });
    }

    private void withdraw() {
        binding.withdrawOut.setEnabled(false);
        new LoginApi(this).deregister(new LoginListener<String>() {
            @Override
            public void onSuccess(String msg) {
                Toast.makeText(WithdrawAccountActivity.this, R.string.account_withdraw_done, Toast.LENGTH_SHORT).show();
                AccountStore.requestLogin(getApplicationContext(), null);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                binding.withdrawOut.setEnabled(true);
                Toast.makeText(WithdrawAccountActivity.this, R.string.intenet_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, WithdrawAccountActivity.class));
        }
    }
}
