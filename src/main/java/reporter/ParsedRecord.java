/*
 * Holds one parsed stroke as immutable fields, with enums that turn the stroke's line cap and join
 * into Android Paint settings.
 */
package reporter;

import android.graphics.Paint;

import java.util.List;

/**
 * A stroke as read from the animation: its color, opacity and width, dash pattern with offset,
 * line cap and join, and miter limit.
 */
public class ParsedRecord {
    /**
     * Line cap of the stroke. toPaintCap maps BUTT and ROUND to the Paint caps of the same name.
     */
    public enum Type {
        BUTT,
        ROUND,
        UNKNOWN;

        /** An unknown cap is drawn square. */
        public Paint.Cap toPaintCap() {
            // Tests for BUTT, then ROUND. Anything else falls through to SQUARE.
            return this == BUTT ? Paint.Cap.BUTT : this == ROUND ? Paint.Cap.ROUND : Paint.Cap.SQUARE;
        }
    }

    /**
     * Line join of the stroke. Each constant maps to the Paint join of the same name.
     */
    public enum Style {
        MITER,
        ROUND,
        BEVEL;

        public Paint.Join toPaintJoin() {
            // BEVEL is the fallthrough, so it is reached only by the BEVEL constant itself.
            return this == MITER ? Paint.Join.MITER : this == ROUND ? Paint.Join.ROUND : Paint.Join.BEVEL;
        }
    }

    private final String name;
    private final AnchorPoint offset;
    private final List<AnchorPoint> lineDashPattern;
    private final ColorValue color;
    private final IntegerKeyframeDataSource opacity;
    private final AnchorPoint width;
    private final Type capType;
    private final Style joinType;
    private final float miterLimit;
    private final boolean hidden;

    /**
     * Stores every argument as given. The dash-pattern list is kept by reference, so later changes
     * to the caller's list show here.
     */
    public ParsedRecord(String name, AnchorPoint offset, List<AnchorPoint> lineDashPattern, ColorValue color,
            IntegerKeyframeDataSource opacity, AnchorPoint width, Type capType, Style joinType,
            float miterLimit, boolean hidden) {
        this.name = name;
        this.offset = offset;
        this.lineDashPattern = lineDashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }
}
