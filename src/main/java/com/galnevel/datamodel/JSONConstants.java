/*
 * Defines the exact key strings the app reads from the server's JSON, grouped by the model they
 * belong to. A common field key such as id, name or created recurs in many models, so one constant
 * serves wherever that key appears. JSON member names match with case, so each value must be the
 * literal key as sent. Several constants share a value, and those constants then read the same
 * entry.
 */
package com.galnevel.datamodel;

/**
 * The JSON keys of the app data sent by the CMS (mobapps/api.json and the calls that return the
 * same objects). Capitalised keys name a model (an object or an array of objects), lower-case keys
 * name a field. The data-level keys are also the keys the arrays are stored under in the app
 * preferences.
 */
public class JSONConstants {

	// models inside "data"
	public static final String APPTAB = "Apptab";
	public static final String TAB = "Tab";
	public static final String BACKGROUNDIMAGE = "Backgroundimage";
	public static final String INGREDIENT = "Ingredient";
	public static final String BIO = "Bio";
	public static final String ALBUM = "Album";
	public static final String PHOTO = "Photo";
	public static final String CHANNEL = "Channel";
	public static final String VIDEO = "Video";
	/**
	 * Same value as VIDEO, so both constants read the same entry.
	 */
	public static final String VIDEO_MAP = "Video";
	public static final String CONTACT = "Contact";
	public static final String COPYRIGHT = "Copyright";
	public static final String EVENT = "Event";
	public static final String HOMEIMAGE = "Homeimage";
	public static final String MENUCATEGORY = "Menucategory";
	public static final String MENU = "Menu";
	public static final String MULTIBIOCATEGORY = "Multibiocategory";
	public static final String MULTIBIO = "Multibio";
	public static final String MUSIC = "Music";
	public static final String NEWS = "News";
	public static final String PROMOTION = "Promotion";
	public static final String TICKET = "Ticket";
	public static final String LOCATION = "Location";
	/** The fan wall posts; the posts call answers them under the same "Post" key. */
	public static final String FANWALL = "Post";
	/**
	 * Model key of the app record; MOBAPP_ID below is the field the other models carry to point
	 * back to it.
	 */
	public static final String MOBAPP = "Mobapp";
	public static final String SETTING = "Setting";
	public static final String USER = "User";
	/**
	 * Model keys differ from field keys only by their capital letter: CATEGORY_MAP "Category"
	 * against CATEGORY "category", STATUS_MAP "Status" against STATUS "status". They are not
	 * interchangeable.
	 */
	public static final String CATEGORY_MAP = "Category";
	public static final String STATUS_MAP = "Status";
	public static final String CATALOG = "Catalog";
	public static final String CUSTOMTAB = "Customtab";
	/**
	 * Model key; the lower-case style keys in the next group are field names, not model keys.
	 */
	public static final String THEME = "Theme";

	// models nested in other models
	public static final String COUNTRY_TAG = "Country";
	/**
	 * Same value as COUNTRY_TAG; it differs from COUNTRY "country" only in case, and that one is a
	 * field key.
	 */
	public static final String COUNTRY_MODEL = "Country";
	public static final String CURRENCY_MODEL = "Currency";
	public static final String LOCATION_PROPERTY = "LocationProperty";
	/**
	 * Like LocationsProximityalert, TaxiservicesLocation and LoyalitiesLocation, the value is two
	 * model names run together and must be spelled exactly as sent.
	 */
	public static final String LOCATION_PROPERTY_TIMING = "LocationPropertyTiming";
	public static final String PROXIMITYALERT = "Proximityalert";
	public static final String LOCATIONSPROXIMITYALERT = "LocationsProximityalert";
	public static final String TAXISERVICE = "Taxiservice";
	public static final String TAXISERVICESLOCATION = "TaxiservicesLocation";
	/** Same key as the punch card calls answer with. */
	public static final String LOYALITY = "Loyality";
	public static final String LOYALITIESLOCATION = "LoyalitiesLocation";
	public static final String RESERVATION = "Reservation";
	public static final String FAN = "Fan";
	public static final String MOBAPP_FAN = "MobappFan";

