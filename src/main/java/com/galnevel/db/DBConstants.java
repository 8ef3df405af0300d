/*
 * Collects the SQLite schema for the app's local store as string constants: the database file name
 * and version, table and column names, and CREATE and DROP statements. Most CREATE statements are
 * assembled from the table and column constants, so renaming a column constant changes both the
 * schema and any query built from that constant. The LOYALTIES and MENUS statements are literal
 * SQL, and their name constants have to be kept in step with them by hand. The later tables mostly
 * pair a local autoincrement _id with a UNIQUE text identifier from the source data and store
 * their other values as text.
 */
package com.galnevel.db;

/**
 * Interface fields are implicitly public static final, and each concatenated statement is a
 * compile-time constant expression, so the finished SQL strings exist without any runtime
 * building. A class compiled against an older value keeps that value until it is recompiled.
 */
public interface DBConstants {
	String DATABASE_NAME = "galnevel.db";
	int DATABASE_VERSION = 4;

	/**
	 * Only this table and the three MENUS tables use upper-case names, and their create statements
	 * spell those names out literally instead of splicing in these constants.
	 */
	String TABLE_LOYALTIES = "LOYALTIES";

    String TABLE_MENUS_DELIVERY_ADDRESSES = "MENUS_DELIVERY_ADDRESSES";

    String TABLE_MENUS_RECENT_SEARCHES = "MENUS_RECENT_SEARCHES";

    String TABLE_MENUS_SECTION = "MENUS_SECTION";

    /**
     * ID is declared INTEGER PRIMARY KEY AUTOINCREMENT in CREATE_TABLE_MENUS_RECENT_SEARCHES, so
     * ordering by it returns searches in insertion order, and the ids of deleted rows are not
     * handed out again.
     */
    String COL_TABLE_MENUS_RECENT_SEARCHES_ID = "ID";

    String COL_TABLE_MENUS_RECENT_SEARCHES_NAMES = "NAMES";

    /**
     * This is the only column of MENUS_SECTION. That table declares no key or unique constraint,
     * so nothing in the schema stops several response rows from building up.
     */
    String COL_TABLE_MENUS_SECTION = "MENU_API_RESPONSE";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_TITLE = "TITLE";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_NAME = "NAME";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_COUNTRY_CODE = "COUNTRY_CODE";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_PHONE = "PHONE";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_EMAIL = "EMAIL";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_CITY = "CITY";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ADDRESSLINE1 = "ADDRESS_LINE_1";

    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ADDRESSLINE2 = "ADDRESS_LINE_2";

    /**
     * SQLite matches column names case-insensitively, so the lower case differs from the sibling
     * columns only in appearance. The column is declared TEXT, so a pickup flag is stored and read
     * back as a string.
     */
    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ISPICKUP = "ispickup";

    /**
     * CREATE_TABLE_MENUS_DELIVERY_ADDRESSES declares no ID column; rows in that table are keyed by
     * TITLE.
     */
    String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ID = "ID";

    /**
     * Only seven of the names below appear in CREATE_TABLE_SECTIONS: _id, feature_id,
     * tab_custom_name, sort_order, the two tab logo columns and bg_image.
     */
    String TABLE_SECTIONS = "table_sections";

    String COL_SECTIONS_ID = "_id";
    String COL_SECTIONS_FEATURE_ID = "feature_id";
    String COL_SECTIONS_BG_IMG = "bg_image";
    String COL_SECTIONS_CUSTOM_NAME = "tab_custom_name";
    /**
     * This is declared integer, one of the few non-text columns, so sorting on it is numeric (2
     * before 10) rather than lexical, where "10" would come before "2".
     */
    String COL_SECTIONS_SORT_ORDER = "sort_order";
    String COL_SECTIONS_TAB_LOGO_SEL = "tab_logo_selected_image";
    String COL_SECTIONS_TAB_LOGO_UNSEL = "tab_logo_unselected_image";
    String COL_SECTIONS_THEME_ID = "theme_id";
    String COL_SECTIONS_MORE_BTN = "more_button_image";
    String COL_SECTIONS_MODIFIED_DATE = "modified_date";

    /**
     * Each style row is identified by theme_id, which is declared UNIQUE. A second insert with the
     * same theme id fails unless the statement names a conflict policy such as REPLACE.
     */
    String TABLE_GLOBALSTYLES = "table_global_styles";

