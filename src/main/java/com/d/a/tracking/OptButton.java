package com.d.a.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import java.awt.font.TextAttribute;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Button whose look is driven by the style stored for its identifier. The state keys are "normal",
 * "highlighted", "selected" and "disabled".
 */
public class OptButton extends Button implements OptStateful {

	private GradientDrawable backgroundDrawable;
	private JsonFactor style;
	private int layerCount;
	private HashMap<String, InsetDrawable> backgroundCache = new HashMap<>();
	private HashMap<String, InsetDrawable> foregroundCache = new HashMap<>();

	private SpannableString spannable;
	private int normalTextColor;
	private boolean hasConversion;

	private String identifier;

	private Drawable defaultBackground;
	private int defaultGravity;
	private CharSequence defaultText;
	private int defaultTextColor;
	private Typeface defaultTypeface;
	private float defaultTextSize;


	/**
	 * Picks the text color for the current state. Disabled wins over everything else, and pressed
	 * plus selected together count as normal. A missing key or a mapped value of 0 yields
	 * normalTextColor, so an explicit 0 color cannot be chosen.
	 */
	private int resolveStateColor(Map<String, Integer> mappings) {

		int result = 0;

		// Use the state of this OptButton instance
		// to evaluate which state should be used
		// null means no matching state found (fallback to default)
		String componentState = null;

		if(!this.isEnabled()) {
			componentState = "disabled";
		} else if (this.isPressed() && !this.isSelected()) {
			componentState = "highlighted";
		} else if (this.isSelected() && !this.isPressed()) {
			componentState = "selected";
		} else {
			// no match: fallback to default (normal)
		}

		// Use this state, if the OptButton's state differs
		// from the state to be set
		if(componentState != null && mappings.size() > 0) {
			// A state key that is absent does not fall back to the "normal" entry. It yields 0 and
			// then normalTextColor.
			result = mappings.containsKey(componentState) ? mappings.get(componentState) : 0;
		}
		// Fall back to default (normal state),
		// for unmatched cases
		else if(componentState == null && mappings.size() > 0) {
			componentState = "normal";
			result = mappings.containsKey(componentState) ? mappings.get(componentState) : 0;
		}

		// If we have no value yet,
		// Fall back to default (normal state, activity)
		// for unmatched cases
		if(result == 0) {
			result = this.normalTextColor;
		}

		return result;

	}

	/**
	 * Strings that parse as a URL go through ImageCache. Anything else is looked up as a drawable
	 * resource name in the app package. Returns null when neither resolves.
	 */
	private Bitmap loadBitmap(String resource) {
		Bitmap result = null;

		// Try to load the resource as URL
		try {

			URL resourceUrl = new URL(resource);
			result = ImageCache.getBitmap(resourceUrl);

		}
		// Try to load local resource if
		// URL not valid
		catch (MalformedURLException e) {

			Logger.debug("Exception: " + e.getMessage());

			int resourceId = this.getResources().getIdentifier(resource,
					"drawable", getContext().getPackageName());

			// getIdentifier returns 0 when no resource has that name.
			if (resourceId != 0)
				result = BitmapFactory.decodeResource(this.getResources(),
						resourceId);
			else
				Logger.debug("Exception: Local resource not found: " + resource);

		}

		return result;
	}

	/**
	 * The value must be a String. layerCount grows for every non-empty name, whether or not the
	 * bitmap loads.
	 */
	private Bitmap loadBitmapForKey(HashMap<String, Object> map, String key) {

		Bitmap bitmap = null;
		String resource = (String) map.get(key);
		if (resource != null && resource.length() != 0) {
			bitmap = loadBitmap(resource);
			this.layerCount++;
		}

		return bitmap;
	}