	// theme styles
	public static final String ALL = "all";
	/**
	 * Style keys mix forms, with underscores in some (text_color) and none in others (iconcolor),
	 * so each is copied as sent rather than built from a pattern.
	 */
	public static final String MORESCREEN = "morescreen";
	public static final String TOPBAR = "topbar";
	public static final String BOTTOMBAR = "bottombar";
	public static final String TEXT = "text";
	public static final String BACKGROUND_COLOR = "background_color";
	public static final String TEXT_BACKGROUND_COLOR = "text_background_color";
	public static final String TEXT_COLOR = "text_color";
	public static final String TEXT_SIZE = "text_size";
	public static final String FONT = "font";
	public static final String ICONCOLOR = "iconcolor";
	public static final String SELECTEDICONCOLOR = "selectediconcolor";
	public static final String COLORSTHEME = "colorstheme";
	public static final String PRIMARY_COLOR = "primary_color";
	public static final String SECONDARY_COLOR = "secondary_color";
	public static final String TERTIARY_COLOR = "tertiary_color";
	public static final String PRIMARY_TEXT_COLOR = "primary_text_color";
	public static final String SECONDARY_TEXT_COLOR = "secondary_text_color";
	public static final String PRIMARY_BUTTON_COLOR = "primary_button_color";
	public static final String SECONDARY_BUTTON_COLOR = "secondary_button_color";
	public static final String TERTIARY_BUTTON_COLOR = "tertiary_button_color";
	public static final String LIST_ITEM_COLOR_EVEN = "list_item_color_even";
	public static final String LIST_ITEM_COLOR_ODD = "list_item_color_odd";

	// common fields
	public static final String ID = "id";
	public static final String MOBAPP_ID = "mobapp_id";
	public static final String CREATED = "created";
	public static final String MODIFIED = "modified";
	/**
	 * camelCase, unlike most common fields; the key is exactly "sortOrder".
	 */
	public static final String SORTORDER = "sortOrder";
	/** Also the key of the status word the CMS answers with, kept in the preferences as "status". */
	public static final String STATUS = "status";
	/**
	 * "msg" and MESSAGE "message" are separate keys, and neither stands in for the other.
	 */
	public static final String MSG = "msg";
	public static final String NAME = "name";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String CONTENT = "content";
	public static final String URL = "url";
	public static final String IMAGE = "image";
	/**
	 * "img" and IMAGE "image" are separate keys.
	 */
	public static final String IMG = "img";
	public static final String IMGTHUMB = "imgThumb";
	public static final String IMGTHUMBSMALL = "imgThumbSmall";
	public static final String IMGTHUMBBIG = "imgThumbBig";
	public static final String ICON = "icon";
	public static final String EMAIL = "email";
	public static final String PHONE = "phone";
	public static final String CITY = "city";
	public static final String STATE = "state";
	public static final String COUNTRY = "country";
	public static final String COUNTRY_ID = "country_id";
	public static final String ZIP = "zip";
	/**
	 * "zip", ZIPCODE "zipcode" and POSTALCODE "postalCode" are three distinct keys.
	 */
	public static final String ZIPCODE = "zipcode";
	public static final String ADDRESS1 = "address1";
	public static final String ADDRESS2 = "address2";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String TIMEZONE = "timezone";
	public static final String CURRENCY = "currency";
	public static final String CATEGORY = "category";
	public static final String DATE = "date";
	public static final String VIEWS = "views";
	public static final String MESSAGE = "message";

	// application, user, category, status
	public static final String USER_ID = "user_id";
	/**
	 * The _id fields hold the id of a related object whose model key is the capitalised name, as
	 * user_id goes with User.
	 */
	public static final String CATEGORY_ID = "category_id";
	public static final String STATUS_ID = "status_id";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String ROLE = "role";
	public static final String FIRSTNAME = "firstName";
	public static final String LASTNAME = "lastName";
	public static final String LASTLOGIN = "lastLogin";
	public static final String MONTHLYPRICE = "monthlyPrice";
	public static final String ANNUALPRICE = "annualPrice";