    String COL_GLOBALSTYLES_ID = "_id";
    String COL_GLOBALSTYLES_THEME_ID = "theme_id";
    /**
     * The BOTTAMBAR spelling appears only in the constant names; the stored column names read
     * bottom_bar_.
     */
    String COL_GLOBALSTYLES_BOTTAMBAR_BG_IMG = "bottom_bar_bg_panel_img";
    /**
     * Font sizes and colors are declared text, so a number written here comes back as a string,
     * and the reader must parse it.
     */
    String COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_SIZE = "bottom_bar_title_font_size";
    String COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_COLOR = "bottom_bar_title_font_color";
    String COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_NAME = "bottom_bar_title_font_name";
    String COL_GLOBALSTYLES_TOPBAR_BACKBTN_SELECTED_IMG = "top_bar_backbtn_sel_img";
    String COL_GLOBALSTYLES_TOPBAR_BACKBTN_UNSELECTED_IMG = "top_bar_backbtn_unsel_img";
    String COL_GLOBALSTYLES_TOPBAR_BACKBTN_PRESSED_IMG = "top_bar_backbtn_pressed_img";
    String COL_GLOBALSTYLES_TOPBAR_BG_IMG = "top_bar_bg_panel_img";
    String COL_GLOBALSTYLES_TOPBAR_APP_LOGO_IMG = "top_bar_app_logo_img";
    String COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_SIZE = "top_bar_title_font_size";
    String COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_COLOR = "top_bar_title_font_color";
    String COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_NAME = "top_bar_title_font_name";
    String COL_GLOBALSTYLES_DEFAULT_FONT = "default_font";
    String COL_GLOBALSTYLES_DEFAULT_FONT_COLOR = "default_color";

    /**
     * The events theme keeps one row per theme_id, holding button images, list item images and a
     * font, size and color triple for each text element in a list row.
     */
    String TABLE_EVENTSTHEME = "table_eventstheme";

    String COL_EVENTSTHEME_ID = "_id";
    String COL_EVENTSTHEME_THEMEID = "theme_id";
    String COL_EVENTSTHEME_UPCOMING_SEL_IMG = "upcoming_btn_selected";
    String COL_EVENTSTHEME_UPCOMING_UNSEL_IMG = "upcoming_btn_unselected";
    String COL_EVENTSTHEME_PAST_SEL_IMG = "past_btn_selected";
    String COL_EVENTSTHEME_PAST_UNSEL_IMG = "past_btn_unselected";
    String COL_EVENTSTHEME_LISTITEM_BG_IMG = "list_bg_image";
    String COL_EVENTSTHEME_LISTITEM_SELECTOR_IMG = "list_selector_image";
    String COL_EVENTSTHEME_LISTITEM_CALENDAR_IMG = "list_calendar_icon";
    String COL_EVENTSTHEME_LIST_TITLE_FONT = "list_title_font";
    String COL_EVENTSTHEME_LIST_TITLE_SIZE = "list_title_size";
    String COL_EVENTSTHEME_LIST_TITLE_COLOR = "list_title_color";
    String COL_EVENTSTHEME_LIST_LOCATION_FONT = "list_location_font";
    String COL_EVENTSTHEME_LIST_LOCATION_SIZE = "list_location_size";
    String COL_EVENTSTHEME_LIST_LOCATION_COLOR = "list_location_color";
    String COL_EVENTSTHEME_LIST_TIME_FONT = "list_time_font";
    String COL_EVENTSTHEME_LIST_TIME_SIZE = "list_time_size";
    String COL_EVENTSTHEME_LIST_TIME_COLOR = "list_time_color";
    String COL_EVENTSTHEME_LIST_CAL_MONTH_FONT = "list_cal_month_font";
    String COL_EVENTSTHEME_LIST_CAL_MONTH_SIZE = "list_cal_month_size";
    String COL_EVENTSTHEME_LIST_CAL_MONTH_COLOR = "list_cal_month_color";
    String COL_EVENTSTHEME_LIST_CAL_DAY_FONT = "list_cal_day_font";
    String COL_EVENTSTHEME_LIST_CAL_DAY_SIZE = "list_cal_day_size";
    String COL_EVENTSTHEME_LIST_CAL_DAY_COLOR = "list_cal_day_color";
    String COL_EVENTSTHEME_LIST_CAL_YEAR_FONT = "list_cal_year_font";
    String COL_EVENTSTHEME_LIST_CAL_YEAR_SIZE = "list_cal_year_size";
    String COL_EVENTSTHEME_LIST_CAL_YEAR_COLOR = "list_cal_year_color";