	/**
	 * Returns the inset drawable for a state, loading it at most once per state in each cache.
	 * Only successful loads are cached, so failed ones are retried on every call. A cached state
	 * keeps its drawable even after a new style is applied. Entries that are not maps give null.
	 */
	private Drawable getStateDrawable(Map<String, Object> map, String state,
			boolean background) {

		// Get instance
		HashMap<String, InsetDrawable> cache = background ? this.backgroundCache
				: this.foregroundCache;

		// If there is a entry for the current
		// state AND it is not cached already
		// AND it is a dictionary >> evaluate the new drawable
		if (map.containsKey(state) && !cache.containsKey(state)) {

			// Lets fetch the mapped object as dictionary
			Object dictionaryObject = map.get(state);

			if (!(dictionaryObject instanceof HashMap<?, ?>))
				return null;

			HashMap<String, Object> dictionary = (HashMap<String, Object>) dictionaryObject;

			// Fetch bitmap
			Bitmap bitmap = null;
			// "name" takes precedence over "normal".
			if (dictionary.containsKey("name")) {
				bitmap = this.loadBitmapForKey(dictionary, "name");
				// Try to fallback to 'normal'
			} else if (dictionary.containsKey("normal")) {
				bitmap = this.loadBitmapForKey(dictionary, "normal");
			}

			// Insets must be Integer values. A missing key means 0.
			int insetLeft = dictionary.containsKey("insetLeft") ? (Integer) dictionary
					.get("insetLeft") : 0;
			int insetTop = dictionary.containsKey("insetTop") ? (Integer) dictionary
					.get("insetTop") : 0;
			int insetBottom = dictionary.containsKey("insetBottom") ? (Integer) dictionary
					.get("insetBottom") : 0;
			int insetRight = dictionary.containsKey("insetRight") ? (Integer) dictionary
					.get("insetRight") : 0;

			// Fetch drawables
			Drawable drawable = bitmap != null ? new BitmapDrawable(bitmap)
					: null;

			// Add insets
			InsetDrawable inset = null;
			if (drawable != null) {
				inset = new InsetDrawable(drawable, insetLeft, insetTop,
						insetRight, insetBottom);
			}

			// add to cache if successfully loaded
			if (inset != null) {
				cache.put(state, inset);
				return inset;
			}

		}
		// Return cached drawable
		else if (cache.containsKey(state)) {
			return cache.get(state);
		}

		return null;
	}

	/**
	 * Keeps list order, so the first item is drawn at the bottom. An empty list gives a
	 * LayerDrawable with no layers.
	 */
	private LayerDrawable buildLayers(ArrayList<Drawable> layers) {

		// Copy the layers into an array in list order
		Drawable[] array = new Drawable[layers.size()];

		for (Drawable drawable : layers) {
			array[layers.indexOf(drawable)] = drawable;
		}

		return new LayerDrawable(array);

	}

	/**
	 * Builds the attributed title for one state. The text sits under the state key, and colors and
	 * font sit under TextAttribute keys. Without text, the spans go onto the spannable left from
	 * an earlier call. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, covering the whole text.
	 */
	private void applySpans(Map spannableAttributes, String key) {

		if (spannableAttributes.get(key) != null && spannableAttributes.size() > 0)
			this.spannable = new SpannableString((String) spannableAttributes.get(key));

		if (spannableAttributes.get(TextAttribute.FOREGROUND) != null && this.spannable != null) {
			this.spannable.setSpan(new ForegroundColorSpan((Integer) spannableAttributes.get(TextAttribute.FOREGROUND)), 0, this.spannable.length(), 18);
		}

		if (spannableAttributes.get(TextAttribute.BACKGROUND) != null && this.spannable != null) {
			this.spannable.setSpan(new BackgroundColorSpan((Integer) spannableAttributes.get(TextAttribute.BACKGROUND)), 0,
					this.spannable.length(), 18);
		}

		if (spannableAttributes.get("font") != null && this.spannable != null) {

			Map font = (Map) spannableAttributes.get("font");

			if (font.get(TextAttribute.FONT) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				this.spannable.setSpan(new TypefaceSpan(JsonFactor.getTypeface((String) font.get(TextAttribute.FONT))), 0, this.spannable.length(), 18);
			}

			if (font.get(TextAttribute.SIZE) != null) {
				this.spannable.setSpan(new AbsoluteSizeSpan((Integer) font.get(TextAttribute.SIZE), true), 0,
						this.spannable.length(), 18);
			}

		}

	}