	// tabs
	public static final String TAB_ID = "tab_id";
	public static final String APPTAB_ID = "apptab_id";
	/**
	 * "tabCustomName" and TABNAME "tabName" are distinct keys.
	 */
	public static final String TABCUSTOMNAME = "tabCustomName";
	public static final String TABNAME = "tabName";
	public static final String PAGETABNAME = "pageTabName";
	public static final String MODEL_NAME = "model_name";
	public static final String REQUIRED = "required";
	public static final String MULTIPLEALLOWED = "multipleAllowed";

	// ingredient (the app itself) and settings
	public static final String APP_ICON_114 = "appIcon114by114";
	public static final String WELCOME_MESSAGE = "welcome_message";
	/**
	 * Moderation flags are camelCase, unlike the snake_case location fields further down.
	 */
	public static final String COMMENTSMODERATIONREQUIRED = "commentsModerationRequired";
	public static final String PHOTOSMODERATIONREQUIRED = "photosModerationRequired";
	public static final String COMMUNITYACTIVE = "communityActive";
	public static final String DISPLAYADS = "displayAds";
	public static final String INMOBIID = "inmobiId";
	public static final String ANALYTICSID = "analyticsId";

	// albums and photos
	public static final String ALBUMNAME = "albumName";
	public static final String FACEBOOKID = "facebookId";
	public static final String FACEBOOKALBUMID = "facebookAlbumId";
	public static final String AUTOUPDATE = "autoUpdate";
	public static final String ISPUBLICPAGE = "isPublicPage";
	public static final String ISROOT = "isRoot";
	public static final String PHOTO_COUNT = "photo_count";
	public static final String FOREIGN_ID = "foreign_id";
	public static final String CLASS = "class";
	/**
	 * "thumbImg" differs from IMGTHUMB "imgThumb" in word order, so the two read different
	 * entries.
	 */
	public static final String THUMBIMG = "thumbImg";
	public static final String LARGEIMG = "largeImg";
	public static final String CAPTION = "caption";

	// menu photos
	public static final String MENU_CATEGORY_ID = "menu_category_id";
	public static final String MENUIMGORIGINAL = "menuImgOriginal";
	public static final String MENUTHUMBIMGBIG = "menuThumbImgBig";
	public static final String MENUTHUMBIMGSMALL = "menuThumbImgSmall";

	// events and countries
	public static final String STARTDATAE = "startDate";
	/**
	 * STARTDATAE above holds "startDate" and pairs with this key.
	 */
	public static final String ENDDATE = "endDate";
	public static final String VENUE = "venue";
	public static final String TICKETURL = "ticketURL";
	public static final String IMPORTSITEID = "importSiteId";
	public static final String IMPORTARTISTID = "importArtistId";
	public static final String FBID = "fbId";
	public static final String GIGATOOLSID = "gigatoolsId";
	public static final String ISO2 = "iso2";
	public static final String ISO3 = "iso3";
	public static final String SHORT_NAME = "short_name";
	public static final String LONG_NAME = "long_name";
	public static final String NUMCODE = "numcode";
	public static final String UN_MEMBER = "un_member";
	public static final String CALLING_CODE = "calling_code";
	/**
	 * Its value "cctld" matches the cctld field of CountryDataModel.
	 */
	public static final String CCTID = "cctld";
	public static final String SYMBOL = "symbol";
	public static final String CODE = "code";

	// music
	public static final String TRACKID = "trackId";
	public static final String TRACKTITLE = "trackTitle";
	public static final String ARTISTNAME = "artistName";
	public static final String RECORDLABEL = "recordLabel";
	/**
	 * Value "iTuneURL", with a capital T and URL in capitals.
	 */
	public static final String ITUNEURL = "iTuneURL";
	public static final String NOTES = "notes";
	public static final String LYRICS = "lyrics";
	public static final String BUYURL = "buyURL";
	public static final String YEAR = "year";
	public static final String MUSICFILE = "musicFile";
	public static final String ENABLEDOWNLOAD = "enableDownload";
	public static final String TEMPSTATUS = "tempStatus";
	public static final String ARTWORKURL = "artworkUrl";
	public static final String MUSICSOURCE = "musicSource";
	public static final String DOWNLOADURL = "downloadURL";
	public static final String ITUNES_TERRITORY_ID = "itunes_territory_id";