    /**
     * The news theme reuses the events theme strings for its buttons, list images, title and time,
     * and adds list_content_*. It has no location or calendar columns; because the two themes live
     * in separate tables, the identical names do not clash.
     */
    String TABLE_NEWSTHEME = "table_newstheme";

    String COL_NEWSTHEME_ID = "_id";
    String COL_NEWSTHEME_THEMEID = "theme_id";
    String COL_NEWSTHEME_UPCOMING_SEL_IMG = "upcoming_btn_selected";
    String COL_NEWSTHEME_UPCOMING_UNSEL_IMG = "upcoming_btn_unselected";
    String COL_NEWSTHEME_PAST_SEL_IMG = "past_btn_selected";
    String COL_NEWSTHEME_PAST_UNSEL_IMG = "past_btn_unselected";
    String COL_NEWSTHEME_LISTITEM_BG_IMG = "list_bg_image";
    String COL_NEWSTHEME_LISTITEM_SELECTOR_IMG = "list_selector_image";
    String COL_NEWSTHEME_LIST_TITLE_FONT = "list_title_font";
    String COL_NEWSTHEME_LIST_TITLE_SIZE = "list_title_size";
    String COL_NEWSTHEME_LIST_TITLE_COLOR = "list_title_color";
    String COL_NEWSTHEME_LIST_CONTENT_FONT = "list_content_font";
    String COL_NEWSTHEME_LIST_CONTENT_SIZE = "list_content_size";
    String COL_NEWSTHEME_LIST_CONTENT_COLOR = "list_content_color";
    String COL_NEWSTHEME_LIST_TIME_FONT = "list_time_font";
    String COL_NEWSTHEME_LIST_TIME_SIZE = "list_time_size";
    String COL_NEWSTHEME_LIST_TIME_COLOR = "list_time_color";

    /**
     * The UNIQUE constraint allows one contact page per feature_id, with its header image, body
     * text and font settings held in the same row.
     */
    String TABLE_CONTACTS = "table_contacts";

    String COL_CONTACTS_ID = "_id";
    String COL_CONTACTS_FEATURE_ID = "feature_id";
    String COL_CONTACTS_HEADER_IMG = "header_image";
    String COL_CONTACTS_CONTENTS = "contents";
    String COL_CONTACTS_FONT_SIZE = "content_font_size";
    String COL_CONTACTS_FONT_NAME = "content_font_name";
    String COL_CONTACTS_FONT_COLOR = "content_font_color";

    /**
     * event_id is the UNIQUE identifier carried from the source data, separate from the local _id.
     * Dates, times, month and year are all text, so ordering by them is lexical; for example,
     * month "10" sorts before "9".
     */
    String TABLE_EVENTS = "table_events";

    String COL_EVENTS_ID = "_id";
    String COL_EVENTS_EVENTID = "event_id";
    String COL_EVENTS_TITLE = "title";
    String COL_EVENTS_CONTENT = "content";
    String COL_EVENTS_HEADER_IMG = "event_detail_header_image";
    String COL_EVENTS_STARTDATE = "startdate";
    String COL_EVENTS_ENDDATE = "enddate";
    String COL_EVENTS_TYPE = "type";
    String COL_EVENTS_MONTH = "month";
    String COL_EVENTS_YEAR = "year";
    String COL_EVENTS_SHOWURL = "show_url";
    String COL_EVENTS_STARTTIME = "starttime";
    String COL_EVENTS_ENDTIME = "endtime";
    String COL_EVENTS_CITY = "city";
    String COL_EVENTS_COUNTRY = "country";
    String COL_EVENTS_VENUE_DETAILS = "venue_details";

    /**
     * News reuses the events column strings, including event_id for the item id and
     * event_detail_header_image, and adds thumb_img and day.
     */
    String TABLE_NEWS = "table_news";

