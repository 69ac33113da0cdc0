/*
 * Shows one icon per ReporterInfo in a RecyclerView and highlights a single selected row. A tap
 * does not change the selection itself; it reports the tapped position to the supplied callback.
 * The owner must then call setSelectedPosition, which redraws every row. Binding then makes the
 * selected row larger and opaque and the other rows smaller and faded.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

import java.util.List;

public final class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor sets this to -1, which matches no position, so every row starts faded.
     */
    private int selectedPosition;
    private final IndexCallback<Integer, KotlinUnit> onItemClick;
    private final List<ReporterInfo> models;

    public HostAdapter(List<ReporterInfo> models,
                       IndexCallback<? super Integer, KotlinUnit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(models, "models");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");

        this.models = models;
        // The wildcard callback is narrowed by an unchecked cast; it is only ever invoked with
        // Integer positions.
        this.onItemClick = (IndexCallback<Integer, KotlinUnit>) onItemClick;
        this.selectedPosition = -1;
    }

    public final void setSelectedPosition(int value) {
        this.selectedPosition = value;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row change appearance.
        this.notifyDataSetChanged();
    }

    @Override
    public HostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_host_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view,
                "from(parent.context)\n   \u2026st_layout, parent, false)");
        return new HostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only produces HostViewHolder, so any other holder type is left
        // unbound.
        if (!(holder instanceof HostViewHolder)) {
            return;
        }

        // 绑定数据
        int res = models.get(position).getIconRes();
        if (this.selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_oval_white);
            ((HostViewHolder) holder).getImageView().setAlpha(1.0f);
        } else {
            holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.translucent));
            ((HostViewHolder) holder).getImageView().setAlpha(0.5f);
        }
        ImageView iv = ((HostViewHolder) holder).getImageView();
        // Set the dimensions
        int size = DensityUtils.dpToPx((this.selectedPosition == position) ? 56f : 40f);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        iv.setImageResource(res);

        // 点击事件
        holder.itemView.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            HostAdapter.this.onItemClick.invoke(position);
        });
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    public static final class HostViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        /**
         * The icon view is looked up once here so that each bind can reuse it.
         */
        public HostViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.ivHost);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivHost)");
            this.imageView = (ImageView) findViewById;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }
}
