/*
 * Draws one dashboard item made of three parts: a circle that is either filled or white with a
 * coloured outline, with an optional icon; a short primary label on a rounded pill under the
 * circle; and a wrapped secondary caption under the pill. It also keeps a rectangle that touches
 * are tested against. layoutCircle places the circle from polar coordinates and stores the
 * placement kind, typefaces and limits, and drawContent reads these later, so layoutCircle must
 * run before the first draw. drawContent chooses one of eight placement cases, and each case sizes
 * the caption against the ring radii held in CircularView. On API 23 and later it uses
 * StaticLayout.Builder; below that it splits the caption into two lines by hand. Both text paints
 * are static, so every instance shares them.
 */
package com.garrinix.screens.dashboard.lgDashboard.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

/**
 * Relies on members inherited from CircularItem and used here without a declaration: cx, cy,
 * circlePaint, icon, iconPadding, visibility, setCircle, applyColor, dpToPx, getVisibilityState
 * and updateDrawableState.
 */
public class CircularLabelView extends CircularItem {
    /**
     * Caption paint shared by every instance. drawContent resets its size and typeface to this
     * item's values before measuring, so at draw time one item's settings never carry over into
     * another item's caption.
     */
    protected final static TextPaint textPaint = new TextPaint();
    /**
     * Label paint shared by every instance. Only layoutCircle sets its size and typeface, so every
     * item draws and measures its label with the size and typeface from the most recent
     * layoutCircle call on any item.
     */
    private final static Paint labelPaint = new Paint();
    /**
     * Static colours that every constructor reloads from the same resources; applyColorState
     * chooses between them.
     */
    protected static int successColor;
    private static int failureColor;
    /**
     * Caption text size in pixels, taken from layoutCircle. It also sets the pill's corner radius
     * (textSize * 2) and the provisional textTop.
     */
    protected float textSize;
    /**
     * Y where the caption's first line starts. layoutCircle and drawContent both write it, and the
     * caption is laid out only after drawContent has set it to cy + radius + labelTextSize + gap.
     */
    protected float textTop;
    /**
     * Label size in pixels: the dimension resource minus padding. For example, a 32px dimension
     * with 8px padding gives 24px.
     */
    private float labelTextSize;
    private String primaryText;
    private String secondaryText;
    /**
     * Hit rectangle that containsPoint tests, with inclusive edges. layoutCircle sets a first
     * estimate and every visible draw replaces it with the rectangle actually drawn.
     */
    protected float hitLeft;
    protected float hitRight;
    protected float hitTop;
    protected float hitBottom;
    protected float unusedFloat;
    /**
     * True fills the circle with circlePaint; false draws a white disc with the coloured
     * strokePaint outline around it.
     */
    private boolean filled;
    /**
     * Outline for unfilled circles. Its colour follows applyColor and applyColorState.
     */
    private Paint strokePaint = new Paint();
    /**
     * Fills the rounded pill behind the primary label and always receives the same colour as the
     * outline.
     */
    protected Paint fillPaint;
    /**
     * Placement kind copied from layoutCircle's type. drawContent handles 0 to 7. Any other value
     * draws no caption and leaves the hit rectangle sized to the primary label.
     */
    private int placement;
    /**
     * Spacing in pixels, from dpToPx(context, 4). It insets the pill, shrinks caption widths and
     * heights, and is the sideways shift in placements 3 and 4. Inside layoutCircle, the int
     * padding parameter hides this field.
     */
    protected float padding;
    /**
     * Vertical space, from dpToPx(context, 3), between the label line and the caption.
     */
    private float gap;
    /**
     * Right-hand x limit from layoutCircle. Placements 1 and 6 keep the caption's half width
     * within maxX - cx.
     */
    private float maxX;
    protected Typeface primaryTypeface;
    protected Typeface secondaryTypeface;
    /**
     * X of the ring centre passed to layoutCircle. Placements 1 to 4, 6 and 7 locate the ring edge
     * relative to it.
     */
    private float circleCenterX;


    static {
        // Runs once when the class is first loaded, so AppResources must already return resources
        // at that point. Centre alignment makes drawText treat its x argument as the middle of the
        // label.
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);