    String COL_NEWS_ID = "_id";
    String COL_NEWS_EVENTID = "event_id";
    String COL_NEWS_TITLE = "title";
    String COL_NEWS_CONTENT = "content";
    String COL_NEWS_HEADER_IMG = "event_detail_header_image";
    String COL_NEWS_STARTDATE = "startdate";
    String COL_NEWS_ENDDATE = "enddate";
    String COL_NEWS_TYPE = "type";
    String COL_NEWS_MONTH = "month";
    String COL_NEWS_YEAR = "year";
    String COL_NEWS_SHOWURL = "show_url";
    String COL_NEWS_STARTTIME = "starttime";
    String COL_NEWS_ENDTIME = "endtime";
    String COL_NEWS_CITY = "city";
    String COL_NEWS_COUNTRY = "country";
    String COL_NEWS_VENUE_DETAILS = "venue_details";
    String COL_NEWS_THUMB_IMG = "thumb_img";
    String COL_NEWS_DAY = "day";

    String TABLE_VIDEOS = "table_videos";

    String COL_VIDEOS_ID = "_id";
    String COL_VIDEOS_VIDEOID = "videos_id";
    String COL_VIDEOS_TITLE = "title";
    String COL_VIDEOS_URL = "url";
    String COL_VIDEOS_MESSAGE = "message";
    String COL_VIDEOS_COMMENTS = "comments";

    String TABLE_TEAM_CATEGORY = "table_team_category";

    String COL_TEAM_CATEGORY_ID = "_id";
    String COL_TEAM_CATEGORY_CATEGORYID = "category_id";
    String COL_TEAM_CATEGORY_NAME = "name";

    String TABLE_TEAM_MEMBER = "table_team_member";

    String COL_TEAM_MEMBER_ID = "_id";
    String COL_TEAM_MEMBER_MEMBERID = "member_id";
    /**
     * This column links a member to a category_id in TABLE_TEAM_CATEGORY by value only. No foreign
     * key is declared, so deleting a category leaves its members in place.
     */
    String COL_TEAM_MEMBER_CATEGORYID = "category_id";
    String COL_TEAM_MEMBER_NAME = "name";
    String COL_TEAM_MEMBER_ROLE = "role";
    String COL_TEAM_MEMBER_PROFILE_FULL_PIC = "profile_picture";
    String COL_TEAM_MEMBER_PROFILE_THUMB_PIC = "profile_picture_thumb";
    String COL_TEAM_MEMBER_BIO = "bio";
    String COL_TEAM_MEMBER_CREATED = "created";

    String TABLE_PHOTOS_IMAGE = "table_photo_image";

    String COL_PHOTOS_IMAGE_ID = "_id";
    String COL_PHOTOS_IMAGE_PHOTOSID = "photo_id";
    String COL_PHOTOS_IMAGE_NAME = "name";
    String COL_PHOTOS_IMAGE_THUMBIMAGE = "thumbimage";
    String COL_PHOTOS_IMAGE_FULLIMAGE = "fullimage";

    String TABLE_PHOTOS_ALBUMS = "table_photo_album";

    String COL_PHOTOS_ALBUMS_ID = "_id";
    String COL_PHOTOS_ALBUMS_ALBUMSID = "album_id";
    String COL_PHOTOS_ALBUMS_NAME = "name";
    String COL_PHOTOS_ALBUMS_MODIFIED = "modified";
    String COL_PHOTOS_ALBUMS_THUMBIMAGE = "thumbimage";

    String TABLE_MUSIC_ALBUM = "table_music_album";

    String COL_MUSIC_ALBUM_ID = "_id";
    String COL_MUSIC_ALBUM_ALBUMID = "album_id";
    String COL_ALBUM_NAME = "name";

    String TABLE_MUSIC_TRACK = "table_music_track";

    String COL_MUSIC_TRACK_ID = "_id";
    String COL_MUSIC_TRACK_TRACKID = "music_id";
    /**
     * album_id ties a track to TABLE_MUSIC_ALBUM by value only. It is not UNIQUE, so one album can
     * have many tracks.
     */
    String COL_MUSIC_TRACK_ALBUMID = "album_id";
    String COL_MUSIC_TRACK_NAME = "name";
    String COL_MUSIC_TRACK_URL = "url";
    String COL_MUSIC_TRACK_BUYIT = "buyit";
    String COL_MUSIC_TRACK_BUYURL = "buyurl";
    String COL_MUSIC_TRACK_DURATION = "duration";
    String COL_MUSIC_TRACK_TOTALCOMMENTS = "total_comments";
    String COL_MUSIC_TRACK_SOURCE = "source";
    /**
     * The stored column is enable_download and is declared text, so the flag is read back as a
     * string.
     */
    String COL_MUSIC_TRACK_ISDOWNLOADABLE = "enable_download";
    String COL_MUSIC_TRACK_DOWNLOADURL = "download_url";
    String COL_MUSIC_TRACK_COMMENT_RECORDIT = "comment_record_id";