	// videos
	public static final String VIDEOTITLE = "videoTitle";
	/**
	 * "videoURL" is camelCase; VIDEO_URL in the fan wall group is "video_url", a different key.
	 */
	public static final String VIDEOURL = "videoURL";
	public static final String VIDEOTHUMBURL = "videoThumbURL";
	public static final String VIDEOMETA = "videoMeta";
	public static final String VIDEOSOURCE = "videoSource";
	public static final String CHANNEL_ID = "channel_id";

	// team (multi bio)
	public static final String CATEGORYNAME = "categoryName";
	public static final String MULTIBIO_CATEGORY_ID = "multibio_category_id";

	// locations
	public static final String BRANCH = "branch";
	public static final String PROXIMITY_ADDED = "proximity_added";
	public static final String LOCATION_ID = "location_id";
	public static final String TIMEFROM = "timeFrom";
	public static final String TIMETO = "timeTo";
	public static final String RADIUS = "radius";
	public static final String PROXIMITYALERT_ID = "proximityalert_id";
	public static final String RATE_PER_KM = "rate_per_km";
	public static final String TAXISERVICE_ID = "taxiservice_id";
	/**
	 * Spelled like the Loyality model key, so it refers to that object.
	 */
	public static final String LOYALITY_ID = "loyality_id";
	public static final String NAME_OF_CARD = "name_of_card";
	public static final String PROMOTIONAL_TEXT = "promotional_text";
	public static final String SECRET_CODE = "secret_code";
	public static final String SECRET_CODE_REDEMPTION = "secret_code_redemption";
	public static final String NO_OF_PUNCHES = "no_of_punches";
	public static final String GIFT_MESSAGE = "gift_message";
	public static final String VALID_FROM = "valid_from";
	public static final String VALID_THRU = "valid_thru";
	public static final String MULTI_USE = "multi_use";
	public static final String PUBLIC_PHONE = "public_phone";
	public static final String OPTION1_NAME = "option1_name";
	public static final String OPTION1_VALUE = "option1_value";
	public static final String OPTION2_NAME = "option2_name";
	public static final String OPTION2_VALUE = "option2_value";

	// location property (ordering) and its day timings
	public static final String OFF_DAY = "off_day";
	public static final String IS_PICKUP = "is_pickup";
	public static final String IS_DELIVERY = "is_delivery";
	public static final String IS_DINE_IN = "is_dine_in";
	public static final String PICKUP_HOURS_START = "pickup_hours_start";
	public static final String PICKUP_HOURS_END = "pickup_hours_end";
	public static final String DELIVERY_HOURS_START = "delivery_hours_start";
	public static final String DELIVERY_HOURS_END = "delivery_hours_end";
	/**
	 * The value writes dinein as one word although the constant name splits it; DINE_HOURS_END
	 * pairs with it as "dinein_hours_end".
	 */
	public static final String DINE_IN_HOURS_START = "dinein_hours_start";
	public static final String DINE_HOURS_END = "dinein_hours_end";
	public static final String DELIVERY_CHARGE = "delivery_charge";
	public static final String TAX = "tax";
	public static final String DISCOUNT = "discount";
	public static final String MIN_ORDER = "min_order";
	public static final String DAY = "day";
	public static final String LOCATION_PROPERTY_ID = "location_property_id";

	// fan wall
	public static final String FAN_ID = "fan_id";
	public static final String USERTYPE = "userType";
	/**
	 * Lower-case "post" is a field; FANWALL "Post" is the model key.
	 */
	public static final String POST = "post";
	public static final String COMMENT = "comment";
	public static final String VIDEO_URL = "video_url";
	public static final String USERPHOTO = "userPhoto";
	public static final String BIRTHYEAR = "birthYear";
	public static final String GENDER = "gender";
	public static final String POSTALCODE = "postalCode";
	public static final String DEVICEID = "deviceId";
	public static final String DEVICETYPE = "deviceType";
	public static final String LOGINVIA = "loginVia";
	/**
	 * Matches the avatar field of FanDataModel.
	 */
	public static final String AVATAR = "avatar";
}
