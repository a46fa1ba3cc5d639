package com.d.a.tracking;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.awt.font.TextAttribute;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Styles an EditText from the factor stored for its identifier in the OptManager store. applyStyle
 * captures the unstyled look on its first run, then sets text, background colour, font, text
 * colour, attributed spans, alignment and hint from the style, or restores the captured look when
 * the store yields no style. The spannable built from the style text is shared state:
 * applyBaseAttributes styles all of it, applyAttributes a from–to range, and applyStyle shows it
 * only after both have run. The identifier must be set before applyStyle, which otherwise does
 * nothing.
 */
public class OptEditText extends EditText implements OptStateful {

	private JsonFactor style;
	private boolean hasConversion;
	private String identifier;
	private Drawable defaultBackground;
	private int defaultGravity;
	private CharSequence defaultText;
	private int defaultTextColor;
	private Typeface defaultTypeface;
	private float defaultTextSize;
	/**
	 * Styled copy of the style text; null when the style has no text, in which case no attributed
	 * spans are applied.
	 */
	private SpannableString spannable;
	/**
	 * Colour drawable from the last style that had a background colour; kept across applyStyle
	 * calls.
	 */
	private GradientDrawable background;

	/**
	 * Reads colour, background colour and the nested font map, then spans the whole text with each
	 * value found; a colour or size of 0 counts as absent. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so
	 * text typed at either end picks up the style.
	 */
	private void applyBaseAttributes(Map<String, Object> attributes) {

		int foregroundColor = 0;
		int backgroundColor = 0;
		int size = 0;
		String typefaceName = null;

		Iterator<Map.Entry<String, Object>> iterator = attributes.entrySet()
				.iterator();

		while (iterator.hasNext()) {

			Map.Entry<String, Object> entry = iterator.next();

			if (entry.getKey().equals("color"))
				foregroundColor = JsonFactor.parseColor((String) entry.getValue());

			if (entry.getKey().equals("backgroundColor"))
				backgroundColor = JsonFactor.parseColor((String) entry.getValue());

			if (entry.getKey().equals("font")) {

				Map<String, Object> fontMap = (Map<String, Object>) entry
						.getValue();

				Iterator<Map.Entry<String, Object>> attrIt = fontMap.entrySet()
						.iterator();

				while (attrIt.hasNext()) {

					Map.Entry<String, Object> attrEntry = attrIt.next();

					if (attrEntry.getKey().equals("fontSize"))
						size = (Integer) attrEntry.getValue();

					if (attrEntry.getKey().equals("fontName"))
						typefaceName = (String) attrEntry.getValue();

				}

			}

		}

		if (foregroundColor != 0 && this.spannable != null) {
			this.spannable.setSpan(new ForegroundColorSpan(foregroundColor),
					0, this.spannable.length(), 18);
		}

		if (backgroundColor != 0 && this.spannable != null) {
			this.spannable.setSpan(new BackgroundColorSpan(backgroundColor), 0,
					this.spannable.length(), 18);
		}

		if (size > 0 && this.spannable != null) {
			this.spannable.setSpan(new AbsoluteSizeSpan(size, true), 0,
					this.spannable.length(), 18);
		}

		// TypefaceSpan taking a Typeface needs API 28, so older devices get no typeface span.
		if (typefaceName != null && typefaceName.length() > 0
				&& this.spannable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			this.spannable.setSpan(new TypefaceSpan(JsonFactor.getTypeface(typefaceName)), 0, this.spannable.length(), 18);
		}

	}

	/**
	 * Same keys as applyBaseAttributes plus from and to, an inclusive character range; spans end
	 * at to + 1 and use flag 33, SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at the edges stays
	 * unstyled.
	 */
	private void applyAttributes(Map<String, Object> attributes) {

		int foregroundColor = 0;
		int backgroundColor = 0;
		int size = 0;
		String typefaceName = null;
		// -1 marks a missing from or to; each span check below then skips.
		int location = -1;
		int length = -1;

		Iterator<Map.Entry<String, Object>> iterator = attributes.entrySet()
				.iterator();

		while (iterator.hasNext()) {

			Map.Entry<String, Object> entry = iterator.next();

			if (entry.getKey().equals("color"))
				foregroundColor = JsonFactor.parseColor((String) entry.getValue());

			if (entry.getKey().equals("backgroundColor"))
				backgroundColor = JsonFactor.parseColor((String) entry.getValue());

			if (entry.getKey().equals("from"))
				location = (Integer) entry.getValue();

			if (entry.getKey().equals("to"))
				length = (Integer) entry.getValue();

			if (entry.getKey().equals("font")) {

				Map<String, Object> fontMap = (Map<String, Object>) entry
						.getValue();

				Iterator<Map.Entry<String, Object>> attrIt = fontMap.entrySet()
						.iterator();

				while (attrIt.hasNext()) {

					Map.Entry<String, Object> attrEntry = attrIt.next();

					if (attrEntry.getKey().equals("fontSize"))
						size = (Integer) attrEntry.getValue();

					if (attrEntry.getKey().equals("fontName"))
						typefaceName = (String) attrEntry.getValue();

				}

			}

		}

		// Clamp the end to the last character: for "Hello" with from 1 and to 9, to becomes 4 and
		// the spans cover [1, 5), "ello".
		if (length >= this.spannable.toString().length())
			length = this.spannable.toString().length() - 1;

		// A start past the clamped end leaves the text unstyled.
		if (location > length + 1)
			return;

		if (length >= 0 && location >= 0 && foregroundColor != 0
				&& this.spannable != null
				&& this.spannable.toString().length() != 0
				&& length < this.spannable.toString().length()) {
			this.spannable.setSpan(new ForegroundColorSpan(foregroundColor),
					location, length + 1, 33);
		}

		if (length >= 0 && location >= 0 && backgroundColor != 0
				&& this.spannable != null
				&& this.spannable.toString().length() != 0
				&& length < this.spannable.toString().length()) {
			this.spannable.setSpan(new BackgroundColorSpan(backgroundColor),
					location, length + 1, 33);
		}

		if (length >= 0 && location >= 0 && size > 0 && this.spannable != null
				&& this.spannable.toString().length() != 0
				&& length < this.spannable.toString().length()) {
			this.spannable.setSpan(new AbsoluteSizeSpan(size, true), location,
					length + 1, 33);
		}

		if (length >= 0 && location >= 0 && typefaceName != null
				&& typefaceName.length() > 0 && this.spannable != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				&& this.spannable.toString().length() != 0
				&& length < this.spannable.toString().length()) {
			this.spannable.setSpan(new TypefaceSpan(JsonFactor.getTypeface(typefaceName)), location, length + 1, 33);
		}

	}