    /**
     * This table has the same column layout as the contacts table, including the UNIQUE
     * feature_id, but is kept as a separate table.
     */
    String TABLE_ABOUT = "table_about";

    String COL_ABOUT_ID = "_id";
    String COL_ABOUT_FEATURE_ID = "feature_id";
    String COL_ABOUT_HEADER_IMG = "header_image";
    String COL_ABOUT_CONTENTS = "contents";
    String COL_ABOUT_FONT_SIZE = "content_font_size";
    String COL_ABOUT_FONT_NAME = "content_font_name";
    String COL_ABOUT_FONT_COLOR = "content_font_color";

    /**
     * This statement is literal SQL with no column constants. IS_EXPIRED, IS_REDEEMED and the
     * punch counts are INTEGER columns, unlike the text-typed tables built below, and UNIQUE on
     * ID_PK rejects a second card with the same id.
     */
    String CREATE_TABLE_LOYALTIES = "create table LOYALTIES (ID_PK INTEGER PRIMARY_KEY UNIQUE, APP_ID INTEGER, NAME_OF_CARD TEXT, PROMO_TEXT TEXT, SECRET_CODE TEXT, SECRET_REMEPTION_CODE TEXT, NO_OF_PUNCHES INTEGER, GIFT_MESSAGE TEXT, VALID_FROM TEXT, VALID_THROUGH TEXT, CREATION_DATE TEXT, MODIFICATION_DATE TEXT, IS_EXPIRED INTEGER, USED_PUNCHES INTEGER, IS_REDEEMED INTEGER);";

    /**
     * Unlike the MENUS drop statements it has no IF EXISTS, so running it when LOYALTIES is absent
     * raises an error instead of doing nothing.
     */
    String DROP_TABLE_LOYALTIES = "drop table LOYALTIES;";

    /**
     * TITLE is the NOT NULL primary key, so each address is identified by its title. Saving two
     * addresses with the same title conflicts, and a null title is rejected.
     */
    String CREATE_TABLE_MENUS_DELIVERY_ADDRESSES = "create table MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, ispickup TEXT);";

    /**
     * With IF EXISTS, the statement succeeds even if the table was never created.
     */
    String DROP_TABLE_MENUS_DELIVERY_ADDRESSES = "DROP TABLE IF EXISTS MENUS_DELIVERY_ADDRESSES;";

    String CREATE_TABLE_MENUS_RECENT_SEARCHES = "create table MENUS_RECENT_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAMES TEXT);";

    String DROP_TABLE_MENUS_RECENT_SEARCHES = "DROP TABLE IF EXISTS MENUS_RECENT_SEARCHES;";

    String CREATE_TABLE_MENUS_SECTION = "create table MENUS_SECTION (MENU_API_RESPONSE TEXT);";

    String DROP_TABLE_MENUS_SECTION = "DROP TABLE IF EXISTS MENUS_SECTION;";

    /**
     * This table uses a plain integer primary key without autoincrement, so after the highest _id
     * is deleted SQLite may reuse that value. Every other table built here uses autoincrement,
     * which never reuses ids.
     */
    String CREATE_TABLE_SECTIONS = "create table " + TABLE_SECTIONS
            + "(_id integer primary key, " + COL_SECTIONS_FEATURE_ID
            + " integer" + ", " + COL_SECTIONS_CUSTOM_NAME + " text " + ", "
            + COL_SECTIONS_SORT_ORDER + " integer " + ", "
            + COL_SECTIONS_TAB_LOGO_SEL + " text " + ", "
            + COL_SECTIONS_TAB_LOGO_UNSEL + " text " + ", " + COL_SECTIONS_BG_IMG
            + " text " + ");";

