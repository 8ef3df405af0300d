package com.galnevel.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationPropertyDataModel;
import com.galnevel.datamodel.entities.LocationPropertyTimingData;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.Item;
import com.galnevel.entities.menu.Menus_ApiResponse;
import com.galnevel.humble.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.UUID;

/**
 * Helpers shared by the screens, and the state of the ordering section: the loaded catalog, the
 * chosen location's property (timezone, hours) and its currency symbol.
 */
public class Utility {

	private static final String TAG = "Galnevel";

	// catalog of the chosen restaurant location
	public static Menus_ApiResponse menus_ApiResponse;
	// property (timezone, service hours, charges) of the chosen location
	public static LocationPropertyDataModel locationPropertyDataModel;
	// currency symbol of the chosen location; "" for a location without currency
	public static String appCurrency;

	// tabs of the tab bar, in bar order
	private static ArrayList<HomeTabData> tabBottomList = new ArrayList<HomeTabData>();

	/** The service hours getTimings can give. */
	public enum Timings {
		dinin_start, dinin_end, delivery_start, delivery_end, pickup_start, pickup_end
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isTelephonyAvailable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * The device's ANDROID_ID; a device without one gets a random id, kept in the "SLPref"
	 * preferences so that it stays the same.
	 */
	public static String getUniqueIdentifierOfDevice(Context context) {
		// ANDROID_ID can be null; only then is the stored or freshly made random id used.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			SharedPreferences prefs = context.getSharedPreferences("SLPref", Context.MODE_PRIVATE);
			id = prefs.getString("DEVICE_ID", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes before it returns, so the next call finds the same id.
				prefs.edit().putString("DEVICE_ID", id).commit();
			}
		}
		return id;
	}

	public static boolean emailValidator(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** Reads the whole stream as UTF-8 text and closes it; a null stream gives null. */
	public static String getString(InputStream is) {
		// A null stream, as HttpConnection.connect gives on an error, yields null rather than "".
		if (is == null) return null;
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so every line, the last one included, ends in "\n":
				// "a\r\nb" gives "a\nb\n".
				sb.append(line).append("\n");
			}
			reader.close();
		} catch (IOException e) {
			// After a read error, the text read so far is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String getBase64String(String data) {
		// Base64.DEFAULT breaks the output every 76 characters and ends it with a newline.
		return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
	}

	public static String replace(String source, String target, String replacement) {
		// This replaces every occurrence literally; target is not a regex.
		return source.replace(target, replacement);
	}

	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showDialog(Context context, int title, int message) {
		showDialog(context, context.getString(title), context.getString(message));
	}

	/** The chosen location's currency symbol; before any location is chosen, the dollar sign. */
	public static String getAppCurrency(Context context) {
		// null means no location has been chosen. A location's "" is returned as is, not replaced
		// by the dollar sign.
		return appCurrency != null ? appCurrency : context.getString(R.string.app_currency_dollar);
	}