        // The caption colour comes from the dashboard_text colour resource and nothing in this
        // class changes it later.
        textPaint.setColor(AppResources.getResources().getColor(R.color.dashboard_text));
        textPaint.setAntiAlias(true);
    }

    /**
     * Package-private constructor. It builds the per-instance paints and converts the fixed
     * spacings from dp through the inherited dpToPx.
     */
    CircularLabelView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 2));
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        padding = dpToPx(context, 4);
        // Subtracting padding keeps the label smaller than the configured dimension, which leaves
        // room inside the pill, whose height is the label size plus padding and a half padding.
        labelTextSize = AppResources.getResources().getDimensionPixelSize(R.dimen.dashboard_circular_text_size) - padding;

        // Reassigns the shared static colours on each construction; every item therefore reads the
        // same two values.
        successColor = AppResources.getResources().getColor(R.color.successful);
        failureColor = AppResources.getResources().getColor(R.color.unsuccessful);

        gap=dpToPx(context,3);
    }

    /**
     * Chooses successColor when completed is true and failureColor when it is false. It passes
     * that colour with the given paint to the base applyColor, then sets the same colour on the
     * pill and outline paints, so circle, pill and outline always match the state.
     */
    public void applyColorState(Paint paint, boolean completed) {
        int toSet = completed ? successColor : failureColor;
        super.applyColor(toSet, paint);
        fillPaint.setColor(toSet);
        strokePaint.setColor(toSet);
    }

    /**
     * drawContent calls length() on this value, so it must be non-null before a visible draw.
     * Labels longer than 20 characters are cut there.
     */
    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }


    /**
     * Adds no state of its own. Two items are equal only when they have the same runtime class and
     * CircularItem's equality holds, so this class never equals a plain CircularItem or another
     * subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    /**
     * Derived only from the base hash, so any two items that equals accepts also share a hash
     * code.
     */
    @Override
    public int hashCode() {
        return super.hashCode() * 31;
    }

    /**
     * The edges count as inside. With hitLeft 100 and hitRight 200, a touch at x = 200 still hits.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        return hitLeft <= x && x <= hitRight && hitTop <= y && y <= hitBottom;
    }

    /**
     * Keeps the pill and outline paints in step with whatever colour is passed to the base class.
     */
    @Override
    public void applyColor(int colour, Paint paint) {
        super.applyColor(colour, paint);
        fillPaint.setColor(colour);
        strokePaint.setColor(colour);
    }

    /**
     * Places the circle at a polar offset from the ring centre, with angle in radians: x = centerX
     * + distance·cos(angle), y = centerY + distance·sin(angle). For example, distance 300 at angle
     * 0 lands 300px right of centre, and at π/2 it lands 300px below centre, because screen y
     * grows downward. The method then stores every setting that drawContent needs later.
     */
    void layoutCircle(int type, float centerX, float centerY, float distance, double angle, float radius, CircularView.OffscreenDirection offscreenDirection, int padding, int textSize, Typeface primaryTypeface, Typeface secondaryTypeface,float maxX) {
        // The hitTop and hit-width lines below read cx and cy after this call.
        super.setCircle((float) (distance * Math.cos(angle)) + centerX, (float) (distance * Math.sin(angle)) + centerY, radius, offscreenDirection);
        circleCenterX=centerX;
        placement = type;
        this.maxX=maxX;
        this.textSize = textSize;
        // This is the int padding parameter, not the padding field.
        iconPadding = padding;
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        // The top of the hit rectangle is the top edge of the circle.
        hitTop = cy - radius;
        // First estimate of the caption top; padding here is the parameter. With cy 500, radius
        // 40, labelTextSize 24, textSize 20 and padding 6, it gives 500 + 40 + 24 + 40 + 12 = 616.
        // drawContent replaces it before the caption is drawn.
        textTop = cy + radius + labelTextSize + textSize * 2 + padding * 2;

        // These settings stay on the shared label paint, and drawContent measures and draws labels
        // with them.
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTypeface(secondaryTypeface);
        // The width of 18 capital A's serves as a fixed label width. Until the first draw, the hit
        // rectangle is that wide, centred on cx, and reaches down to textTop.
        float measuredWidth = labelPaint.measureText("AAAAAAAAAAAAAAAAAA");

        hitLeft = cx - measuredWidth / 2;
        hitRight = cx + measuredWidth / 2;


        hitBottom = textTop;
    }

    /**
     * Draws nothing unless getVisibilityState() returns 0. It uses the radius passed here rather
     * than the one given to layoutCircle. The order is pill, label, circle, icon, then caption, so
     * the circle is painted over the pill's top edge.
     */
    protected void drawContent(Canvas canvas, float radius) {
        if (getVisibilityState() == 0) {
            hitTop = cy - radius;
            // This value is overwritten below before the caption is laid out; only the later
            // assignment is read.
            textTop = cy + radius + textSize + padding;

            // The caption paint is static, so its size and typeface are set again for this item on
            // every draw.
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(primaryTypeface);

            // Despite its name, this holds the label's width in pixels, measured with the label
            // paint that layoutCircle configured.
            float primaryTextSize = labelPaint.measureText(primaryText);

            // The hit width starts as the label's full width, measured before the clamp below.
            hitLeft = cx - primaryTextSize / 2;
            hitRight = cx + primaryTextSize / 2;

            // Caps the pill at the width of 18 A's. A label measuring 300px against a cap of 250px
            // gets a 250px pill.
            primaryTextSize = Math.min(labelPaint.measureText("AAAAAAAAAAAAAAAAAA"), primaryTextSize);

            // The pill extends padding beyond the text on each side, starts padding/2 above the
            // circle's bottom edge, and ends padding below the label. With cx 400, width 250,
            // padding 8, cy + radius 540 and labelTextSize 24, it spans 267 to 533 across and 536
            // to 572 down.
            RectF rectF = new RectF(
                    cx - primaryTextSize / 2 - padding,
                    cy + radius - padding / 2,
                    cx + primaryTextSize / 2 + padding,
                    cy + radius + labelTextSize + padding);
            // Corner radius in both directions is textSize * 2.
            canvas.drawRoundRect(rectF, textSize * 2, textSize * 2, fillPaint);
            // Labels of up to 20 characters are drawn whole. A 25-character label is drawn as its
            // first 20 characters plus "...", which is 23 characters. The baseline sits
            // labelTextSize below the circle's bottom, centred on cx.
            if(primaryText.length()<=20) {
                canvas.drawText(primaryText, cx, cy + radius + labelTextSize, labelPaint);
            }else{
                canvas.drawText(primaryText.substring(0,20)+"...", cx, cy + radius + labelTextSize, labelPaint);
            }
            if (filled) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
            } else {
                // Sets circlePaint to white and leaves it white after this call. The outline is
                // drawn after the disc so it stays visible on top.
                circlePaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }

            // The icon is optional. Its square bounds sit iconPadding/2 inside the circle on every
            // side. With radius 40 and iconPadding 12, each side is 68px.
            if (icon != null) {
                icon.setBounds(
                        (int) (-radius + iconPadding / 2.0F + cx),
                        (int) (-radius + iconPadding / 2.0F + cy),
                        (int) (cx + (radius - iconPadding / 2.0F)),
                        (int) (cy + (radius - iconPadding / 2.0F)));

                icon.draw(canvas);
            }
            // Caption wrap width: the smaller of 18 A's in the caption paint and the caption's own
            // width, so a short caption wraps at its own width. secondaryText must be non-null
            // here.
            float w = textPaint.measureText("AAAAAAAAAAAAAAAAAA");
            w = Math.min(w, textPaint.measureText(secondaryText));
            // Final caption top: one gap below the label line.
            textTop = cy + radius + labelTextSize+gap;


            // StaticLayout.Builder, with max lines, end ellipsis and hyphenation, exists from API
            // 23 (M). Older devices take the branch below, which breaks lines by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout staticLayout;
                float maxHeight;
                // Each case sets the wrap width, draws the caption, then replaces hitBottom,
                // hitLeft and hitRight with the caption's bounds. Layout.getWidth returns the
                // width the layout was built with, so the hit width equals the rounded wrap width.
                switch (placement){
                    // Placement 0 wraps at w and limits its height to the band between
                    // middleRadius and outerRadius.
                    case 0:
                        // The height left in the band after the circle, label, gap and padding.
                        // With outer 400, middle 300, radius 30, label 24, gap 6 and padding 8, it
                        // gives 100 - 60 - 8 = 32.
                        maxHeight=CircularView.outerRadius-CircularView.middleRadius-(radius+labelTextSize+gap)-padding;
                        // First tries up to two centred lines, ellipsized at the end.
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(w))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        // If two lines are taller than the space left, the layout is rebuilt as
                        // one ellipsized line. For example, a height of 50 against a maxHeight of
                        // 32 drops to one line.
                        if(staticLayout.getHeight()>maxHeight){
                            staticLayout= StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(w))
                                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                    .setLineSpacing(1.0f, 1)
                                    .setIncludePad(false)
                                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                    .setMaxLines(1)
                                    .setEllipsize(TextUtils.TruncateAt.END)
                                    .build();
                        }
                        // The layout draws from the origin. The translation puts its left edge at
                        // cx - w/2 so the centred text is centred on cx, and restore keeps the
                        // translation from affecting later drawing.
                        canvas.save();
                        canvas.translate(cx - w / 2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        // The hit rectangle now ends at the caption's bottom, and its width comes
                        // from the caption rather than the label.
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx - staticLayout.getWidth() / 2.0F;
                        hitRight = cx + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 1 sizes the caption so it stays inside the band outside the middle
                    // ring and left of maxX.
                    case 1:
                        // Angle whose sine is the caption top's offset below cy divided by
                        // middleRadius. An offset larger than middleRadius makes asin return NaN.
                        double circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        // X where the middle ring sits at that angle, to the right of the ring
                        // centre. With circleCenterX 500, middleRadius 200 and an offset of 100,
                        // asin(0.5) gives cos 0.866 and dynamicX 673.2.
                        float dynamicX = circleCenterX + CircularView.middleRadius * (float) Math.cos(circleAngle);
                        float dynmicoffset=(CircularView.outerRadius-CircularView.middleRadius);
                        // Half width: the band width plus how far cx lies right of the ring edge,
                        // capped by the room left before maxX. With band 60, cx 700 and maxX 1000,
                        // this is min(86.8, 300) = 86.8.
                        float boxOffset =Math.min(dynmicoffset+(cx-dynamicX),maxX-cx);
                        float maxWidth = 2 * boxOffset;
                        // Continuing the example: 2 × 86.8 - 8 = 165.6 wide.
                        maxWidth-=padding;
                        // Up to two lines with end ellipsis. Unlike placements 0 and 5, there is
                        // no height check.
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(maxWidth))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        canvas.save();
                        // Centres the maxWidth-wide layout on cx.
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx - staticLayout.getWidth() / 2.0F;
                        hitRight = cx + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 2 mirrors placement 1 on the left of the ring centre. The cap is
                    // cx, the distance to x = 0.
                    case 2:
                        circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        dynamicX = circleCenterX - CircularView.middleRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=(CircularView.outerRadius-CircularView.middleRadius);
                        // How far the ring edge lies right of cx. With circleCenterX 500,
                        // middleRadius 200 and cos 0.866, dynamicX is 326.8; with cx 300 this is
                        // 26.8, and a 60 band gives a half width of min(86.8, 300) = 86.8.
                        float dynamicOffset =(dynamicX-cx);
                        boxOffset =Math.min(dynmicoffset+dynamicOffset,cx);
                        maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(maxWidth))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx - staticLayout.getWidth() / 2.0F;
                        hitRight = cx + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 3 shifts the caption padding to the right and fits it into the
                    // narrower of the outer and inner bands.
                    case 3:
                        circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        dynamicX = circleCenterX+padding + CircularView.middleRadius * (float) Math.cos(circleAngle);
                        // The narrower band: with outer - middle 60 and middle - inner 80, it is
                        // 60.
                        dynmicoffset=Math.min(CircularView.outerRadius-CircularView.middleRadius,CircularView.middleRadius-CircularView.innerRadius);
                        boxOffset =(dynamicX-cx);
                        // Twice the band minus twice the distance from cx to the padded ring edge.
                        // With circleCenterX 500, padding 8, cos 0.866 (dynamicX 681.2) and cx
                        // 670, this is 120 - 22.4 = 97.6. If the distance exceeds the band, the
                        // width comes out negative.
                        maxWidth = (dynmicoffset*2) -(2*boxOffset) ;
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(maxWidth))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        canvas.save();
                        // The layout and the hit rectangle below are both centred on cx + padding,
                        // not on cx.
                        canvas.translate(cx +padding - maxWidth/2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx+padding - staticLayout.getWidth() / 2.0F;
                        hitRight = cx+padding + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 4 mirrors placement 3: it measures from the left ring edge and
                    // shifts everything padding to the left.
                    case 4:
                        circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        dynamicX = circleCenterX-padding - CircularView.middleRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=Math.min(CircularView.outerRadius-CircularView.middleRadius,CircularView.middleRadius-CircularView.innerRadius);
                        // With circleCenterX 500, padding 8 and cos 0.866, dynamicX is 318.8; with
                        // cx 330 this gives 11.2, so maxWidth is 120 - 22.4 = 97.6.
                        boxOffset =(cx-dynamicX);
                        maxWidth = (dynmicoffset*2) -(2*boxOffset) ;
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(maxWidth))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        canvas.save();
                        canvas.translate(cx-padding - maxWidth/2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx-padding - staticLayout.getWidth() / 2.0F;
                        hitRight = cx-padding + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 5 works like placement 0, but the height limit uses the whole band
                    // from innerRadius to outerRadius.
                    case 5:
                        // With outer 400, inner 200, radius 30, label 24, gap 6 and padding 8, the
                        // result is 200 - 60 - 8 = 132.
                        maxHeight=CircularView.outerRadius-CircularView.innerRadius-(radius+labelTextSize+gap)-padding;
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(w))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        if(staticLayout.getHeight()>maxHeight){
                            staticLayout= StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(w))
                                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                    .setLineSpacing(1.0f, 1)
                                    .setIncludePad(false)
                                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                    .setMaxLines(1)
                                    .setEllipsize(TextUtils.TruncateAt.END)
                                    .build();
                        }
                        canvas.save();
                        canvas.translate(cx - w / 2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx - staticLayout.getWidth() / 2.0F;
                        hitRight = cx + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 6 works like placement 1, but measures against outerRadius and
                    // uses the band from innerRadius to outerRadius.
                    case 6:
                        circleAngle = Math.asin((textTop - cy) / CircularView.outerRadius );
                        dynamicX = circleCenterX + CircularView.outerRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=(CircularView.outerRadius-CircularView.innerRadius);
                        // With outerRadius 400 and an offset of 100, cos(asin(0.25)) ≈ 0.968 puts
                        // dynamicX at 887.3 for a centre at 500. With cx 900, a band of 200 and
                        // maxX 1000, this is min(212.7, 100) = 100, which gives maxWidth 200 - 8 =
                        // 192.
                        boxOffset =Math.min(dynmicoffset+(cx-dynamicX),maxX-cx);
                        maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(maxWidth))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx - staticLayout.getWidth() / 2.0F;
                        hitRight = cx + staticLayout.getWidth() / 2.0F;
                        break;
                    // Placement 7 mirrors placement 6 on the left. With the same numbers and cx
                    // 100, min(212.7, 100) gives a maxWidth of 192.
                    case 7:
                        circleAngle = Math.asin((textTop - cy) / CircularView.outerRadius);
                        dynamicX = circleCenterX - CircularView.outerRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=(CircularView.outerRadius-CircularView.innerRadius);
                        dynamicOffset =(dynamicX-cx);
                        boxOffset =Math.min(dynmicoffset+dynamicOffset,cx);
                        maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        staticLayout = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), textPaint, Math.round(maxWidth))
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(1.0f, 1)
                                .setIncludePad(false)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                                .setMaxLines(2)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .build();
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();
                        hitLeft = cx - staticLayout.getWidth() / 2.0F;
                        hitRight = cx + staticLayout.getWidth() / 2.0F;
                        break;
                }
            } else {
                // Below API 23, each case draws at most two separate single-line layouts. It finds
                // the break points with breakText and adds its own hyphen and ellipsis.
                StaticLayout staticLayout;
                StaticLayout staticLayout2;
                // Index where the first line ends, which is also where the second line starts.
                int breadchars;
                switch (placement){
                    // Placement 0: first line at width w, second line only if both lines fit
                    // inside maxHeight.
                    case 0:
                        float maxHeight=CircularView.outerRadius-CircularView.middleRadius-(radius+labelTextSize+gap)-padding;
                        // Number of leading characters whose measured width fits within w.
                        int allchars = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), w, null);
                        breadchars = allchars;
                        String text = secondaryText;
                        boolean hyphen=true;
                        // Runs only when part of the caption does not fit on the first line.
                        if (secondaryText.length() > breadchars) {
                            // True when the break falls inside a word, with non-space characters
                            // on both sides of it.
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                // One character moves to the next line. A hyphen is added only if
                                // the character that now ends the line is not a space. For
                                // "Pressure test" with 6 characters fitting, "u" and "r" surround
                                // the break and "s" precedes them, so the first line becomes
                                // "Press-". For "A pump" with 3 fitting, the character before "p"
                                // is a space, so the line becomes "A " and "pump" moves down
                                // whole.
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                // The break falls at a space, or nothing fits at all; the text is
                                // cut at breadchars without a hyphen.
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        // Arguments are: wrap width w, centre alignment, spacing multiplier 1,
                        // extra spacing 1px, and no font padding.
                        staticLayout = new StaticLayout(text, 0, text.length(), textPaint, Math.round(w), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        canvas.translate(cx - w / 2, textTop);
                        staticLayout.draw(canvas);
                        // hitBottom first covers only the first line; it grows below if the second
                        // line is drawn.
                        hitBottom = textTop + staticLayout.getHeight();
                        canvas.restore();

                        if (breadchars < secondaryText.length()) {
                            // breakText counts from breadchars onward; adding breadchars turns
                            // that count into an absolute end index.
                            allchars = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, w, null) + breadchars;
                            String secondText;
                            if (allchars < secondaryText.length()) {
                                // When the rest still overflows, the last three characters that
                                // fit are replaced by "...". If characters 10 to 30 of a
                                // 40-character caption fit, the line becomes characters 10 to 27
                                // plus "...".
                                secondText=secondaryText.substring(breadchars,allchars-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,allchars);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(w), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            // The second line is drawn only if both lines leave some room inside
                            // maxHeight. If it is skipped, hitLeft and hitRight keep the primary
                            // label's width set earlier.
                            if(maxHeight-staticLayout.getHeight()-staticLayout2.getHeight()>0) {
                                canvas.save();
                                canvas.translate(cx - w / 2, textTop + staticLayout.getHeight());
                                staticLayout2.draw(canvas);
                                canvas.restore();

                                hitBottom += staticLayout2.getHeight();
                                // Both layouts were built with width w, so this is Math.round(w).
                                w = Math.max(staticLayout.getWidth(), staticLayout2.getWidth());
                                hitLeft = cx - w / 2;
                                hitRight = cx + w / 2;
                            }
                        } else {
                            // The whole caption fit on one line.
                            hitLeft = cx - staticLayout.getWidth() / 2.0F;
                            hitRight = cx + staticLayout.getWidth() / 2.0F;
                        }
                        break;
                    // Placement 1 uses the same width calculation as the API 23 path. The second
                    // line is always drawn when text remains, because this case has no height
                    // limit.
                    case 1:
                        double circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        float dynamicX = circleCenterX + CircularView.middleRadius * (float) Math.cos(circleAngle);
                        float dynmicoffset=(CircularView.outerRadius-CircularView.middleRadius);
                        float boxOffset =Math.min(dynmicoffset+(cx-dynamicX),maxX-cx);
                        float maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        // Counts characters against maxWidth instead of w.
                        int charsToFit = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), maxWidth, null);
                        breadchars = charsToFit;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        StaticLayout staticLayout1 = new StaticLayout(text, 0, text.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout1.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout1.getHeight();

                        // Same second-line and ellipsis rule as placement 0, but the line is drawn
                        // unconditionally.
                        if (breadchars < secondaryText.length()) {
                            charsToFit = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, maxWidth, null) + breadchars;
                            String secondText;
                            if (charsToFit < secondaryText.length()) {
                                secondText=secondaryText.substring(breadchars,charsToFit-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,charsToFit);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            canvas.save();
                            canvas.translate(cx - maxWidth/2, textTop + staticLayout1.getHeight());
                            staticLayout2.draw(canvas);
                            canvas.restore();
                            hitBottom += staticLayout2.getHeight();

                            // Both layouts share the width Math.round(maxWidth), so the hit
                            // rectangle is that wide.
                            w = Math.max(staticLayout1.getWidth(), staticLayout2.getWidth());
                            hitLeft = cx - w / 2;
                            hitRight = cx + w / 2;
                        } else {
                            hitLeft = cx - staticLayout1.getWidth() / 2.0F;
                            hitRight = cx + staticLayout1.getWidth() / 2.0F;
                        }
                        break;
                    // Placement 2 is placement 1 mirrored to the left of the ring centre and
                    // capped by cx.
                    case 2:
                        circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        dynamicX = circleCenterX - CircularView.middleRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=(CircularView.outerRadius-CircularView.middleRadius);
                        float dynamicOffset =(dynamicX-cx);
                        boxOffset =Math.min(dynmicoffset+dynamicOffset,cx);
                        maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        charsToFit = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), maxWidth, null);
                        breadchars = charsToFit;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        staticLayout1 = new StaticLayout(text, 0, text.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout1.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout1.getHeight();

                        // Whatever remains after the first line is drawn as a second, ellipsized
                        // line with no height check.
                        if (breadchars < secondaryText.length()) {
                            charsToFit = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, maxWidth,  null) + breadchars;
                            String secondText;
                            if (charsToFit < secondaryText.length()) {
                                secondText=secondaryText.substring(breadchars,charsToFit-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,charsToFit);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            canvas.save();
                            canvas.translate(cx - maxWidth/2, textTop + staticLayout1.getHeight());
                            staticLayout2.draw(canvas);
                            canvas.restore();
                            hitBottom += staticLayout2.getHeight();

                            w = Math.max(staticLayout1.getWidth(), staticLayout2.getWidth());
                            hitLeft = cx - w / 2;
                            hitRight = cx + w / 2;
                        } else {
                            hitLeft = cx - staticLayout1.getWidth() / 2.0F;
                            hitRight = cx + staticLayout1.getWidth() / 2.0F;
                        }
                        break;
                    // Placement 3 uses the narrower band and shifts padding to the right, as on
                    // the API 23 path.
                    case 3:
                        circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        dynamicX = circleCenterX+padding + CircularView.middleRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=Math.min(CircularView.outerRadius-CircularView.middleRadius,CircularView.middleRadius-CircularView.innerRadius);
                        boxOffset =(dynamicX-cx);
                        maxWidth = (dynmicoffset*2) -(2*boxOffset) ;
                        charsToFit = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), maxWidth, null);
                        breadchars = charsToFit;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        staticLayout1 = new StaticLayout(text, 0, text.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        // The first line is centred on cx + padding.
                        canvas.translate(cx +padding - maxWidth/2, textTop);
                        staticLayout1.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout1.getHeight();

                        if (breadchars < secondaryText.length()){
                            charsToFit = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, maxWidth, null) + breadchars;
                            String secondText;
                            if (charsToFit < secondaryText.length()) {
                                secondText=secondaryText.substring(breadchars,charsToFit-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,charsToFit);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            canvas.save();
                            // The second line sits directly below the first, shifted by the same
                            // amount.
                            canvas.translate(cx +padding - maxWidth/2, textTop + staticLayout1.getHeight());
                            staticLayout2.draw(canvas);
                            canvas.restore();
                            hitBottom += staticLayout2.getHeight();

                            w = Math.max(staticLayout1.getWidth(), staticLayout2.getWidth());

                            // The hit rectangle keeps the same padding shift as the text.
                            hitLeft = cx +padding - w / 2;
                            hitRight = cx +padding + w / 2;
                        } else {
                            hitLeft =cx +padding - staticLayout1.getWidth() / 2.0F;
                            hitRight = cx+padding + staticLayout1.getWidth() / 2.0F;

                        }
                        break;
                    // Placement 4 mirrors placement 3 and shifts padding to the left.
                    case 4:
                        circleAngle = Math.asin((textTop - cy) / CircularView.middleRadius);
                        dynamicX = circleCenterX-padding - CircularView.middleRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=Math.min(CircularView.outerRadius-CircularView.middleRadius,CircularView.middleRadius-CircularView.innerRadius);
                        boxOffset =(cx-dynamicX);
                        maxWidth = (dynmicoffset*2) -(2*boxOffset) ;
                        charsToFit = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), maxWidth, null);
                        breadchars = charsToFit;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        staticLayout1 = new StaticLayout(text, 0, text.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        // Centred on cx - padding.
                        canvas.translate(cx-padding - maxWidth/2, textTop);
                        staticLayout1.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout1.getHeight();

                        if (breadchars < secondaryText.length()){
                            charsToFit = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, maxWidth, null) + breadchars;
                            String secondText;
                            if (charsToFit < secondaryText.length()) {
                                secondText=secondaryText.substring(breadchars,charsToFit-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,charsToFit);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            canvas.save();
                            canvas.translate(cx-padding - maxWidth/2, textTop + staticLayout1.getHeight());
                            staticLayout2.draw(canvas);
                            canvas.restore();
                            hitBottom += staticLayout2.getHeight();

                            w = Math.max(staticLayout1.getWidth(), staticLayout2.getWidth());

                            // The hit rectangle is shifted left by padding to match the text.
                            hitLeft = cx-padding - w / 2;
                            hitRight = cx-padding + w / 2;
                        } else {
                            hitLeft =cx-padding - staticLayout1.getWidth() / 2.0F;
                            hitRight = cx-padding + staticLayout1.getWidth() / 2.0F;

                        }
                        break;
                    // Placement 5 works like pre-M placement 0, but with the taller inner-to-outer
                    // band as the height limit.
                    case 5:
                        maxHeight=CircularView.outerRadius-CircularView.innerRadius-(radius+labelTextSize+gap)-padding;
                        allchars = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), w, null);
                        breadchars = allchars;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        staticLayout = new StaticLayout(text, 0, text.length(), textPaint, Math.round(w), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        canvas.translate(cx - w / 2, textTop);
                        staticLayout.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout.getHeight();

                        if (breadchars < secondaryText.length()) {
                            allchars = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, w, null) + breadchars;
                            // The ellipsis rule matches the other cases, but each branch builds
                            // its own layout.
                            if (allchars < secondaryText.length()) {
                                String secondText=secondaryText.substring(breadchars,allchars-3).concat("...");
                                staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(w), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            } else {
                                String secondText=secondaryText.substring(breadchars,allchars);
                                staticLayout2 = new StaticLayout(secondText, 0, secondText.length(),  textPaint, Math.round(w), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                            }
                            // The second line is drawn, and hitBottom extended, only when both
                            // lines fit under maxHeight.
                            if(maxHeight-staticLayout.getHeight()-staticLayout2.getHeight()>0) {
                                canvas.save();
                                canvas.translate(cx - w / 2, textTop + staticLayout.getHeight());
                                staticLayout2.draw(canvas);
                                canvas.restore();

                                hitBottom += staticLayout2.getHeight();
                            }
                            // Unlike placement 0, the hit width is widened here even when the
                            // second line was not drawn.
                            w = Math.max(staticLayout.getWidth(), staticLayout2.getWidth());

                            hitLeft = cx - w / 2;
                            hitRight = cx + w / 2;
                        } else {
                            hitLeft = cx - staticLayout.getWidth() / 2.0F;
                            hitRight = cx + staticLayout.getWidth() / 2.0F;
                        }
                        break;
                    // Placement 6 works like pre-M placement 1, but measures against outerRadius
                    // with the inner-to-outer band.
                    case 6:
                        circleAngle = Math.asin((textTop - cy) / CircularView.outerRadius);
                        dynamicX = circleCenterX + CircularView.outerRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=(CircularView.outerRadius-CircularView.innerRadius);
                        boxOffset =Math.min(dynmicoffset+(cx-dynamicX),maxX-cx);
                        maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        charsToFit = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), maxWidth, null);
                        breadchars = charsToFit;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        staticLayout1 = new StaticLayout(text, 0, text.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout1.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout1.getHeight();

                        // Any remaining text is always drawn as a second line.
                        if (breadchars < secondaryText.length()) {
                            charsToFit = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, maxWidth,  null) + breadchars;
                            String secondText;
                            if (charsToFit < secondaryText.length()) {
                                secondText=secondaryText.substring(breadchars,charsToFit-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,charsToFit);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            canvas.save();
                            canvas.translate(cx - maxWidth/2, textTop + staticLayout1.getHeight());
                            staticLayout2.draw(canvas);
                            canvas.restore();
                            hitBottom += staticLayout2.getHeight();

                            w = Math.max(staticLayout1.getWidth(), staticLayout2.getWidth());
                            hitLeft = cx - w / 2;
                            hitRight = cx + w / 2;
                        } else {
                            hitLeft = cx - staticLayout1.getWidth() / 2.0F;
                            hitRight = cx + staticLayout1.getWidth() / 2.0F;
                        }
                        break;
                    // Placement 7 mirrors placement 6 on the left and is capped by cx.
                    case 7:
                        circleAngle = Math.asin((textTop - cy) / CircularView.outerRadius);
                        dynamicX = circleCenterX - CircularView.outerRadius * (float) Math.cos(circleAngle);
                        dynmicoffset=(CircularView.outerRadius-CircularView.innerRadius);
                        dynamicOffset =(dynamicX-cx);
                        boxOffset =Math.min(dynmicoffset+dynamicOffset,cx);
                        maxWidth = 2 * boxOffset;
                        maxWidth-=padding;
                        charsToFit = textPaint.breakText(secondaryText.toCharArray(), 0, secondaryText.length(), maxWidth, null);
                        breadchars = charsToFit;
                        text = secondaryText;
                        hyphen=true;
                        if (secondaryText.length() > breadchars) {
                            if (breadchars > 0 && secondaryText.charAt(breadchars - 1) != ' ' && secondaryText.charAt(breadchars) != ' ') {
                                hyphen=(breadchars>1)&&(secondaryText.charAt(breadchars-2)!=' ');
                                breadchars--;
                            }else{
                                hyphen=false;
                            }
                            text = secondaryText.substring(0, breadchars);
                            if(hyphen) text= text.concat("-");
                        }
                        staticLayout1 = new StaticLayout(text, 0, text.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);
                        canvas.save();
                        canvas.translate(cx - maxWidth/2, textTop);
                        staticLayout1.draw(canvas);
                        canvas.restore();
                        hitBottom = textTop + staticLayout1.getHeight();

                        // Any remaining text is drawn as a second line; its width can be no larger
                        // than Math.round(maxWidth).
                        if (breadchars < secondaryText.length()) {
                            charsToFit = textPaint.breakText(secondaryText.toCharArray(), breadchars, secondaryText.length() - breadchars, maxWidth, null) + breadchars;
                            String secondText;
                            if (charsToFit < secondaryText.length()) {
                                secondText=secondaryText.substring(breadchars,charsToFit-3).concat("...");
                            }else{
                                secondText=secondaryText.substring(breadchars,charsToFit);
                            }
                            staticLayout2 = new StaticLayout(secondText, 0, secondText.length(), textPaint, Math.round(maxWidth), Layout.Alignment.ALIGN_CENTER, 1.0f, 1, false);

                            canvas.save();
                            canvas.translate(cx - maxWidth/2, textTop + staticLayout1.getHeight());
                            staticLayout2.draw(canvas);
                            canvas.restore();
                            hitBottom += staticLayout2.getHeight();
                            w = Math.max(staticLayout1.getWidth(), staticLayout2.getWidth());
                            hitLeft = cx - w / 2;
                            hitRight = cx + w / 2;
                        } else {
                            hitLeft = cx - staticLayout1.getWidth() / 2.0F;
                            hitRight = cx + staticLayout1.getWidth() / 2.0F;
                        }
                        break;
                }

            }

        }
    }

    /**
     * drawContent measures this value and calls length() on it, so it must be non-null before a
     * visible draw.
     */
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setFilled(Boolean filled) {
        this.filled = filled;
    }

    /**
     * Tests the touch against the hit rectangle from the latest layoutCircle or visible draw.
     * Before the first draw, that is the 18-A-wide box from layoutCircle.
     */
    @Override
    public int handleTouch(MotionEvent motionEvent) {
        // Any visibility value other than 8 allows a hit test.
        if (visibility != 8) {
            // On a hit, calls updateDrawableState(16, true) and returns 0.
            if (containsPoint(motionEvent.getX(), motionEvent.getY())) {
                updateDrawableState(16, true);
                return 0;
            } else {
                // A miss returns -2, the same result as when visibility is 8.
                return -2;
            }
        } else return -2;
    }
}