    /**
     * Because theme_id is UNIQUE, there is at most one style row per theme. Every other column is
     * text, including the font sizes.
     */
    String CREATE_TABLE_GLOBALSTYLES = "create table "
            + TABLE_GLOBALSTYLES + "(_id integer primary key autoincrement, "
            + COL_GLOBALSTYLES_THEME_ID + " text UNIQUE " + ", "
            + COL_GLOBALSTYLES_BOTTAMBAR_BG_IMG + " text " + ", "
            + COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_SIZE + " text " + ", "
            + COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_COLOR + " text " + ", "
            + COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_NAME + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_BACKBTN_SELECTED_IMG + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_BACKBTN_UNSELECTED_IMG + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_BACKBTN_PRESSED_IMG + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_BG_IMG + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_APP_LOGO_IMG + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_SIZE + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_COLOR + " text " + ", "
            + COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_NAME + " text " + ", "
            + COL_GLOBALSTYLES_DEFAULT_FONT + " text " + ", "
            + COL_GLOBALSTYLES_DEFAULT_FONT_COLOR + " text " + ");";

    /**
     * The columns follow the declaration order of the constants above, 27 in all counting _id, and
     * the calendar image and calendar month, day and year styles exist only in this theme table.
     */
    String CREATE_TABLE_EVENTSTHEME = "create table " + TABLE_EVENTSTHEME
            + "(_id integer primary key autoincrement, "
            + COL_EVENTSTHEME_THEMEID + " text UNIQUE" + ", "
            + COL_EVENTSTHEME_UPCOMING_SEL_IMG + " text " + ", "
            + COL_EVENTSTHEME_UPCOMING_UNSEL_IMG + " text " + ", "
            + COL_EVENTSTHEME_PAST_SEL_IMG + " text " + ", "
            + COL_EVENTSTHEME_PAST_UNSEL_IMG + " text " + ", "
            + COL_EVENTSTHEME_LISTITEM_BG_IMG + " text " + ", "
            + COL_EVENTSTHEME_LISTITEM_SELECTOR_IMG
            + " text " + ", " + COL_EVENTSTHEME_LISTITEM_CALENDAR_IMG + " text "
            + ", " + COL_EVENTSTHEME_LIST_TITLE_FONT + " text " + ", "
            + COL_EVENTSTHEME_LIST_TITLE_SIZE + " text " + ", "
            + COL_EVENTSTHEME_LIST_TITLE_COLOR + " text " + ", "
            + COL_EVENTSTHEME_LIST_LOCATION_FONT + " text " + ", "
            + COL_EVENTSTHEME_LIST_LOCATION_SIZE + " text " + ", "
            + COL_EVENTSTHEME_LIST_LOCATION_COLOR + " text " + ", "
            + COL_EVENTSTHEME_LIST_TIME_FONT + " text " + ", "
            + COL_EVENTSTHEME_LIST_TIME_SIZE + " text " + ", "
            + COL_EVENTSTHEME_LIST_TIME_COLOR + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_MONTH_FONT + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_MONTH_SIZE + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_MONTH_COLOR + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_DAY_FONT + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_DAY_SIZE + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_DAY_COLOR + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_YEAR_FONT + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_YEAR_SIZE + " text " + ", "
            + COL_EVENTSTHEME_LIST_CAL_YEAR_COLOR + " text " + ");";

    /**
     * Where the NEWSTHEME constants overlap the EVENTSTHEME ones they are the same strings, so a
     * column list written for those shared columns works against either theme table.
     */
    String CREATE_TABLE_NEWSTHEME = "create table " + TABLE_NEWSTHEME
            + "(_id integer primary key autoincrement, "
            + COL_NEWSTHEME_THEMEID + " text UNIQUE" + ", "
            + COL_NEWSTHEME_UPCOMING_SEL_IMG + " text " + ", "
            + COL_NEWSTHEME_UPCOMING_UNSEL_IMG + " text " + ", "
            + COL_NEWSTHEME_PAST_SEL_IMG + " text " + ", "
            + COL_NEWSTHEME_PAST_UNSEL_IMG + " text " + ", "
            + COL_NEWSTHEME_LISTITEM_BG_IMG + " text " + ", "
            + COL_NEWSTHEME_LISTITEM_SELECTOR_IMG
            + " text " + ", "
            + COL_NEWSTHEME_LIST_TITLE_FONT + " text " + ", "
            + COL_NEWSTHEME_LIST_TITLE_SIZE + " text " + ", "
            + COL_NEWSTHEME_LIST_TITLE_COLOR + " text " + ", "
            + COL_NEWSTHEME_LIST_CONTENT_FONT + " text " + ", "
            + COL_NEWSTHEME_LIST_CONTENT_SIZE + " text " + ", "
            + COL_NEWSTHEME_LIST_CONTENT_COLOR + " text " + ", "
            + COL_NEWSTHEME_LIST_TIME_FONT + " text " + ", "
            + COL_NEWSTHEME_LIST_TIME_SIZE + " text " + ", "
            + COL_NEWSTHEME_LIST_TIME_COLOR + " text " + ");";