	/**
	 * Records the installed version code in the "SLUpdate" preferences and logs when it differs
	 * from the one seen at the last check (a new install or an update).
	 */
	public static void checkVersion(Context context) {
		try {
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			SharedPreferences prefs = context.getSharedPreferences("SLUpdate", Context.MODE_PRIVATE);
			// The -1 default makes the first run after install log as well.
			if (prefs.getInt("versionCode", -1) != versionCode) {
				log("app version changed to " + versionCode);
				prefs.edit().putInt("versionCode", versionCode).commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// ---- tab bar ----

	/** Keeps the tabs shown in the tab bar, for the two look-ups below. */
	public static void setTabbottomImage(ArrayList<HomeTabData> list) {
		// The list is copied, so later changes to the caller's list do not alter the look-ups.
		tabBottomList = new ArrayList<HomeTabData>(list);
	}

	/** Position of the tab with this id in the tab bar as text, "-1" when it is not there. */
	public static String getTabbottompositionImage(String tabId) {
		for (int i = 0; i < tabBottomList.size(); i++) {
			// Case is ignored and the first match wins; every tab needs a non-null id.
			if (tabBottomList.get(i).get_id().equalsIgnoreCase(tabId)) {
				return "" + i;
			}
		}
		return "-1";
	}

	/** True when the tab with this id is one of the tab bar's tabs. */
	public static boolean getTabTitleExist(String tabId) {
		return !getTabbottompositionImage(tabId).equals("-1");
	}

	// ---- styles ----

	/** Colour comes without '#', size is in sp, font is a family name. */
	public static void setBottomTextStyles(TextView textView, String font, String textColor, String textSize) {
		// textColor is "RRGGBB" or "AARRGGBB". A bad colour throws IllegalArgumentException, and a
		// bad size throws NumberFormatException.
		textView.setTextColor(Color.parseColor("#" + textColor));
		textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
		textView.setTextSize(Float.parseFloat(textSize));
	}

	/** A filled shape with its own radius at each corner. */
	public static GradientDrawable getGradientDrawableWithSpecificCornerRound(float topLeft, float topRight, float bottomLeft,
			float bottomRight, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// Radii go in x,y pairs clockwise from top-left, so bottom-right comes before bottom-left.
		drawable.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft });
		return drawable;
	}

	/** The same shape with a border of strokeWidth pixels. */
	public static GradientDrawable getGradientDrawableWithSpecificCornerRound(float topLeft, float topRight, float bottomLeft,
			float bottomRight, int color, int strokeColor, int strokeWidth) {
		GradientDrawable drawable = getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	/** Bordered background of the menu screens' rows and tabs. */
	public static GradientDrawable getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(float topLeft, float topRight,
			float bottomLeft, float bottomRight, int color, int strokeColor, int strokeWidth) {
		return getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color, strokeColor, strokeWidth);
	}

	/**
	 * A button background: a gradient from a lighter shade of color to color, and when pressed
	 * from color to a darker shade; with a border of the darker shade when withBorder.
	 */
	public static StateListDrawable getLightGradientDrawableWithStateList(float radius, GradientDrawable.Orientation orientation,
			int color, boolean withBorder, int borderWidth) {
		// For example, 0xFF2060A0 gives light 0xFF799FC6 (121, 159, 198) and dark 0xFF184878 (24,
		// 72, 120).
		int light = blend(color, Color.WHITE, 0.4f);
		int dark = blend(color, Color.BLACK, 0.25f);
		StateListDrawable states = new StateListDrawable();
		// The first matching state wins, so the pressed state must be added before the catch-all
		// empty one.
		states.addState(new int[] { android.R.attr.state_pressed }, gradient(orientation, color, dark, radius, withBorder ? borderWidth : 0, dark));
		states.addState(new int[] {}, gradient(orientation, light, color, radius, withBorder ? borderWidth : 0, dark));
		return states;
	}

	/** As getLightGradientDrawableWithStateList, with square corners. */
	public static StateListDrawable getLightGradientDrawableWithStateListWithoutRoundCorners(float radius,
			GradientDrawable.Orientation orientation, int color, boolean withBorder, int borderWidth) {
		// The radius argument is not passed on; the corners are always 0.
		return getLightGradientDrawableWithStateList(0, orientation, color, withBorder, borderWidth);
	}

	private static GradientDrawable gradient(GradientDrawable.Orientation orientation, int from, int to, float radius, int strokeWidth,
			int strokeColor) {
		GradientDrawable drawable = new GradientDrawable(orientation, new int[] { from, to });
		drawable.setCornerRadius(radius);
		// A width of 0 means no border. The border colour is always the dark shade.
		if (strokeWidth > 0) {
			drawable.setStroke(strokeWidth, strokeColor);
		}
		return drawable;
	}

	private static int blend(int color, int with, float amount) {
		// Alpha is kept. Each channel moves amount of the way toward with and is truncated: red 32
		// toward 255 by 0.4 gives 121.
		return Color.argb(Color.alpha(color), (int) (Color.red(color) + (Color.red(with) - Color.red(color)) * amount),
				(int) (Color.green(color) + (Color.green(with) - Color.green(color)) * amount),
				(int) (Color.blue(color) + (Color.blue(with) - Color.blue(color)) * amount));
	}

	public static Animation inFromRightAnimation() {
		return slide(1.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0f, 1.0f);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f);
	}

