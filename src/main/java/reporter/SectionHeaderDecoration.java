/*
 * Draws section headers above a RecyclerView list of cities and keeps the current section's header
 * pinned at the top. getItemOffsets reserves headerHeight above each item that starts a section,
 * meaning position 0 or a non-null section that differs from the previous item's. onDraw paints
 * those headers into the reserved gaps. onDrawOver paints the pinned header for the first visible
 * item, pushes it up as the next section arrives, and reports that section to the LetterListener.
 * All three index the same cities list by layout position, so it must stay in step with the
 * adapter.
 */
package reporter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.List;

/**
 * 分组悬浮头部
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept as given rather than copied; layout positions index directly into it.
     */
    private List<CityInfo> cities;

    /**
     * The header height in pixels, from 32dp. It is used both as the item's top offset and as the
     * height of the drawn band, which keeps the two aligned.
     */
    private int headerHeight;

    private Paint backgroundPaint;

    private TextPaint textPaint;

    /**
     * Reused for every text measurement instead of allocating one while drawing.
     */
    private Rect textBounds;

    //attr
    private int backgroundColor;

    private int textSize;

    private int textColor;

    private LetterListener letterListener;

    public SectionHeaderDecoration(Context context,
                                   List<CityInfo> cities) {
        this.cities = cities;

        TypedValue typedValue = new TypedValue();
        backgroundColor = context.getResources().getColor(R.color.color_EDEDED);
        headerHeight =DisplayUtils.dpToPx(AppContextHolder.getContext(),32.0F);
        textSize = DisplayUtils.spToPx(AppContextHolder.getContext(),15.0F);
        textColor = context.getResources().getColor(R.color.color_808080);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textBounds = new Rect();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        //绘制头部
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int position = params.getViewLayoutPosition();
            // Skips any child whose layout position falls outside the list; a null or empty list
            // draws nothing.
            if (cities == null || cities.isEmpty() || position > cities.size() - 1 || position < 0) {//数据有错误
                continue;
            }
            // This test must match getItemOffsets exactly. Otherwise a header is drawn where no
            // gap was reserved, or a reserved gap is left empty.
            if (position == 0) {//第一个总会有
                drawHeader(c, left, right, child, params, position);
            } else {
                //字段存在，而且和前一个不一样了
                if (cities.get(position).getSection() != null && !cities.get(position).getSection().equals(cities.get(position - 1).getSection())) {
                    drawHeader(c, left, right, child, params, position);
                }
            }
        }
    }

    /**
     * 绘制头部
     *
     * @param c        画布
     * @param left     RecyclerView 左边坐标
     * @param right    RecyclerView 右边坐标
     * @param child    ItemView
     * @param params   ItemView 的 LayoutParams
     * @param position Item 的位置
     */
    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        //绘制背景
        c.drawRect(left, child.getTop() - params.topMargin - headerHeight, right, child.getTop() - params.topMargin, backgroundPaint);
        //i. 绘制文本
        textPaint.getTextBounds(cities.get(position).getSection(), 0, cities.get(position).getSection().length(), textBounds);
        // Text starts at the child's left padding, with its baseline at the band bottom minus
        // (headerHeight/2 − textHeight/2). With a 96 px band and 30 px tall text, the baseline
        // sits 33 px above the child's top margin.
        c.drawText(cities.get(position).getSection(), child.getPaddingLeft(), child.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2), textPaint);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //绘制悬浮头部
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        // findFirstVisibleItemPosition returns a negative value when nothing is laid out. The cast
        // above assumes a LinearLayoutManager.
        if (position < 0) {
            return;
        }

        if (cities == null || cities.isEmpty()) {
            return;
        }

        String title = cities.get(position).getSection();

        // The first visible item's view supplies the pinned text's x position and shows how far
        // the header must be pushed.
        View child = parent.findViewHolderForLayoutPosition(position).itemView;
        boolean flag = false;

        // Called on every onDrawOver pass, not only when the section changes, and the title may be
        // null.
        if (letterListener != null) {
            letterListener.selectLetter(title);
        }

        // When the next item starts another section and the first item's bottom is above
        // headerHeight, the canvas shifts up by the shortfall. For an item bottom at 60 px and a
        // 96 px header, the pinned header moves up 36 px, so the incoming header appears to push
        // it off.
        if ((position + 1) < cities.size() && title != null && !title.equals(cities.get(position + 1).getSection()) && (child.getHeight() + child.getTop()) < headerHeight) {
            // Saved only in this case; the restore below is guarded by the same flag, keeping save
            // and restore paired.
            c.save();//save Canvas state
            flag = true;
            c.translate(0, child.getHeight() + child.getTop() - headerHeight);
        }

        // The band spans the parent's padded width at its top padding and is painted over the
        // items.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, backgroundPaint);

        //i. 绘制文本
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        // Uses the same baseline rule as drawHeader, measured from the pinned band rather than
        // from a child.
        c.drawText(title, child.getPaddingLeft(), parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), textPaint);
        if (flag) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //获得position
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int position = params.getViewLayoutPosition();
        if (cities == null || cities.isEmpty() || position > cities.size() - 1 || position < 0) {//数据有错误
            return;
        }
        if (position == 0) {//第一个总会有
            // Reserves headerHeight above the item; all other items keep the zero offsets set by
            // super.
            outRect.set(0, headerHeight, 0, 0);
        } else {
            //字段存在，而且和前一个不一样了
            if (cities.get(position).getSection() != null && !cities.get(position).getSection().equals(cities.get(position - 1).getSection())) {
                outRect.set(0, headerHeight, 0, 0);
            }
        }
    }

    /**
     * Receives the pinned header's section text.
     */
    public interface LetterListener {
        void selectLetter(String letter);
    }

    public void setLetterListener(LetterListener letterListener) {
        this.letterListener = letterListener;
    }
}