    String CREATE_TABLE_CONTACTS = "create table " + TABLE_CONTACTS
            + "(_id integer primary key autoincrement, "
            + COL_CONTACTS_FEATURE_ID + " text UNIQUE " + ", "
            + COL_CONTACTS_HEADER_IMG + " text " + ", "
            + COL_CONTACTS_CONTENTS + " text " + ", "
            + COL_CONTACTS_FONT_SIZE + " text " + ", "
            + COL_CONTACTS_FONT_NAME + " text " + ", "
            + COL_CONTACTS_FONT_COLOR + " text " + ");";

    /**
     * A second insert with an existing event_id fails with a constraint error unless it uses
     * INSERT OR REPLACE. That deletes the old row and inserts a new one with a fresh _id.
     */
    String CREATE_TABLE_EVENTS = "create table " + TABLE_EVENTS
            + "(_id integer primary key autoincrement, "
            + COL_EVENTS_EVENTID + " text UNIQUE " + ", " + COL_EVENTS_TITLE
            + " text " + ", " + COL_EVENTS_CONTENT + " text " + ", "
            + COL_EVENTS_HEADER_IMG + " text " + ", " + COL_EVENTS_STARTDATE
            + " text " + ", " + COL_EVENTS_ENDDATE + " text " + ", "
            + COL_EVENTS_TYPE + " text " + ", " + COL_EVENTS_MONTH + " text "
            + ", " + COL_EVENTS_YEAR + " text " + ", " + COL_EVENTS_SHOWURL
            + " text " + ", " + COL_EVENTS_STARTTIME + " text " + ", "
            + COL_EVENTS_ENDTIME + " text " + ", " + COL_EVENTS_CITY + " text "
            + ", " + COL_EVENTS_COUNTRY + " text " + ", "
            + COL_EVENTS_VENUE_DETAILS + " text " + ");";

    /**
     * Here the column order differs from the constant order: thumb_img follows event_id, and day
     * comes before month. This matters only to code that reads columns by position.
     */
    String CREATE_TABLE_NEWS = "create table " + TABLE_NEWS
            + "(_id integer primary key autoincrement, " + COL_NEWS_EVENTID
            + " text UNIQUE " + ", " + COL_NEWS_THUMB_IMG + " text " + ", "
            + COL_NEWS_TITLE + " text " + ", "
            + COL_NEWS_CONTENT + " text " + ", " + COL_NEWS_HEADER_IMG
            + " text " + ", " + COL_NEWS_STARTDATE + " text " + ", "
            + COL_NEWS_ENDDATE + " text " + ", " + COL_NEWS_TYPE + " text "
            + ", " + COL_NEWS_DAY + " text " + ", "
            + COL_NEWS_MONTH + " text " + ", " + COL_NEWS_YEAR
            + " text " + ", " + COL_NEWS_SHOWURL + " text " + ", "
            + COL_NEWS_STARTTIME + " text " + ", " + COL_NEWS_ENDTIME
            + " text " + ", " + COL_NEWS_CITY + " text " + ", "
            + COL_NEWS_COUNTRY + " text " + ", " + COL_NEWS_VENUE_DETAILS
            + " text " + ");";

    /**
     * The concatenation yields "create table table_videos(_id integer primary key autoincrement,
     * videos_id text UNIQUE , title text , url text , message text , comments text );". SQLite
     * accepts both the missing space before the parenthesis and the spaces before the commas.
     */
    String CREATE_TABLE_VIDEOS = "create table " + TABLE_VIDEOS
            + "(_id integer primary key autoincrement, " + COL_VIDEOS_VIDEOID
            + " text UNIQUE " + ", " + COL_VIDEOS_TITLE + " text " + ", "
            + COL_VIDEOS_URL + " text " + ", " + COL_VIDEOS_MESSAGE + " text "
            + ", " + COL_VIDEOS_COMMENTS + " text " + ");";