	/**
	 * Puts back the look captured by getDefaultStyleAttributes; size uses pixels because
	 * getTextSize reported pixels.
	 */
	private void restoreDefaults() {

		this.setBackground(this.defaultBackground);
		this.setGravity(this.defaultGravity);
		this.setText(this.defaultText);
		this.setTextColor(this.defaultTextColor);
		this.setTypeface(this.defaultTypeface);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);

	}

	/**
	 * Records the current look so restoreDefaults can return to it when the store no longer has a
	 * style.
	 */
	private void getDefaultStyleAttributes() {

		this.defaultBackground = this.getBackground();
		this.defaultGravity = this.getGravity();
		this.defaultText = this.getText();
		this.defaultTextColor = this.getCurrentTextColor();
		this.defaultTypeface = this.getTypeface();
		this.defaultTextSize = this.getTextSize();

	}

	@Override
	public void applyStyle() {

		OptManager manager = OptManager.getInstance();

		if (this.identifier == null || manager == null)
			return;

		// capture the unstyled look once, before any style is applied
		if (this.defaultText == null)
			this.getDefaultStyleAttributes();

		// A control counts as a conversion when the registry lists any conversion for its
		// identifier.
		List<OptConversion> conversionEvent = manager.getStore()
				.getConversionRegistry().getConversions(this.identifier);
		this.hasConversion = (conversionEvent != null && !conversionEvent
				.isEmpty());
		// Cleared so spans from a previous style are not carried over when the new style has no
		// text.
		this.spannable = null;
		this.style = JsonFactor.create(manager.getStore().getFactor(
				this.identifier), this);

		if (this.style != null) {

			// - ATTR.TITLE -
			if (style.getText() != null) {
				String title = style.getText();
				this.setText(title);
				// Starts as plain title text; the attributed-text step below adds spans to it.
				this.spannable = new SpannableString(title);
			}

			// - BACKGROUND COLOR -
			if (style.getBackgroundColor() != 0) {
				int bgColor = style.getBackgroundColor();
				this.background = new GradientDrawable();
				this.background.setColor(bgColor);
			}

			// - FONT -
			if (style.getFont() != null && style.getFont().size() > 0) {
				Map<TextAttribute, Object> fontMap = style.getFont();
				// setTextSize with one argument takes scaled pixels.
				this.setTextSize((Integer) fontMap.get(TextAttribute.SIZE));
				this.setTypeface(
						JsonFactor.getTypeface((String) fontMap.get(TextAttribute.FONT)));
			}

			// - TEXT-COLOR -
			if (style.getTextColor() != 0) {
				this.setTextColor(style.getTextColor());
			}

			// - FONTS -
			if (style.getAttributedText() != null) {

				Set<? extends Map.Entry<String, Object>> set = style.getAttributedText()
						.entrySet();
				Iterator<? extends Map.Entry<String, Object>> iterator = set
						.iterator();

				while (iterator.hasNext()) {

					Map.Entry<String, Object> entry = iterator.next();

					// baseAttributes spans the whole text; attributes holds a list of ranged maps,
					// applied in list order.
					if (entry.getKey().equals("baseAttributes"))

						if (this.spannable != null)
							this.applyBaseAttributes((Map) entry.getValue());

					if (entry.getKey().equals("attributes"))

						if (this.spannable != null) {

							List list = (List) entry.getValue();
							for (int i = 0; i < list.size(); i++) {

								this.applyAttributes(
										(Map<String, Object>) list.get(i));

							}

						}

				}

			}

			// - ALIGNMENT -
			switch (style.getTextAlignment()) {
			case "left":
				this.setGravity(Gravity.LEFT);
				break;
			case "center":
				this.setGravity(Gravity.CENTER);
				break;
			case "right":
				this.setGravity(Gravity.RIGHT);
				break;
			default:
				// Any other alignment value centres the text and logs a warning.
				this.setGravity(Gravity.CENTER);
				Logger.warn(
						"The text alignment " + style.getTextAlignment()
								+ " is not valid. Defaulting default gravity to 'CENTER'.");
			}

			// Replaces the plain title text so the spans become visible.
			if (this.spannable != null)
				this.setText(this.spannable);

			if (style.getHint() != null)
				this.setHint(style.getHint());

			// Set even when null, so a style without background colour removes the view's
			// background unless an earlier style set one.
			this.setBackground(this.background);

		} else {

			this.restoreDefaults();

		}

	}

	@Override
	public boolean isConversion() {
		return this.hasConversion;
	}

	public String getWtIdentifier() {
		return this.identifier;
	}

	public void setWtIdentifier(String identifier) {
		this.identifier = identifier;
	}

	protected OptEditText(Context context) {
		super(context);
	}

}
