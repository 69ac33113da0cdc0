package com.britetia.weatherprojects.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.britetia.weatherprojects.R;

import java.util.List;

import bolts.Task;
import reporter.GoodsOrder;
import reporter.OrderAdapter;
import reporter.StreamRepository;
import reporter.VipBuyNotesBinding;

/**
 * 购买记录: the orders of this device from the rights server; an empty list shows the no-data
 * view, a failed load the refresh view.
 */
public final class VipNotesActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    private VipBuyNotesBinding binding;
    private final OrderAdapter adapter = new OrderAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VipBuyNotesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(R.string.account_pay_record);
        binding.backButton.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshText.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        Task.callInBackground(StreamRepository.INSTANCE::fetchOrders).continueWith(task -> {
            if (isFinishing()) {
                return null;
            }
            binding.progressBar.setVisibility(View.GONE);
            if (task.isFaulted()) {
                binding.refreshLayout.setVisibility(View.VISIBLE);
                return null;
            }
            List<GoodsOrder> orders = task.getResult();
            adapter.getOrders().clear();
            adapter.getOrders().addAll(orders);
            adapter.notifyDataSetChanged();
            binding.noDataLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, VipNotesActivity.class));
        }
    }
}
