/*
 * A text view whose compound drawables can be given fixed pixel sizes and one tint color through
 * XML attributes. readAttributes stores those values after the superclass constructor has already
 * applied any XML drawables. It then sets the drawables again so the overridden
 * setCompoundDrawables can size and tint them. Later calls to that method also apply the stored
 * sizes and tint.
 */
package com.britetia.weatherprojects.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.britetia.weatherprojects.R;

public class EnhancedTextView
        extends AppCompatTextView
{
    // Styleable indices of the width and height of each compound drawable (left, top, right, bottom)
    private static final int[][] DRAWABLE_SIZE_ATTRS = {
            {4, 3},
            {9, 8},
            {6, 5},
            {2, 1}
    };
    /**
     * Width and height for each side, in left, top, right, bottom order. 0 keeps the drawable's
     * own bounds.
     */
    private final int[][] drawableSizes = {
            {0, 0},
            {0, 0},
            {0, 0},
            {0, 0}
    };
    /**
     * A value of 0 turns tinting off.
     */
    private int tintColor;

    public EnhancedTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public EnhancedTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.EnhancedTextView, defStyle, 0);
            this.tintColor = typedArray.getColor(7, 0);
            boolean hasSizedDrawable = false;
            // getCompoundDrawables gives four entries, left, top, right and bottom, so the size
            // attributes of each side are read.
            Drawable[] drawables = getCompoundDrawables();
            int count;
            if (drawables == null)
            {
                count = 0;
            }
            else
            {
                count = drawables.length;
            }
            for (int i = 0; i < count; i++)
            {
                int width = typedArray.getDimensionPixelSize(DRAWABLE_SIZE_ATTRS[i][0], 0);
                int height = typedArray.getDimensionPixelSize(DRAWABLE_SIZE_ATTRS[i][1], 0);
                this.drawableSizes[i][0] = width;
                this.drawableSizes[i][1] = height;
                // A side counts only if both sizes are positive and it already has a drawable. For
                // example, 24 by 0 leaves the drawable at its own bounds.
                if ((height > 0) && (width > 0) && (drawables[i] != null)) {
                    hasSizedDrawable = true;
                }
            }
            // Drawables from XML were set by the superclass constructor before drawableSizes
            // existed. Setting them again applies the sizes and the tint.
            if (hasSizedDrawable || ((this.tintColor != 0) && (count > 0))) {
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
            typedArray.recycle();
        }
    }

    /**
     * Returning false lets the framework skip the offscreen layer when the view is drawn with
     * alpha below 1.
     */
    public boolean hasOverlappingRendering()
    {
        return false;
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        // Called from the superclass constructor before the fields are initialized
        if (this.drawableSizes == null)
        {
            super.setCompoundDrawables(left, top, right, bottom);
            return;
        }
        Drawable[] drawables = new Drawable[4];
        drawables[0] = left;
        drawables[1] = top;
        drawables[2] = right;
        drawables[3] = bottom;
        for (int i = 0; i < 4; i++)
        {
            Drawable drawable = drawables[i];
            if (drawable != null)
            {
                int width = this.drawableSizes[i][0];
                int height = this.drawableSizes[i][1];
                if ((height > 0) && (width > 0)) {
                    drawable.setBounds(0, 0, width, height);
                }
                if (this.tintColor != 0)
                {
                    // mutate gives the drawable its own state, so the filter does not spread to
                    // other drawables loaded from the same resource.
                    drawables[i] = drawable.mutate();
                    // SRC_ATOP paints the tint only over the drawable's opaque pixels, which keeps
                    // its shape.
                    drawables[i].setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