	private static Animation slide(float fromX, float toX) {
		// Positions are relative to the parent: 1.0 is one parent width to the right. Only x
		// moves.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	// ---- images ----

	/** URL of the image cropped to fill width x height; "noimage" when there is no image. */
	public static String getSquareImageThumbPhotoURL(String url, int width, int height) {
		return getThumbPhotoURL(url, width, height, "crop");
	}

	/** URL of the image scaled to fit within width x height; "noimage" when there is no image. */
	public static String getFitImageThumbPhotoURL(String url, int width, int height) {
		return getThumbPhotoURL(url, width, height, "fit");
	}

	private static String getThumbPhotoURL(String url, int width, int height, String mode) {
		// The literal text "null", as a JSON field may hold, also counts as no image.
		if (url == null || url.trim().length() == 0 || url.equalsIgnoreCase("null")) {
			return "noimage";
		}
		// For example, "a.jpg", 100, 80 with crop gives "a.jpg?w=100&h=80&mode=crop". A URL that
		// already has a query gets "&w=..." instead.
		return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height + "&mode=" + mode;
	}

	// ---- dates ----

	/**
	 * Formats a time given in seconds since the epoch at an offset of timezone minutes from GMT
	 * (Integer.MAX_VALUE, no timezone: the device's zone); "" when the time is not a number.
	 */
	public static String getTimeBasedOnTimeZone(String seconds, int timezone, String format) {
		try {
			// An invalid pattern throws IllegalArgumentException, which is not caught here.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			if (timezone != Integer.MAX_VALUE) {
				// Minutes become milliseconds: 330 becomes 19 800 000, which is GMT+05:30.
				// Integer.MAX_VALUE is checked first, so it is never multiplied.
				dateFormat.setTimeZone(new SimpleTimeZone(timezone * 60 * 1000, "GMT"));
			}
			// seconds must not be null; only non-numeric text is caught. For example, "90" becomes
			// 90 000 ms after the epoch.
			return dateFormat.format(new Date(Long.parseLong(seconds.trim()) * 1000L));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** Formats a time given in seconds since the epoch in the device's zone; "" when not a number. */
	public static String convertDate(String seconds, String format) {
		return getTimeBasedOnTimeZone(seconds, Integer.MAX_VALUE, format);
	}

	// ---- ordering ----

	/**
	 * The chosen location's hours ("HH:mm[:ss]") of one service on a day (Calendar.DAY_OF_WEEK,
	 * 1 = Sunday): the day's timing row when it has them, else the location's general hours.
	 */
	public static String getTimings(int day, Timings timing) {
		// A location must be chosen first; with locationPropertyDataModel null this throws.
		LocationPropertyDataModel property = locationPropertyDataModel;
		String hours = null;
		for (LocationPropertyTimingData row : property.getLocationPropertyTimingData()) {
			// Days are compared as text, "1" for Sunday. The first matching row is used.
			if (("" + day).equals(row.getDay())) {
				hours = getTimings(timing, row.getDinein_hours_start(), row.getDinein_hours_end(), row.getDelivery_hours_start(),
						row.getDelivery_hours_end(), row.getPickup_hours_start(), row.getPickup_hours_end());
				break;
			}
		}
		// A missing or empty value in the day row falls back to the general hours, so "" in a day
		// row cannot override them.
		if (TextUtils.isEmpty(hours)) {
			hours = getTimings(timing, property.getDinein_hours_start(), property.getDinein_hours_end(),
					property.getDelivery_hours_start(), property.getDelivery_hours_end(), property.getPickup_hours_start(),
					property.getPickup_hours_end());
		}
		return hours;
	}

	private static String getTimings(Timings timing, String dineinStart, String dineinEnd, String deliveryStart, String deliveryEnd,
			String pickupStart, String pickupEnd) {
		switch (timing) {
		case dinin_start:
			return dineinStart;
		case dinin_end:
			return dineinEnd;
		case delivery_start:
			return deliveryStart;
		case delivery_end:
			return deliveryEnd;
		case pickup_start:
			return pickupStart;
		// pickup_end, and any constant added later, land here.
		default:
			return pickupEnd;
		}
	}

	/**
	 * Whether the cart already holds this item. With sameSelections only an entry with the same
	 * add-ons and options counts, and the item's quantity is added to that entry.
	 */
	public static boolean isAllreadyExist(Item item, boolean sameSelections) {
		// The description of a fresh CartItem made from the item serves as the key for its add-ons
		// and options.
		String selections = sameSelections ? new CartItem(item).getDescription() : null;
		for (CartItem cartItem : Cart.getInstance().getCartItems()) {
			if (cartItem.getId() != item.getId()) {
				continue;
			}
			if (sameSelections) {
				if (!TextUtils.equals(selections, cartItem.getDescription())) {
					continue;
				}
				// The cart changes only with sameSelections. The entry's count grows by the item's
				// quantity and its price is recomputed: a count of 2 plus a quantity of 3 gives 5.
				cartItem.setItemCount(cartItem.getItemCount() + item.getQuantity());
				cartItem.calculateNetPrice(cartItem.getItemCount());
			}
			// This stops at the first matching entry, so a second entry for the same item is never
			// touched.
			return true;
		}
		return false;
	}
}
