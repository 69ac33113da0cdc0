/*
 * Bare RecyclerView holder; the weather adapter returns it for unknown view types.
 */
package reporter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    EmptyViewHolder(View view) {
        super(view);
    }
}