	/**
	 * Rebuilds the background and the left compound drawable for the current state. Unlike
	 * resolveStateColor, an enabled button with no other matching state maps to "normal"
	 * explicitly here.
	 */
	private void applyStyleDrawables() {

		// Determine the state key matching the current button state
		String componentState = null;

		if(!this.isEnabled()) {
			componentState = "disabled";
		} else if (this.isPressed() && !this.isSelected()) {
			componentState = "highlighted";
		} else if (this.isSelected() && !this.isPressed()) {
			componentState = "selected";
		} else if(this.isEnabled()) {
			componentState = "normal";
		} else {
			// no match: fallback to default (normal, activity)
		}

		// Reset before counting the color layer plus every image name read during this call.
		this.layerCount = 0;

		ArrayList<Drawable> originalBackgroundLayers = new ArrayList<Drawable>();
		ArrayList<Drawable> originalForegroundLayers = new ArrayList<Drawable>();

		if (this.backgroundDrawable != null) {
			originalBackgroundLayers.add(this.backgroundDrawable);
			this.layerCount++;
		}
		if (style.getBackgroundImages() != null && style.getBackgroundImages().size() != 0) {
			Drawable layer = this.getStateDrawable(style.getBackgroundImages(), componentState,
					true);
			if (layer != null)
				originalBackgroundLayers.add(layer);
		}

		// The background color layer goes below the state image.
		this.setBackground(this.buildLayers(originalBackgroundLayers));

		// foreground image (image property)
		if (style.getImages() != null && style.getImages().size() != 0) {
			Drawable layer = this.getStateDrawable(style.getImages(), componentState,
					false);
			if (layer != null)
				originalForegroundLayers.add(layer);
		}

		LayerDrawable layeroutDrawable = this.buildLayers(originalForegroundLayers);
		// Mutate so the color filter stays on this drawable instead of the constant state shared
		// with cached drawables.
		Drawable layer = layeroutDrawable.mutate();

		// Tint the foreground image with the state text color
		if ((style.getTextColors() != null && style.getTextColors().size() != 0)) {
			// MULTIPLY scales each image pixel by the text color. White areas take that color and
			// transparent areas stay clear.
			layer.setColorFilter(this.resolveStateColor(style.getTextColors()),
					PorterDuff.Mode.MULTIPLY);
		}

		this.setCompoundDrawablesWithIntrinsicBounds(layer, null, null, null);

		// A cached image adds a layer without being counted, and a counted image may fail to load.
		// Redraw only when the count and the background layers disagree.
		if (this.layerCount != originalBackgroundLayers.size()) {
			this.invalidate();
		}
	}

