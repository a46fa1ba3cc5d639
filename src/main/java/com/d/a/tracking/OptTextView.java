package com.d.a.tracking;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.awt.font.TextAttribute;
import java.util.List;
import java.util.Map;

/**
 * A <code>TextView</code> whose text and style can be changed by tests.
 * <p/>
 * <p>The view is matched with the tests through its identifier, which can be set with the
 * <code>setWtIdentifier</code> method.</p>
 *
 * @see com.d.a.tracking.OptStateful
 */
public class OptTextView extends TextView implements OptStateful {

    /**
     * Rebuilt on every render; stays null when the style supplies no text, and every span step is
     * skipped while it is null.
     */
    private SpannableString spannableText;
    private JsonFactor style;

    private Drawable defaultBackground;
    private int defaultGravity;
    private CharSequence defaultText;
    private int defaultTextColor;
    private Typeface defaultTypeface;
    private float defaultTextSize;
    private String wtIdentifier;

    /**
     * Apply the base attributes to the whole text of the current view.
     *
     * @param baseAttributesMap The attribute values.
     */
    private void applyBaseAttributes(Map<String, Object> baseAttributesMap) {
        // A value of 0 doubles as "not given", so a color that parses to 0 or a font size of 0 is
        // never applied.
        int color = 0;
        int backgroundColor = 0;
        int fontSize = 0;
        String fontName = null;

        for (Map.Entry<String, Object> baseAttribute : baseAttributesMap.entrySet()) {
            //Current base attribute is 'color'
            if (baseAttribute.getKey().equals("color"))
                //Convert the text color into an internally usable one
                color = JsonFactor.parseColor((String) baseAttribute.getValue());

            //Current base attribute is 'backgroundColor'
            if (baseAttribute.getKey().equals("backgroundColor"))
                //Convert the background color into an internally usable one
                backgroundColor = JsonFactor.parseColor((String) baseAttribute.getValue());

            //Current attribute is 'font'
            if(baseAttribute.getKey().equals("font")){
                // The 'font' value must be a nested map; fontSize must be stored as an Integer,
                // because casting any other boxed number to int throws ClassCastException.
                Map<String, Object> fontMap = (Map<String, Object>) baseAttribute.getValue();
                for(Map.Entry<String, Object> font: fontMap.entrySet()){
                    //Current attribute is 'fontSize'
                    if(font.getKey().equals("fontSize")){
                        fontSize = (int)font.getValue();
                    }
                    //Current attribute is 'fontName'
                    if(font.getKey().equals("fontName")){
                        fontName = (String)font.getValue();
                    }
                }
            }

        }

        // Spans run from 0 to length, so each base attribute covers the whole text.
        if (color != 0 && spannableText != null) {
            //Change the text color
            spannableText.setSpan(
                    new ForegroundColorSpan(color), 0, spannableText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (backgroundColor != 0 && spannableText != null) {
            //Change the background color
            spannableText.setSpan(
                    new BackgroundColorSpan(backgroundColor), 0, spannableText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The true flag makes the size density-independent: 16 becomes 32 pixels on a screen with
        // density 2.0.
        if (fontSize > 0 && spannableText != null){
            //Change the font size
            spannableText.setSpan(
                    new AbsoluteSizeSpan(fontSize, true), 0, spannableText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // An empty font name is treated like a missing one.
        if (fontName != null && fontName.length() > 0 && spannableText != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //Change the font type
            spannableText.setSpan(
                    new TypefaceSpan(JsonFactor.parseTypeface(fontName)), 0, spannableText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Apply specific attributes to the corresponding <code>CharSequence</code> in the current view.
     *
     * @param attributeMap The attribute values.
     */
    private void applyAttributes(Map<String, Object> attributeMap) {
        // A value of 0 means "not given", as in applyBaseAttributes; -1 marks a missing bound, and
        // a segment without both bounds gets no spans.
        int color = 0, backgroundColor = 0, fontSize = 0;
        String fontName = null;
        int from = -1, to = -1;

        for (Map.Entry<String, Object> attribute : attributeMap.entrySet()) {
            //Current attribute is 'color'
            if (attribute.getKey().equals("color"))
                //Convert the text color into an internally usable one
                color = JsonFactor.parseColor((String) attribute.getValue());

            //Current attribute is 'backgroundColor'
            if (attribute.getKey().equals("backgroundColor"))
                //Convert the background color into an internally usable one
                backgroundColor = JsonFactor.parseColor((String) attribute.getValue());

            //Current attribute is 'from'
            if(attribute.getKey().equals("from")){
                // Bounds must be stored as Integers; any other number type throws
                // ClassCastException on the cast.
                from = (int)attribute.getValue();
            }

            //Current attribute is 'to'
            if(attribute.getKey().equals("to")){
                to = (int)attribute.getValue();
            }

            //Current attribute is 'font'
            if(attribute.getKey().equals("font")){
                Map<String, Object> fontMap = (Map<String, Object>) attribute.getValue();
                for(Map.Entry<String, Object> font: fontMap.entrySet()){
                    //Current attribute is 'fontSize'
                    if(font.getKey().equals("fontSize")){
                        fontSize = (int)font.getValue();
                    }
                    //Current attribute is 'fontName'
                    if(font.getKey().equals("fontName")){
                        fontName = (String)font.getValue();
                    }
                }
            }
        }

        // render only calls this while spannableText is set. An end past the text is clamped to
        // the last index: with 10 characters, to = 25 becomes 9.
        if (to >= spannableText.toString().length()) {
            to = spannableText.toString().length() - 1;
        }
        if (from > to + 1) from = -1;

        // 'to' is inclusive, so the span ends at to + 1: from = 2, to = 4 styles characters 2, 3
        // and 4. from must not exceed to + 1.
        if (to >= 0 && from >= 0 && color != 0 && spannableText != null &&
                spannableText.toString().length() != 0 &&
                to < spannableText.toString().length()) {
            //Change the text color of the specified text
            spannableText.setSpan(
                    new ForegroundColorSpan(color), from, to + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (to >= 0 && from >= 0 && backgroundColor != 0 && spannableText != null &&
                spannableText.toString().length() != 0 &&
                to < spannableText.toString().length()) {
            //Change the background color of the specified text
            spannableText.setSpan(
                    new BackgroundColorSpan(backgroundColor), from, to + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (to >= 0 && from >= 0 && fontSize > 0 && spannableText != null &&
                spannableText.toString().length() != 0 &&
                to < spannableText.toString().length()) {
            //Change the font size of the specified text
            spannableText.setSpan(
                    new AbsoluteSizeSpan(fontSize, true), from, to + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (to >= 0 && from >= 0 && fontName != null && fontName.length() > 0 && spannableText != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                spannableText.toString().length() != 0 &&
                to < spannableText.toString().length()) {
            //Change the font type of the specified text
            spannableText.setSpan(
                    new TypefaceSpan(JsonFactor.parseTypeface(fontName)), from, to + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Restores the current view to the stored default rendering properties.
     */
    private void restoreDefaults() {
        // Puts back exactly what getDefaultStyleAttributes captured; if that never ran, the fields
        // still hold their initial null and zero values.
        this.setBackground(this.defaultBackground);
        this.setGravity(this.defaultGravity);
        this.setText(this.defaultText);
        this.setTextColor(this.defaultTextColor);
        this.setTypeface(this.defaultTypeface);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
    }

    /**
     * Collects the view's current styles for later restoring them.
     */
    private void getDefaultStyleAttributes() {
        // Must run before the first styled render, or the original look cannot be restored.
        this.defaultBackground = this.getBackground();
        this.defaultGravity = this.getGravity();
        this.defaultText = this.getText();
        this.defaultTextColor = this.getCurrentTextColor();
        this.defaultTypeface = this.getTypeface();
        this.defaultTextSize = this.getTextSize();
    }

    /**
     * Looks up the style cached for this view's <code>wtIdentifier</code> and applies it, or restores the
     * default properties when there is none.
     */
    @Override
    public void render() {
        OptManager optimize = OptManager.getInstance();
        // Without an identifier nothing changes, and hasExperiments keeps the value from the
        // previous render.
        if (this.wtIdentifier == null || optimize == null)
            return;

        List<OptConversion> conversions = optimize.getCache()
                .getStore().findByIdentifier(this.wtIdentifier);
        // Set before the style lookup, so it reflects the conversions even when no style is found.
        this.hasExperiments = conversions != null && !conversions.isEmpty();

        if (this.defaultText == null)
            this.getDefaultStyleAttributes();

        //Un-style class
        spannableText = null;

        //Obtain the style of the current project for the current view
        this.style = JsonFactor.create(optimize.getCache()
                .getStyle(this.wtIdentifier), this);

        //If valid styles were obtained, then use them to render the view
        if (this.style != null) {

            //Set the text for the current view
            if (this.style.getText() != null) {
                String content = this.style.getText();

                // Shows the plain text first; the SpannableString set at the end replaces it once
                // spans are applied.
                this.setText(content);
                spannableText = new SpannableString(content);
            }

            //Set the background color for the current style
            if (this.style.getBackgroundColor() != 0) {
                // A background color of 0 leaves the current background in place.
                this.setBackgroundColor(this.style.getBackgroundColor());
            }

            //Set the font attributes for the current style
            if (this.style.getFontAttributes() != null) {
                // Once font attributes exist, SIZE (an Integer, applied as sp) and FONT (a String)
                // must both be present; a missing SIZE cannot be unboxed.
                Map<TextAttribute, Object> fontAttrs = style.getFontAttributes();
                this.setTextSize((Integer) fontAttrs.get(TextAttribute.SIZE));
                this.setTypeface(JsonFactor.parseTypeface((String) fontAttrs.get(TextAttribute.FONT)));
            }

            //Set the text color for the current style
            if (this.style.getTextColor() != 0) {
                this.setTextColor(this.style.getTextColor());
            }


            // Both keys are honoured only when the style supplied text, because spans need
            // spannableText.
            if (this.style.getAttributeMap() != null) {
                for (Map.Entry<String, Object> atts : this.style.getAttributeMap().entrySet()) {

                    //Current attributes correspond to 'baseAttributes'
                    if (atts.getKey().equals("baseAttributes") && spannableText != null) {
                        applyBaseAttributes((Map<String, Object>) atts.getValue());
                    }
                    //Otherwise they correspond to an array of attributes with segments
                    if (atts.getKey().equals("attributes") && spannableText != null) {
                        // Each entry is one segment map with its own from, to, colors and font.
                        List<Map<String, Object>> attrs = (List<Map<String, Object>>) atts.getValue();

                        //Apply every single attribute set
                        for (int i = 0; i < attrs.size(); i++)
                            applyAttributes(attrs.get(i));
                    }
                }
            }

            //Set the text alignment according to the current style
            switch (this.style.getTextAlignment()) {
                // getTextAlignment must not return null; switching on a null String throws
                // NullPointerException.
                case "left":
                    this.setGravity(Gravity.LEFT);
                    break;
                case "center":
                    this.setGravity(Gravity.CENTER);
                    break;
                case "right":
                    this.setGravity(Gravity.RIGHT);
                    break;
                // Any unknown alignment falls back to LEFT and is logged.
                default:
                    this.setGravity(Gravity.LEFT);
                    Logger.warn("The text alignment " + this.style.getTextAlignment() +
                            " is not valid. Defaulting gravity to 'LEFT'.");
            }

            // Spans become visible only when the SpannableString itself is set as the text.
            if (spannableText != null) {
                setText(spannableText);
            }
        } else {
            // No style for this identifier undoes a previous styled render.
            this.restoreDefaults();
        }
    }

    private boolean hasExperiments;

    /**
     * @return The identifier used to match this <code>View</code> instance with the tests.
     */
    public String getWtIdentifier() {
        return wtIdentifier;
    }

    /**
     * Sets the identifier used to match this <code>View</code> instance with the tests.
     *
     * @param wtIdentifier The identifier.
     */
    public void setWtIdentifier(String wtIdentifier) {
        this.wtIdentifier = wtIdentifier;
    }

    /**
     * @return <code>true</code> if conversions were found for this view's identifier on the last render.
     */
    @Override
    public boolean hasExperiments() {
        return this.hasExperiments;
    }

    /**
     * The view is built in the given context.
     */
    protected OptTextView(Context context) {
        super(context);
    }
}
