package com.example.pc2.mirroreffect.textstickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text drawn in a box of setWidth by setHeight over a background drawable. The text keeps its own
 * line breaks and is centred vertically in the box; resizeText picks the largest size at which
 * every line fits the box's width and all lines fit its height.
 */
public class TextSticker extends Sticker {
    private static final int PADDING = 6;                  // Space between the box and the text
    private static final int SHADOW_COLOR = Color.DKGRAY;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * Both start at 0, so the box is empty until setWidth and setHeight are called.
     */
    private int width, height;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String style = "Normal";
    private String fontName;
    private int textColor = Color.BLACK;
    private boolean shadow, underLine;
    /**
     * Setters that change line breaking or the text clear this; colour and shadow are read at draw
     * time, so they do not.
     */
    private StaticLayout layout;                           // Rebuilt lazily after any change

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
        layout = null;
    }

    public void setHeight(int height) {
        // Height does not change line breaking, only the vertical centring that drawContent reads
        // on each draw.
        this.height = height;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null is stored as "", so split and StaticLayout always get a string.
        this.text = text == null ? "" : text;
        layout = null;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    /**
     * The style name (Normal, Bold, Italic or Bolditalic); the typeface given to setTypeface
     * carries the matching style.
     */
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getFontName() {
        return fontName;
    }

    public void setTypeface(Typeface typeface, String fontName) {
        paint.setTypeface(typeface);
        this.fontName = fontName;
        layout = null;
    }

    public int getColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public boolean getShadow() {
        return shadow;
    }

    public void setShadow() {
        shadow = true;
    }

    public void removeShadow() {
        shadow = false;
    }

    public boolean getUnderLine() {
        return underLine;
    }

    public void drawUnderLine() {
        underLine = true;
        layout = null;
    }

    public void removeUnderLine() {
        underLine = false;
        layout = null;
    }

    /**
     * Sets the largest text size, found by bisection, at which the text keeps its own lines
     * within the box's width and the lines together fit its height.
     */
    public void resizeText() {
        // Sizes from 1 to height px are tried, halving the range each step until it is within 0.5
        // px; a height of 200 takes 9 steps.
        float low = 1, high = Math.max(1, height);
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            paint.setTextSize(mid);
            // low only moves to a size that fits, so it ends at a fitting size, or at 1 if none
            // fitted.
            if (fits(buildLayout()))
                low = mid;
            else
                high = mid;
        }
        paint.setTextSize(low);
        // The search built layouts at trial sizes; clearing it makes the next draw build one at
        // the final size.
        layout = null;
    }

    private boolean fits(StaticLayout l) {
        // More lines than the text's own means StaticLayout wrapped a line that was too wide. The
        // limit -1 keeps trailing empty parts, so "a\n" counts as 2 lines.
        return l.getLineCount() <= text.split("\n", -1).length && l.getHeight() <= height - 2 * PADDING;
    }

    @SuppressWarnings("deprecation")
    private StaticLayout buildLayout() {
        paint.setUnderlineText(underLine);
        // The width is kept at least 1 px, e.g. a box 10 px wide gives 1, not -2.
        return new StaticLayout(text, paint, Math.max(1, width - 2 * PADDING), alignment, 1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.setAlpha(getAlpha());
            drawable.draw(canvas);
        }
        if (layout == null)
            layout = buildLayout();
        paint.setColor(textColor);
        // setColor resets alpha, so alpha is set after it: a colour alpha of 255 with a sticker
        // alpha of 128 gives 128.
        paint.setAlpha(Color.alpha(textColor) * getAlpha() / 255);
        // The paint is reused across draws, so the shadow is set or cleared every time.
        if (shadow)
            paint.setShadowLayer(4, 3, 3, SHADOW_COLOR);
        else
            paint.clearShadowLayer();
        canvas.save();
        // The text is centred vertically: a 200 px box with a 120 px layout puts it 40 px down,
        // and PADDING in from the left.
        canvas.translate(PADDING, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