	/**
	 * Restores the values captured by getDefaultStyleAttributes. Before that runs they are null
	 * and 0.
	 */
	private void restoreDefaultStyle() {

		this.setBackground(this.defaultBackground);
		this.setGravity(this.defaultGravity);
		this.setText(this.defaultText);
		this.setTextColor(this.defaultTextColor);
		this.setTypeface(this.defaultTypeface);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);

	}

	private void getDefaultStyleAttributes() {

		this.defaultBackground = this.getBackground();
		this.defaultGravity = this.getGravity();
		this.defaultText = this.getText();
		this.defaultTextColor = this.getCurrentTextColor();
		this.defaultTypeface = this.getTypeface();
		this.defaultTextSize = this.getTextSize();

	}

	/**
	 * Uses the same state resolution as resolveStateColor, then applies the result as the text
	 * color.
	 */
	private void setWtTextColorList(Map<String, Integer> map) {

		int result = 0;

		// Use the state of this OptButton instance
		// to evaluate which state should be used
		// null means no matching state found (fallback to default)
		String componentState = null;

		if(!this.isEnabled()) {
			componentState = "disabled";
		} else if (this.isPressed() && !this.isSelected()) {
			componentState = "highlighted";
		} else if (this.isSelected() && !this.isPressed()) {
			componentState = "selected";
		} else {
			// no match: fallback to default (normal)
		}

		// Use this state, if the OptButton's state differs
		// from the state to be set
		if(componentState != null && map.size() > 0) {
			result = map.containsKey(componentState) ? map.get(componentState) : 0;
		}
		// Fall back to default (normal state),
		// for unmatched cases
		else if(componentState == null && map.size() > 0) {
			componentState = "normal";
			result = map.containsKey(componentState) ? map.get(componentState) : 0;
		}

		// If we have no value yet,
		// Fall back to default (normal state, activity)
		// for unmatched cases
		if(result == 0) {
			result = this.normalTextColor;
		}

		this.setTextColor(result);

	}

	/**
	 * Does nothing without an identifier or manager, leaving the current look. normalTextColor is
	 * captured before styling so that state colors fall back to the pre-style color.
	 */
	@Override
	public void applyStyle() {
		OptManager manager = OptManager.getInstance();

		if(this.identifier == null || manager == null)
			return;

		// capture the unstyled look once, before any style is applied
		if (this.defaultText == null)
			this.getDefaultStyleAttributes();

		// reset spannable
		this.spannable = null;

		// store normal state color
		this.normalTextColor = this.getCurrentTextColor();

		// mark that we have a conversion for this control instance
		List<OptConversion> conversionEvent = manager.getStore().getConversionRegistry()
				.getConversions(this.identifier);
		this.hasConversion = (conversionEvent != null && !conversionEvent
				.isEmpty());

		// get style
		this.style = JsonFactor.create(manager.getStore().getFactor(
				this.identifier), this);

		if (this.style != null) {

			// - BACKGROUND COLOR -
			if (style.getBackgroundColor() != 0) {

				int bgColor = style.getBackgroundColor();

				this.setBackgroundColor(bgColor);
				if (this.backgroundDrawable == null) {
					this.backgroundDrawable = new GradientDrawable();
				}
				this.backgroundDrawable.setColor(bgColor);

			}

			// - FONT -
			if (style.getFont() != null) {
				Map<TextAttribute, Object> fontMap = style.getFont();
				// When a font is given, its SIZE must be an Integer. A missing size fails on
				// unboxing.
				this.setTextSize((Integer) fontMap.get(TextAttribute.SIZE));
				this.setTypeface(JsonFactor.getTypeface((String) fontMap
						.get(TextAttribute.FONT)));
			}

			// - TEXT COLOR -
			if (style.getTextColors() != null && !style.getTextColors().isEmpty()) {
				this.setTextColor(resolveStateColor(style.getTextColors()));
				// From here on, fallbacks use the color resolved for the state at styling time.
				this.normalTextColor = resolveStateColor(style.getTextColors());
			}

			// - ALIGNMENT -
			switch (style.getTextAlignment()) {
				case "left":
					this.setGravity(Gravity.LEFT);
					break;
				case "right":
					this.setGravity(Gravity.RIGHT);
					break;
				default:
					this.setGravity(Gravity.CENTER);
					Logger.warn("The text alignment " + style.getTextAlignment()
							+ " is not valid. Defaulting gravity to 'CENTER'.");
			}

			// - ATTR.TEXT -
			if (this.spannable != null)
				this.setText(this.spannable);

			style.applyBackground(backgroundDrawable);

			// Applies the state-dependent parts (titles, spans, colors, drawables) right away.
			this.refreshDrawableState();

		}
		else {

			this.restoreDefaultStyle();

		}

	}

	@Override
	public boolean isConversion() {
		return hasConversion;
	}

	public String getWtIdentifier() {
		return this.identifier;
	}

	/**
	 * Runs on every pressed, selected or enabled change, so the state-specific styling is
	 * reapplied each time before the base class updates its drawable state.
	 */
	@Override
	public void refreshDrawableState() {

		if (this.style != null) {

			// - ATTR.TITLE -
			if (style.getTitles() != null) {
				String title = null;
				if (!this.isEnabled()) {
					title = style.getTitles().get("disabled");
				} else if (this.isPressed() && !this.isSelected()) {
					title = style.getTitles().get("highlighted");
				} else if (this.isSelected() && !this.isPressed()) {
					title = style.getTitles().get("selected");
				} else {
					title = style.getTitles().get("normal");
				}

				// When the state has no title, the current text is kept.
				if (title == null) {
					title = this.getText().toString();
				}
				this.setText(title);
			}

			// - ATTR.FONTS -
			if (style.getAttributedTitles() != null) {

				Set<? extends Map.Entry<String, Object>> set = style.getAttributedTitles()
						.entrySet();
				Iterator<? extends Map.Entry<String, Object>> iterator = set
						.iterator();

				while (iterator.hasNext()) {

					Map.Entry<String, Object> entry = iterator.next();

					// The highlighted and selected checks do not exclude each other. When a button
					// is both pressed and selected, the entry iterated last sets the spannable.
					if (entry.getKey().equals("normal") && this.isEnabled() && !this.isPressed()
							&& !this.isSelected())
						this.applySpans((Map) entry.getValue(), entry.getKey());

					if (entry.getKey().equals("disabled") && !this.isEnabled())
						this.applySpans((Map) entry.getValue(), entry.getKey());

					if (entry.getKey().equals("highlighted") && this.isPressed())
						this.applySpans((Map) entry.getValue(), entry.getKey());

					if (entry.getKey().equals("selected") && this.isSelected())
						this.applySpans((Map) entry.getValue(), entry.getKey());

				}

				if (this.spannable != null)
					this.setText(this.spannable);

			}

			// - ATTR.TEXT_COLOR -
			if (style.getTextColors() != null && style.getTextColors().size() != 0) {

				this.setWtTextColorList(style.getTextColors());

			}

			this.applyStyleDrawables();

		}

		super.refreshDrawableState();

	}

	public void setWtIdentifier(String identifier) {
		this.identifier = identifier;
	}

	protected OptButton(Context context) {
		super(context);
	}
}