    String CREATE_TABLE_TEAM_CATEGORY = "create table " + TABLE_TEAM_CATEGORY
            + "(_id integer primary key autoincrement, "
            + COL_TEAM_CATEGORY_CATEGORYID + " text UNIQUE " + ", "
            + COL_TEAM_CATEGORY_NAME + " text " + ");";

    String CREATE_TABLE_TEAM_MEMBER = "create table " + TABLE_TEAM_MEMBER
            + "(_id integer primary key autoincrement, "
            + COL_TEAM_MEMBER_MEMBERID + " text UNIQUE " + ", "
            + COL_TEAM_MEMBER_CATEGORYID + " text " + ", "
            + COL_TEAM_MEMBER_NAME + " text " + ", " + COL_TEAM_MEMBER_ROLE
            + " text " + ", " + COL_TEAM_MEMBER_PROFILE_FULL_PIC + " text " + ", "
            + COL_TEAM_MEMBER_PROFILE_THUMB_PIC + " text " + ", "
            + COL_TEAM_MEMBER_BIO + " text " + ", " + COL_TEAM_MEMBER_CREATED
            + " text " + ");";

    String CREATE_TABLE_PHOTOS_IMAGE = "create table " + TABLE_PHOTOS_IMAGE
            + "(_id integer primary key autoincrement, "
            + COL_PHOTOS_IMAGE_PHOTOSID + " text UNIQUE " + ", "
            + COL_PHOTOS_IMAGE_NAME + " text " + ", "
            + COL_PHOTOS_IMAGE_THUMBIMAGE + " text " + ", "
            + COL_PHOTOS_IMAGE_FULLIMAGE + " text " + ");";

    String CREATE_TABLE_PHOTOS_ALBUMS = "create table " + TABLE_PHOTOS_ALBUMS
            + "(_id integer primary key autoincrement, "
            + COL_PHOTOS_ALBUMS_ALBUMSID + " text UNIQUE " + ", "
            + COL_PHOTOS_ALBUMS_NAME + " text " + ", "
            + COL_PHOTOS_ALBUMS_MODIFIED + " text " + ", "
            + COL_PHOTOS_ALBUMS_THUMBIMAGE + " text " + ");";

    String CREATE_TABLE_MUSIC_ALBUM = "create table " + TABLE_MUSIC_ALBUM
            + "(_id integer primary key autoincrement, "
            + COL_MUSIC_ALBUM_ALBUMID + " text UNIQUE " + ", " + COL_ALBUM_NAME
            + " text " + ");";

    /**
     * Each track carries its own UNIQUE music_id and a non-unique album_id. With no foreign key,
     * replacing or deleting an album row leaves its tracks untouched.
     */
    String CREATE_TABLE_MUSIC_TRACK = "create table " + TABLE_MUSIC_TRACK
            + "(_id integer primary key autoincrement, "
            + COL_MUSIC_TRACK_TRACKID + " text UNIQUE " + ", "
            + COL_MUSIC_TRACK_ALBUMID + " text " + ", " + COL_MUSIC_TRACK_NAME
            + " text " + ", " + COL_MUSIC_TRACK_URL + " text " + ", "
            + COL_MUSIC_TRACK_BUYIT + " text " + ", " + COL_MUSIC_TRACK_BUYURL
            + " text " + ", " + COL_MUSIC_TRACK_DURATION + " text " + ", "
            + COL_MUSIC_TRACK_TOTALCOMMENTS + " text " + ", "
            + COL_MUSIC_TRACK_SOURCE + " text " + ", "
            + COL_MUSIC_TRACK_ISDOWNLOADABLE + " text " + ", "
            + COL_MUSIC_TRACK_DOWNLOADURL + " text " + ", "
            + COL_MUSIC_TRACK_COMMENT_RECORDIT + " text " + ");";

    String CREATE_TABLE_ABOUT = "create table " + TABLE_ABOUT
            + "(_id integer primary key autoincrement, "
            + COL_ABOUT_FEATURE_ID + " text UNIQUE " + ", "
            + COL_ABOUT_HEADER_IMG + " text " + ", " + COL_ABOUT_CONTENTS
            + " text " + ", " + COL_ABOUT_FONT_SIZE + " text " + ", "
            + COL_ABOUT_FONT_NAME + " text " + ", " + COL_ABOUT_FONT_COLOR
            + " text " + ");";
}
