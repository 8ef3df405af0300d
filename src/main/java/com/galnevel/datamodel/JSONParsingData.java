/*
 * Turns JSON from an app's configuration and content service into the app's entity objects: tabs,
 * albums and photos, events, music, menus, locations with their loyalty, taxi, reservation and
 * proximity entries, style themes, settings, and fan posts with comments and likes. Callers take
 * the one shared instance from getInstance and pass a JSONArray or JSONObject to the matching
 * method, which builds and returns a new model or list. Several methods reuse others: the location
 * parsers call the private country, currency and property helpers, and the multi-bio parser calls
 * the album, promotion, event, video, music and photo parsers. Most failures are caught inside
 * each method, so callers usually get whatever was built before the failure instead of an
 * exception. Besides the singleton, the only shared state is the static album-to-songs map built
 * by getSongsByAlbumName, and tab parsing also writes raw JSON arrays to shared preferences.
 */
package com.galnevel.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.AppTabDataModel;
import com.galnevel.datamodel.entities.ApplicationDataModel;
import com.galnevel.datamodel.entities.BackgroundImageDataModel;
import com.galnevel.datamodel.entities.BioDataModel;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.Category;
import com.galnevel.datamodel.entities.CommentDataModel;
import com.galnevel.datamodel.entities.ContactDataModel;
import com.galnevel.datamodel.entities.CopyrightDataModel;
import com.galnevel.datamodel.entities.CountryDataModel;
import com.galnevel.datamodel.entities.CurrencyDataModel;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.FanDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.LikeDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationPropertyDataModel;
import com.galnevel.datamodel.entities.LocationPropertyTimingData;
import com.galnevel.datamodel.entities.LocationsProximityalertModel;
import com.galnevel.datamodel.entities.LoyalitiesLocationDataModel;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.datamodel.entities.MenuDataModel;
import com.galnevel.datamodel.entities.MenucategoryDataModel;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.ProximityalertDataModel;
import com.galnevel.datamodel.entities.ReservationDataModel;
import com.galnevel.datamodel.entities.SettingTagData;
import com.galnevel.datamodel.entities.Status;
import com.galnevel.datamodel.entities.TabDataModel;
import com.galnevel.datamodel.entities.TaxiserviceDataModel;
import com.galnevel.datamodel.entities.TaxiservicesLocationDataModel;
import com.galnevel.datamodel.entities.TicketDataModel;
import com.galnevel.datamodel.entities.User;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.entities.menu.Menus_ApiResponse;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParsingData {
    /**
     * Created lazily by getInstance. The class has no per-instance fields, so every instance
     * method works only from its arguments, apart from sHashMap and the shared preferences it
     * writes.
     */
    private static JSONParsingData instance = null;
    /**
     * Cache of songs grouped by album name. It stays null until the first getSongsByAlbumName call
     * and is then kept for the life of the process. It is public and static, so any code can read
     * it or reset it; setting it back to null makes the next call rebuild it from that call's
     * argument.
     */
    public static HashMap<String, ArrayList<MusicDataModel>> sHashMap = null;

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * create an instance. After the first call, every call returns the same object.
     */
    public static synchronized JSONParsingData getInstance() {
        if (instance == null) {
            instance = new JSONParsingData();
        }
        return instance;
    }

    /**
     * Combines four separate JSON objects into one ApplicationDataModel. js supplies the
     * application's own ids and timestamps, user_js the nested User, category_js the Category with
     * its monthly and annual prices, and status_js the Status. Every field uses a strict getter,
     * so a missing key throws JSONException. The catch then returns the model filled only up to
     * that point; for example, a missing ZIP leaves the user unattached and category and status
     * unset. A null argument throws NullPointerException at its first read and is caught the same
     * way.
     */
    public  ApplicationDataModel SaveDataUser(JSONObject js,JSONObject user_js,JSONObject category_js,JSONObject status_js) {


        // The model is created before the try, so the method never returns null, even when every
        // read fails.
        ApplicationDataModel obj = new ApplicationDataModel();
        try {

            // The four ids must be integers. getInt also accepts numeric strings such as "12", but
            // a JSON null or non-numeric text throws and ends parsing here.
            obj.setId(js.getInt(JSONConstants.ID));
            obj.setUser_id(js.getInt(JSONConstants.USER_ID));
            obj.setCategory_id(js.getInt(JSONConstants.CATEGORY_ID));
            obj.setStatus_id(js.getInt(JSONConstants.STATUS_ID));
            obj.setCreated(js.getString(JSONConstants.CREATED));
            obj.setModified(js.getString(JSONConstants.MODIFIED));

            // Each nested object is attached only after all of its fields have been read. A
            // failure part way through therefore leaves that object out of the model entirely
            // instead of attached half-filled.
            User user=new User();
            user.setId(user_js.getInt(JSONConstants.ID));
            user.setUsername(user_js.getString(JSONConstants.USERNAME));
            // The password string is copied from user_js as given, with no transformation in this
            // method.
            user.setPassword(user_js.getString(JSONConstants.PASSWORD));
            user.setEmail(user_js.getString(JSONConstants.EMAIL));
            user.setRole(user_js.getInt(JSONConstants.ROLE));
            user.setFirstName(user_js.getString(JSONConstants.FIRSTNAME));
            user.setLastName(user_js.getString(JSONConstants.LASTNAME));
            user.setAddress1(user_js.getString(JSONConstants.ADDRESS1));
            user.setAddress2(user_js.getString(JSONConstants.ADDRESS2));
            user.setLatitude(user_js.getString(JSONConstants.LATITUDE));
            user.setLongitude(user_js.getString(JSONConstants.LONGITUDE));
            user.setLastLogin(user_js.getString(JSONConstants.LASTLOGIN));
            user.setCity(user_js.getString(JSONConstants.CITY));
            user.setCountry(user_js.getString(JSONConstants.COUNTRY));
            user.setZip(user_js.getString(JSONConstants.ZIP));
            user.setPhone(user_js.getString(JSONConstants.PHONE));
            user.setStatus(user_js.getInt(JSONConstants.STATUS));
            user.setCreated(user_js.getString(JSONConstants.CREATED));
            user.setModified(user_js.getString(JSONConstants.MODIFIED));
            obj.set_user(user);

            // Prices are kept as strings. A JSON null would be stored as the text "null", because
            // getString converts null that way.
            Category category=new Category();
            category.setId(category_js.getInt(JSONConstants.ID));
            category.setName(category_js.getString(JSONConstants.NAME));
            category.setMonthlyPrice(category_js.getString(JSONConstants.MONTHLYPRICE));
            category.setAnnualPrice(category_js.getString(JSONConstants.ANNUALPRICE));

            obj.set_category(category);

            // Status is read last, so it is set only when the user and category blocks both
            // succeeded.
            Status status=new Status();
            status.setId(status_js.getInt(JSONConstants.ID));
            status.setName(status_js.getString(JSONConstants.NAME));

            obj.set_status(status);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds album entries in array order, each with its photos and, through recursion, its child
     * albums. The outer try wraps the whole loop, so a missing required key in entry 2 of 4
     * returns only entries 0 and 1. The inner try around the child albums keeps a missing or
     * malformed ALBUM key from dropping the album itself.
     */
    public  ArrayList<AlbumData> setAlbumData(JSONArray jsonArray){
        ArrayList<AlbumData> albumdatas=new ArrayList<>();

        // Reassigned for each element; each album is added to the list only after all of its
        // fields and children are set.
        AlbumData albumdata;
        try{
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);

                // The id and mobapp id are passed to the constructor, and both must be integers.
                albumdata = new AlbumData(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID));

                albumdata.setAlbumName(jsn.getString(JSONConstants.ALBUMNAME));
                // This nullable-number pattern repeats throughout the class. getString renders a
                // JSON null as the text "null", so comparing against "null" substitutes a default
                // before getInt or getLong could throw. Here a null Facebook id becomes 0. A value
                // such as 1234567890123 is read with getLong, so it survives beyond int range,
                // while the album id on the next line uses getInt.
                albumdata.setFacebookId((jsn.getString(JSONConstants.FACEBOOKID)).equalsIgnoreCase("null")?0:jsn.getLong(JSONConstants.FACEBOOKID));
                albumdata.setFacebookAlbumId((jsn.getString(JSONConstants.FACEBOOKALBUMID)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.FACEBOOKALBUMID));
                albumdata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                // A null auto-update value becomes the empty string instead of the text "null".
                albumdata.setAutoUpdate((jsn.getString(JSONConstants.AUTOUPDATE)).equalsIgnoreCase("null")?"":jsn.getString(JSONConstants.AUTOUPDATE));
                // The public-page flag depends only on whether the value is JSON null: any other
                // value, such as true, false or 0, gives true, and only null gives false.
                albumdata.setPublicPage(!(jsn.getString(JSONConstants.ISPUBLICPAGE)).equalsIgnoreCase("null"));
                // ISROOT and PHOTO_COUNT have no null fallback. getBoolean and getInt throw on
                // JSON null, which ends the whole album list at this entry. CREATED and MODIFIED
                // would only become the text "null".
                albumdata.setRoot(jsn.getBoolean(JSONConstants.ISROOT));
                albumdata.setPhoto_count(jsn.getInt(JSONConstants.PHOTO_COUNT));
                albumdata.setCreated(jsn.getString(JSONConstants.CREATED));
                albumdata.setModified(jsn.getString(JSONConstants.MODIFIED));

                // isNull(0) is true both when the first element is JSON null and when the array is
                // empty, so an empty PHOTO array gives an empty list. The PHOTO key itself must
                // exist; otherwise getJSONArray throws and the album list stops here.
                if(!(jsn.getJSONArray(JSONConstants.PHOTO).isNull(0))) {
                    JSONArray jsnArray = jsn.getJSONArray(JSONConstants.PHOTO);

                    // setPhotoData catches its own errors, so a bad photo yields a shorter photo
                    // list rather than failing the album.
                    albumdata.setPhotodata(setPhotoData(jsnArray));
                }else{
                    albumdata.setPhotodata(new ArrayList<PhotoDataModel>());
                }
                try {
                    // nested albums are parsed recursively
                    if(!jsn.getJSONArray(JSONConstants.ALBUM).isNull(0)){
                    albumdata.setAlbumData(setAlbumData(jsn.getJSONArray(JSONConstants.ALBUM)));
                        }else{
                    albumdata.setAlbumData(new ArrayList<AlbumData>());
                        }
                }catch(Exception e){
                    // Reached when ALBUM is missing or not an array. The recursive call catches
                    // its own failures, so errors inside nested albums do not arrive here. Either
                    // way the album gets a non-null, empty child list.
                    albumdata.setAlbumData(new ArrayList<AlbumData>());
                }
                albumdatas.add(albumdata);
            }

                // The same list object is returned from inside and after the try. After a failure
                // it holds the albums completed before the failing entry.
                return albumdatas;
            }catch(Exception e){e.printStackTrace();}
            return  albumdatas;
        }

    /**
     * Parses two raw JSON strings: jsonAlbum into the album tree, then jsonphoto into a flat photo
     * list. Because albums are parsed first, invalid photo text still leaves the albums set with
     * no photos. Invalid album text skips both steps and returns an empty PhotoAlbumList.
     */
    public  PhotoAlbumList getAllPhotoData(String jsonAlbum, String jsonphoto){
        PhotoAlbumList photoalbumList=new PhotoAlbumList();
        JSONArray jsnArray_Album,jsnArray_photo;


        try {
            // The JSONArray constructor throws JSONException for text that is not a JSON array,
            // such as "{}". The catch below handles that case.
            jsnArray_Album=new JSONArray(jsonAlbum);

           // Nested albums inside each top-level album come from the recursive setAlbumData. The
           // flat photo list below is separate from the photos attached to each album.
           photoalbumList.setAlbumData(setAlbumData(jsnArray_Album));
        if(jsonphoto!="") {
            // The photo string is parsed only inside this branch. Its JSONException shares the
            // catch with the album parse, but by then the albums are already stored.
            jsnArray_photo = new JSONArray(jsonphoto);


            photoalbumList.setPhotos(setPhotoData(jsnArray_photo));
        }
        }catch (JSONException e) {
            e.printStackTrace();}

     return photoalbumList;
    }

    /**
     * Maps each photo object to a PhotoDataModel in array order. As with albums, the try around
     * the loop means the first bad entry ends parsing, and the photos before it are returned. Only
     * SORTORDER gets a null default here, and EMAIL is optional.
     */
    public  ArrayList<PhotoDataModel> setPhotoData(JSONArray jsonArray){

        ArrayList<PhotoDataModel> photodatas=new ArrayList<>();
        PhotoDataModel photodata;
        try{
            for(int j=0;j<jsonArray.length();j++) {
                // getJSONObject throws if an element is not an object, for example a JSON null
                // inside the array, which also ends the list at that point.
                JSONObject jsnObject = jsonArray.getJSONObject(j);
                photodata =new PhotoDataModel();

                // ID and FOREIGN_ID are read with getInt, so they must be numeric; CLASS is kept
                // as a string.
                photodata.setId(jsnObject.getInt(JSONConstants.ID));
                photodata.setForeign_id(jsnObject.getInt(JSONConstants.FOREIGN_ID));
                photodata.set_class(jsnObject.getString(JSONConstants.CLASS));
                photodata.setThumbImg(jsnObject.getString(JSONConstants.THUMBIMG));
                photodata.setLargeImg(jsnObject.getString(JSONConstants.LARGEIMG));
                photodata.setCaption(jsnObject.getString(JSONConstants.CAPTION));
                photodata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                photodata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                photodata.setModified(jsnObject.getString(JSONConstants.MODIFIED));
                // A missing EMAIL key is stored as the text "null", the same text getString
                // produces for a JSON null. Callers therefore see one value for both cases.
                photodata.setEmail(jsnObject.has(JSONConstants.EMAIL)?jsnObject.getString(JSONConstants.EMAIL):"null");
                photodatas.add(photodata);
            }

            return photodatas;
        }catch(Exception e){e.printStackTrace();}
        return  photodatas;
    }


    /**
     * Builds the app's tab list in array order. Entries whose TAB_ID is 1000 or 1001 use a short
     * form with only id, custom name and icon, and take their array position as sort order. All
     * other entries are full entries with a nested TAB description. For full entries whose nested
     * tab allows multiples, the raw JSON of certain sub-arrays is saved to shared preferences
     * under a key built from this app tab's id. The context must be non-null whenever such a save
     * happens.
     */
    public  ArrayList<AppTabDataModel> setAppTabData(JSONArray jsnArray,Context _context){
        ArrayList<AppTabDataModel> apptabDatas=new ArrayList<>();
        AppTabDataModel apptabdata;

        try{
            // A failure anywhere in an entry ends the loop, and the tabs built so far are
            // returned.
            for(int i=0;i<jsnArray.length();i++) {

                JSONObject jsn = jsnArray.getJSONObject(i);

                // TAB_ID is read for both comparisons. If it is missing or not numeric, this line
                // throws and the tab list ends here.
                if(!(jsn.getInt(JSONConstants.TAB_ID)==1000|| jsn.getInt(JSONConstants.TAB_ID)==1001)) {

                    // A full entry needs ID, MOBAPP_ID, CREATED, MODIFIED, TAB_ID, TABCUSTOMNAME,
                    // SORTORDER and ICON. SORTORDER has no null fallback here, so a JSON null
                    // throws.
                    apptabdata = new AppTabDataModel(jsn.getInt(JSONConstants.ID), jsn.getInt(JSONConstants.MOBAPP_ID), jsn.getString(JSONConstants.CREATED), jsn.getString(JSONConstants.MODIFIED));
                    apptabdata.setTab_id(jsn.getInt(JSONConstants.TAB_ID));
                    apptabdata.setTabCustomName(jsn.getString(JSONConstants.TABCUSTOMNAME));
                    apptabdata.setSortOrder(jsn.getInt(JSONConstants.SORTORDER));
                    apptabdata.setIcon(jsn.getString(JSONConstants.ICON));

                    // getJSONObject throws when TAB is missing or not an object, so every full
                    // entry must carry a TAB object.
                    JSONObject jsnObject = jsn.getJSONObject(JSONConstants.TAB);
                    if (jsnObject != null) {
                        TabDataModel tabdata = new TabDataModel();
                        tabdata.setId(jsnObject.getInt(JSONConstants.ID));
                        tabdata.setTabName(jsnObject.getString(JSONConstants.TABNAME));
                        tabdata.setPageTabName(jsnObject.getString(JSONConstants.PAGETABNAME));
                        tabdata.setModelName(jsnObject.getString(JSONConstants.MODEL_NAME));
                        tabdata.setDescription(jsnObject.getString(JSONConstants.DESCRIPTION));
                        // REQUIRED and MULTIPLEALLOWED go through getBoolean. That accepts true,
                        // false or the strings "true" and "false", and throws for anything else.
                        tabdata.setRequired(jsnObject.getBoolean(JSONConstants.REQUIRED));
                        tabdata.setMultipleAllowed(jsnObject.getBoolean(JSONConstants.MULTIPLEALLOWED));
                        tabdata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                        tabdata.setModified(jsnObject.getString(JSONConstants.MODIFIED));
                        tabdata.setIcon(jsnObject.getString(JSONConstants.ICON));
                        apptabdata.setTabdata(tabdata);
                        // The switch selects on the nested tab's id, but the preference key uses
                        // the outer app tab's id. That suffix keeps several instances of the same
                        // nested tab apart. For example, nested tab 17 on app tab 42 stores its
                        // array under JSONConstants.MULTIBIOCATEGORY + "_42".
                        if (tabdata.isMultipleAllowed()) {
                            switch (tabdata.getId()) {

                                case 17:
                                    try {

                                        // A failure to read this array is caught here, so the tab
                                        // is still added. Any value stored earlier under the same
                                        // key stays unchanged.
                                        setSharePreferanceData(JSONConstants.MULTIBIOCATEGORY + "_" + apptabdata.getId(), jsn.getJSONArray(JSONConstants.MULTIBIOCATEGORY).toString(), _context);
                                    } catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    break;
                                case 23:
                                    try {
                                        // Works like case 17, but stores the CUSTOMTAB array for
                                        // nested tab 23. Other nested tab ids store nothing.
                                        setSharePreferanceData(JSONConstants.CUSTOMTAB + "_" + apptabdata.getId(), jsn.getJSONArray(JSONConstants.CUSTOMTAB).toString(), _context);
                                    } catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    break;

                            }

                        }
                    }
                    // Full entries are added whether or not a preference write happened.
                    apptabDatas.add(apptabdata);
                }else{
                    // The short form uses TAB_ID as its id. Its sort order is the array index i,
                    // so a special tab at position 3 sorts as 3 whatever the JSON says.
                    apptabdata = new AppTabDataModel(jsn.getInt(JSONConstants.TAB_ID),jsn.getString(JSONConstants.TABCUSTOMNAME),jsn.getString(JSONConstants.ICON));
                    apptabdata.setSortOrder(i);
                    apptabDatas.add(apptabdata);
                }
            }
            return apptabDatas;
        }catch(Exception e){e.printStackTrace();}
        return  apptabDatas;
    }


    /**
     * Writes one string to the preference file named by AppConstants.APP_PREFS, replacing any
     * earlier value under the same tag. This method has no try, so a null context throws to the
     * caller.
     */
    public void setSharePreferanceData(String Tag, String value,Context _context) {
        SharedPreferences prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, _context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Tag, value);
        // commit writes synchronously and blocks the calling thread until the write finishes. Its
        // boolean success result is not checked.
        editor.commit();
    }

    /**
     * Parses custom tab entries. Each needs ID, APPTAB_ID, CREATED, MODIFIED, URL and CONTENT. The
     * result can come from an array that setAppTabData stored as a preference string.
     */
    public ArrayList<CustomTab> setcustomtabData(JSONArray jsnArray) {
        ArrayList<CustomTab> list = new ArrayList<CustomTab>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                // Elements are fetched with get and cast. A non-object element throws
                // ClassCastException, which the catch treats like any other failure, returning the
                // tabs built before it.
                JSONObject customJSONObj = (JSONObject) jsnArray.get(i);
                CustomTab customTab = new CustomTab(customJSONObj.getInt(JSONConstants.ID),
                        customJSONObj.getInt(JSONConstants.APPTAB_ID),
                        customJSONObj.getString(JSONConstants.CREATED),
                        customJSONObj.getString(JSONConstants.MODIFIED));
                customTab.setUrl(customJSONObj.getString(JSONConstants.URL));
                customTab.setContent(customJSONObj.getString(JSONConstants.CONTENT));
                list.add(customTab);
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Background images, one model per element with its tab id and image. The single try around
     * the loop means the first missing key ends the list; for example, three entries where the
     * second lacks IMAGE yield one model.
     */
    public  ArrayList<BackgroundImageDataModel> setbackgroundImageData(JSONArray jsnArray){
        ArrayList<BackgroundImageDataModel> backgroundimagedata=new ArrayList<>();
        BackgroundImageDataModel backgrounddata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                // TAB_ID must be numeric here. A JSON null throws instead of defaulting, unlike
                // the sort orders elsewhere in this class.
                backgrounddata =new BackgroundImageDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                backgrounddata.setTab_id(jsn.getInt(JSONConstants.TAB_ID));
                backgrounddata.setImage(jsn.getString(JSONConstants.IMAGE));
                backgroundimagedata.add(backgrounddata);

            }
            return backgroundimagedata;
        }catch(Exception e){e.printStackTrace();}

        return  backgroundimagedata;
    }

    /**
     * Bio entries carry an image, its thumbnail and content after the common header. No field has
     * a null fallback, but getString stores a JSON null as the text "null" instead of throwing.
     */
    public  ArrayList<BioDataModel> setBioData(JSONArray jsnArray){
        ArrayList<BioDataModel> bioDataModal=new ArrayList<>();
        BioDataModel biodata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                biodata =new BioDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                biodata.setImg(jsn.getString(JSONConstants.IMG));
                biodata.setImgThumb(jsn.getString(JSONConstants.IMGTHUMB));
                biodata.setContent(jsn.getString(JSONConstants.CONTENT));
                bioDataModal.add(biodata);

            }
            return bioDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  bioDataModal;
    }


    /**
     * Contact entries store only the common header and CONTENT. The same stop-at-first-failure
     * rule applies.
     */
    public  ArrayList<ContactDataModel> setContactData(JSONArray jsnArray){
        ArrayList<ContactDataModel> contactDataModal=new ArrayList<>();
        ContactDataModel contactdata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                contactdata =new ContactDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                contactdata.setContent(jsn.getString(JSONConstants.CONTENT));
                contactDataModal.add(contactdata);

            }
            return contactDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  contactDataModal;
    }

    public  ArrayList<CopyrightDataModel> setCopyrightData(JSONArray jsnArray){
        ArrayList<CopyrightDataModel> copyrightDataModal=new ArrayList<>();
        CopyrightDataModel copyrightdata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                copyrightdata =new CopyrightDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                copyrightdata.setImg(jsn.getString(JSONConstants.IMG));
                copyrightdata.setImgThumb(jsn.getString(JSONConstants.IMGTHUMB));
                copyrightdata.setContent(jsn.getString(JSONConstants.CONTENT));
                copyrightDataModal.add(copyrightdata);

            }
            return copyrightDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  copyrightDataModal;
    }

    /**
     * Event entries, with numeric external ids that default to 0 when null, an optional timezone,
     * and a required nested country object. A missing COUNTRY_TAG makes getJSONObject throw and
     * ends the event list at that entry, so every event needs one.
     */
    public  ArrayList<EventDataModel> setEventDataModal(JSONArray jsnArray){
        ArrayList<EventDataModel> eventDataModal=new ArrayList<>();

        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);

                EventDataModel eventdata = new EventDataModel(jsn.getInt(JSONConstants.ID), jsn.getInt(JSONConstants.MOBAPP_ID), jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));

                      eventdata.setTitle(jsn.getString(JSONConstants.TITLE));
                      eventdata.setDescription(jsn.getString(JSONConstants.DESCRIPTION));
                      // Start and end dates are kept as the strings the JSON supplies; no parsing
                      // or range check happens here.
                      eventdata.setStartDate(jsn.getString(JSONConstants.STARTDATAE));
                      eventdata.setEndDate(jsn.getString(JSONConstants.ENDDATE));
                      eventdata.setCity(jsn.getString(JSONConstants.CITY));
                      eventdata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                      eventdata.setVenue(jsn.getString(JSONConstants.VENUE));
                      eventdata.setTicketURL(jsn.getString(JSONConstants.TICKETURL));
                      eventdata.setImg(jsn.getString(JSONConstants.IMG));
                      eventdata.setImgThumb(jsn.getString(JSONConstants.IMGTHUMB));
                      // Each external id uses the null-to-0 pattern, so afterwards an absent id
                      // and a genuine 0 look the same. A non-numeric string such as "abc" still
                      // throws from getInt.
                      eventdata.setImportSiteId((jsn.getString(JSONConstants.IMPORTSITEID)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.IMPORTSITEID));
                      eventdata.setImportArtistId((jsn.getString(JSONConstants.IMPORTARTISTID)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.IMPORTARTISTID));
                      eventdata.setFbId((jsn.getString(JSONConstants.FBID)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.FBID));
                      eventdata.setGigatoolsId((jsn.getString(JSONConstants.GIGATOOLSID)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.GIGATOOLSID));
                      eventdata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                // TIMEZONE is optional. When the key is missing, the setter is not called and the
                // model keeps its own default. A JSON null stores Integer.MAX_VALUE (2147483647),
                // which is distinct from small values such as -5 or 0.
                if(jsn.has(JSONConstants.TIMEZONE)) {
                                         eventdata.setTimezone((jsn.getString(JSONConstants.TIMEZONE)).equalsIgnoreCase("null") ? Integer.MAX_VALUE : jsn.getInt(JSONConstants.TIMEZONE));
                                  }
                    // Country fields are copied as strings with no null fallback, so a JSON null
                    // arrives as "null". The CCTID value goes to the cctld setter.
                    JSONObject jsnObject = jsn.getJSONObject(JSONConstants.COUNTRY_TAG);
                    if (jsnObject != null) {
                        CountryDataModel countrydata = new CountryDataModel();
                        countrydata.setId(jsnObject.getInt(JSONConstants.ID));
                        countrydata.setIso2(jsnObject.getString(JSONConstants.ISO2));
                        countrydata.setShort_name(jsnObject.getString(JSONConstants.SHORT_NAME));
                        countrydata.setLong_name(jsnObject.getString(JSONConstants.LONG_NAME));
                        countrydata.setIso3(jsnObject.getString(JSONConstants.ISO3));
                        countrydata.setNumcode(jsnObject.getString(JSONConstants.NUMCODE));
                        countrydata.setUn_member(jsnObject.getString(JSONConstants.UN_MEMBER));
                        countrydata.setCalling_code(jsnObject.getString(JSONConstants.CALLING_CODE));
                        countrydata.setCctld(jsnObject.getString(JSONConstants.CCTID));
                        eventdata.setCountryData(countrydata);
                    }
                    // The event is added only after its country block succeeds, so a list never
                    // holds an event without its country model.
                    eventDataModal.add(eventdata);

            }
            return eventDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  eventDataModal;
    }

    /**
     * Home images in array order, each with an image and a sort order.
     */
    public  ArrayList<HomeImageDataModel> setHomeImageData(JSONArray jsnArray){

        ArrayList<HomeImageDataModel> homeImageDataModal=new ArrayList<>();
        HomeImageDataModel homeimagedata;
        try{
            for(int i=0;i<jsnArray.length();i++) {

                JSONObject jsn = jsnArray.getJSONObject(i);

                homeimagedata =new HomeImageDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                homeimagedata.setImage(jsn.getString(JSONConstants.IMAGE));
                // A null sort order becomes 0, so several null entries tie at 0 for any later
                // sorting.
                homeimagedata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                homeImageDataModal.add(homeimagedata);

            }
            return homeImageDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  homeImageDataModal;
    }

    /**
     * Menu categories, each with its nested MENU items. ISROOT is optional and keeps the model's
     * default when absent. MENU is required, and a failure inside any item ends the list at that
     * category, returning only the earlier categories.
     */
    public  ArrayList<MenucategoryDataModel> setMenucategoryData(JSONArray jsonArray){

        ArrayList<MenucategoryDataModel> menucategoryDataModal=new ArrayList<>();

        MenucategoryDataModel menucategorydata;
        try{
            for(int i=0;i<jsonArray.length();i++) {

                JSONObject jsn = jsonArray.getJSONObject(i);

                menucategorydata =new MenucategoryDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));

                // Only this optional field is guarded with has. A missing NAME or MENU still
                // throws.
                if(jsn.has(JSONConstants.ISROOT))
                menucategorydata.setRoot(jsn.getBoolean(JSONConstants.ISROOT));
                menucategorydata.setName(jsn.getString(JSONConstants.NAME));
                menucategorydata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));


                // A fresh item list is created for each category. Items keep the array's order and
                // are attached only after all of them are read.
                ArrayList<MenuDataModel> menudatas=new ArrayList<>();
                        JSONArray jsnArray=jsn.getJSONArray(JSONConstants.MENU);
                        for(int j=0;j<jsnArray.length();j++) {
                            JSONObject jsnObject = jsnArray.getJSONObject(j);
                            MenuDataModel menudata=new MenuDataModel();

                            menudata.setId(jsnObject.getInt(JSONConstants.ID));
                            menudata.setMenu_category_id(jsnObject.getInt(JSONConstants.MENU_CATEGORY_ID));
                            menudata.setMenuImgOriginal(jsnObject.getString(JSONConstants.MENUIMGORIGINAL));
                            menudata.setMenuThumbImgBig(jsnObject.getString(JSONConstants.MENUTHUMBIMGBIG));
                            menudata.setMenuThumbImgSmall(jsnObject.getString(JSONConstants.MENUTHUMBIMGSMALL));
                            menudata.setCaption(jsnObject.getString(JSONConstants.CAPTION));
                            // Item sort order uses the same null-to-0 default as the category's
                            // own sort order.
                            menudata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                            menudata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                            menudata.setModified(jsnObject.getString(JSONConstants.MODIFIED));
                            menudatas.add(menudata);

                        }


                menucategorydata.setMenudatamodal(menudatas);

                menucategoryDataModal.add(menucategorydata);
            }
                return menucategoryDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  menucategoryDataModal;
    }

    /**
     * Music tracks in array order, skipping those whose source is iTunes. After the common header
     * come the track fields, most read as strings. TRACKID and SORTORDER default null to 0, and
     * ENABLEDOWNLOAD must be an integer.
     */
    public  ArrayList<MusicDataModel> setMusicDataModal(JSONArray jsnArray){
        ArrayList<MusicDataModel> musicDataModal=new ArrayList<>();

        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);

                MusicDataModel musicdata = new MusicDataModel(jsn.getInt(JSONConstants.ID), jsn.getInt(JSONConstants.MOBAPP_ID), jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));

                musicdata.setTrackId((jsn.getString(JSONConstants.TRACKID)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.TRACKID));
                musicdata.setTrackTitle(jsn.getString(JSONConstants.TRACKTITLE));
                musicdata.setArtistName(jsn.getString(JSONConstants.ARTISTNAME));
                musicdata.setAlbumName(jsn.getString(JSONConstants.ALBUMNAME));
                musicdata.setRecordLabel(jsn.getString(JSONConstants.RECORDLABEL));
                musicdata.setiTuneURL(jsn.getString(JSONConstants.ITUNEURL));
                musicdata.setNotes(jsn.getString(JSONConstants.NOTES));
                musicdata.setLyrics(jsn.getString(JSONConstants.LYRICS));
                musicdata.setBuyURL(jsn.getString(JSONConstants.BUYURL));
                musicdata.setYear(jsn.getString(JSONConstants.YEAR));
                musicdata.setMusicFile(jsn.getString(JSONConstants.MUSICFILE));
                // ENABLEDOWNLOAD is stored as an int. A JSON null or boolean throws here and ends
                // the track list.
                musicdata.setEnableDownload(jsn.getInt(JSONConstants.ENABLEDOWNLOAD));
                musicdata.setTempStatus(jsn.getString(JSONConstants.TEMPSTATUS));
                musicdata.setArtworkUrl(jsn.getString(JSONConstants.ARTWORKURL));
                musicdata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                // MUSICSOURCE must be present. A JSON null gives "null", which does not match
                // iTunes, so such a track is kept.
                musicdata.setMusicSource(jsn.getString(JSONConstants.MUSICSOURCE));

                // iTunes tracks are left out of the list
                if(!musicdata.getMusicSource().equalsIgnoreCase("iTUNES")){
                // DOWNLOADURL and ITUNES_TERRITORY_ID are read only for kept tracks. A kept track
                // without ITUNES_TERRITORY_ID throws and ends the list, while an iTunes track may
                // omit both. The source comparison ignores case, so "itunes" is skipped too.
                musicdata.setDownloadURL(jsn.getString(JSONConstants.DOWNLOADURL));
                musicdata.setItunes_territory_id(jsn.getInt(JSONConstants.ITUNES_TERRITORY_ID));
                musicDataModal.add(musicdata);}
            }
            return musicDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  musicDataModal;
    }



    /**
     * Promotions with title, content, full image, two thumbnail sizes, a link and a sort order.
     * They follow the same stop-at-first-failure behaviour as the other list parsers.
     */
    public  ArrayList<PromotionDataModel> setPromotionData(JSONArray jsnArray){

        ArrayList<PromotionDataModel> promotionDataModal=new ArrayList<>();
        PromotionDataModel promotiondata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                promotiondata =new PromotionDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));

                promotiondata.setTitle(jsn.getString(JSONConstants.TITLE));
                promotiondata.setContent(jsn.getString(JSONConstants.CONTENT));
                promotiondata.setImg(jsn.getString(JSONConstants.IMG));
                promotiondata.setImgThumbSmall(jsn.getString(JSONConstants.IMGTHUMBSMALL));
                promotiondata.setImgThumbBig(jsn.getString(JSONConstants.IMGTHUMBBIG));
                promotiondata.setUrl(jsn.getString(JSONConstants.URL));
                promotiondata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));

                promotionDataModal.add(promotiondata);

            }
            return promotionDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  promotionDataModal;
    }

    /**
     * Ticket entries hold only the common header and a URL.
     */
    public  ArrayList<TicketDataModel> setTicketData(JSONArray jsnArray){
        ArrayList<TicketDataModel> ticketDataModal=new ArrayList<>();
        TicketDataModel ticketedata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                ticketedata =new TicketDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                ticketedata.setUrl(jsn.getString(JSONConstants.URL));

                ticketDataModal.add(ticketedata);

            }
            return ticketDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  ticketDataModal;
    }



    /**
     * Locations with their proximity alerts. Each location copies its address, contact and
     * coordinate fields as strings, then every PROXIMITYALERT entry with its required
     * LOCATIONSPROXIMITYALERT object, and finally the optional country, currency and property
     * sub-models. Any failure in a location or its alerts ends the whole list at that location.
     */
    public  ArrayList<LocationDataModel> setLocationProximityalertData(JSONArray jsonArray){
        ArrayList<LocationDataModel> locationproxiDataModal=new ArrayList<>();
        LocationDataModel locationproximitydata;
        try{
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);

                locationproximitydata =new LocationDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                locationproximitydata.setName(jsn.getString(JSONConstants.NAME));
                locationproximitydata.setBranch(jsn.getString(JSONConstants.BRANCH));
                locationproximitydata.setAddress1(jsn.getString(JSONConstants.ADDRESS1));
                locationproximitydata.setAddress2(jsn.getString(JSONConstants.ADDRESS2));
                locationproximitydata.setCity(jsn.getString(JSONConstants.CITY));
                locationproximitydata.setState(jsn.getString(JSONConstants.STATE));
                locationproximitydata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                locationproximitydata.setZipcode(jsn.getString(JSONConstants.ZIPCODE));
                locationproximitydata.setPhone(jsn.getString(JSONConstants.PHONE));
                locationproximitydata.setEmail(jsn.getString(JSONConstants.EMAIL));
                // Coordinates are kept as strings; no numeric conversion happens in this method,
                // and a JSON null arrives as "null".
                locationproximitydata.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                locationproximitydata.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                locationproximitydata.setProximity_added(jsn.getString(JSONConstants.PROXIMITY_ADDED));
                locationproximitydata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));






                ArrayList<ProximityalertDataModel> proxyalertdatas=new ArrayList<>();
                // PROXIMITYALERT must be present on every location. An empty array gives the
                // location an empty alert list.
                JSONArray jsnArray=jsn.getJSONArray(JSONConstants.PROXIMITYALERT);

                for(int j=0;j<jsnArray.length();j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    ProximityalertDataModel proxyalertdata=new ProximityalertDataModel();

                    proxyalertdata.setId(jsnObject.getInt(JSONConstants.ID));
                    proxyalertdata.setMessage(jsnObject.getString(JSONConstants.MESSAGE));
                    proxyalertdata.setStartDate(jsnObject.getString(JSONConstants.STARTDATAE));
                    proxyalertdata.setEndDate(jsnObject.getString(JSONConstants.ENDDATE));
                    proxyalertdata.setTimeFrom(jsnObject.getString(JSONConstants.TIMEFROM));
                    proxyalertdata.setTimeTo(jsnObject.getString(JSONConstants.TIMETO));
                    // The radius is kept as a string, so no unit or range is enforced here.
                    proxyalertdata.setRadius(jsnObject.getString(JSONConstants.RADIUS));
                    proxyalertdata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                    proxyalertdata.setModified(jsnObject.getString(JSONConstants.MODIFIED));


                            // getJSONObject throws if this object is missing, so every alert must
                            // carry one. Its three ids must be integers.
                            JSONObject jasnObject = jsnObject.getJSONObject(JSONConstants.LOCATIONSPROXIMITYALERT);

                            if (jasnObject != null) {
                                LocationsProximityalertModel locProxialertmodel = new LocationsProximityalertModel();
                                locProxialertmodel.setId(jasnObject.getInt(JSONConstants.ID));
                                locProxialertmodel.setLocation_id(jasnObject.getInt(JSONConstants.LOCATION_ID));
                                locProxialertmodel.setProximityalert_id(jasnObject.getInt(JSONConstants.PROXIMITYALERT_ID));
                                locProxialertmodel.setCreated(jasnObject.getString(JSONConstants.CREATED));
                                locProxialertmodel.setModified(jasnObject.getString(JSONConstants.MODIFIED));

                                proxyalertdata.setLocProxialertmodel(locProxialertmodel);

                            }

                    proxyalertdatas.add(proxyalertdata);

                }
                // The optional sub-models are attached after the alerts are read. Each helper
                // catches its own errors, so a bad country object leaves the location without a
                // country model but still in the list. The helpers return the same object they
                // were given, so the reassignment never swaps in a different location.
                if(jsn.has(JSONConstants.COUNTRY_MODEL)) {
                    locationproximitydata=setCountryDataModel(locationproximitydata,jsn);
                }
                if(jsn.has(JSONConstants.CURRENCY_MODEL)) {
                    locationproximitydata=setCurrencyDataModel(locationproximitydata,jsn);
                }
                if(jsn.has(JSONConstants.LOCATION_PROPERTY)) {
                    locationproximitydata=setLocationPropertyDataModel(locationproximitydata,jsn);
                }
                // Alerts are attached last. The list may be empty when PROXIMITYALERT was an empty
                // array.
                locationproximitydata.setProxyalertdatas(proxyalertdatas);

                locationproxiDataModal.add(locationproximitydata);

            }
            return locationproxiDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  locationproxiDataModal;
    }

    /**
     * Locations with their taxi services. Unlike the proximity-alert parser, this method attaches
     * the country, currency and property sub-models before reading the nested list. TAXISERVICE
     * must be present, and each service needs a TAXISERVICESLOCATION object.
     */
    public  ArrayList<LocationDataModel> setLocationTaxiserviceData(JSONArray jsonArray){
        ArrayList<LocationDataModel> locationTaxiserviceDataModal=new ArrayList<>();
        LocationDataModel locationTaxiservicedata;
        try{
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);

                locationTaxiservicedata =new LocationDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                locationTaxiservicedata.setName(jsn.getString(JSONConstants.NAME));
                locationTaxiservicedata.setBranch(jsn.getString(JSONConstants.BRANCH));
                locationTaxiservicedata.setAddress1(jsn.getString(JSONConstants.ADDRESS1));
                locationTaxiservicedata.setAddress2(jsn.getString(JSONConstants.ADDRESS2));
                locationTaxiservicedata.setCity(jsn.getString(JSONConstants.CITY));
                locationTaxiservicedata.setState(jsn.getString(JSONConstants.STATE));
                locationTaxiservicedata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                locationTaxiservicedata.setZipcode(jsn.getString(JSONConstants.ZIPCODE));
                locationTaxiservicedata.setPhone(jsn.getString(JSONConstants.PHONE));
                locationTaxiservicedata.setEmail(jsn.getString(JSONConstants.EMAIL));
                locationTaxiservicedata.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                locationTaxiservicedata.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                locationTaxiservicedata.setProximity_added(jsn.getString(JSONConstants.PROXIMITY_ADDED));
                locationTaxiservicedata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                if(jsn.has(JSONConstants.COUNTRY_MODEL)) {
                    locationTaxiservicedata=setCountryDataModel(locationTaxiservicedata,jsn);
                }
                if(jsn.has(JSONConstants.CURRENCY_MODEL)) {
                    locationTaxiservicedata=setCurrencyDataModel(locationTaxiservicedata,jsn);
                }
                if(jsn.has(JSONConstants.LOCATION_PROPERTY)) {
                    locationTaxiservicedata=setLocationPropertyDataModel(locationTaxiservicedata,jsn);
                }

                        ArrayList<TaxiserviceDataModel> taxiservicedatas=new ArrayList<>();
                        JSONArray jsnArray=jsn.getJSONArray(JSONConstants.TAXISERVICE);
                        for(int j=0;j<jsnArray.length();j++) {
                            JSONObject jsnObject = jsnArray.getJSONObject(j);
                            TaxiserviceDataModel taxiservicedata=new TaxiserviceDataModel();

                            taxiservicedata.setId(jsnObject.getInt(JSONConstants.ID));
                            taxiservicedata.setName(jsnObject.getString(JSONConstants.NAME));
                            taxiservicedata.setPhone(jsnObject.getString(JSONConstants.PHONE));
                            taxiservicedata.setRate_per_km(jsnObject.getString(JSONConstants.RATE_PER_KM));
                            // A null currency becomes the empty string. RATE_PER_KM is kept as a
                            // string with no conversion.
                            taxiservicedata.setCurrency((jsnObject.getString(JSONConstants.CURRENCY)).equalsIgnoreCase("null")?"":jsnObject.getString(JSONConstants.CURRENCY));
                            taxiservicedata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                            taxiservicedata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                            taxiservicedata.setModified(jsnObject.getString(JSONConstants.MODIFIED));





                            // A missing TAXISERVICESLOCATION object throws and ends the whole
                            // location list, not just this service.
                            JSONObject jasnObject = jsnObject.getJSONObject(JSONConstants.TAXISERVICESLOCATION);

                            if (jasnObject != null) {
                                TaxiservicesLocationDataModel loctaxiservicesmodel = new TaxiservicesLocationDataModel();
                                loctaxiservicesmodel.setId(jasnObject.getInt(JSONConstants.ID));
                                loctaxiservicesmodel.setLocation_id(jasnObject.getInt(JSONConstants.LOCATION_ID));
                                loctaxiservicesmodel.setTaxiservice_id(jasnObject.getInt(JSONConstants.TAXISERVICE_ID));
                                // The timestamps for this object are read from the taxi service
                                // entry. When that entry's CREATED or MODIFIED is JSON null, the
                                // current System.currentTimeMillis value is stored as a string of
                                // digits.
                                loctaxiservicesmodel.setCreated((jsnObject.getString(JSONConstants.CREATED)).equalsIgnoreCase("null")?""+System.currentTimeMillis():jsnObject.getString(JSONConstants.CREATED));
                                loctaxiservicesmodel.setModified((jsnObject.getString(JSONConstants.MODIFIED)).equalsIgnoreCase("null")?""+System.currentTimeMillis():jsnObject.getString(JSONConstants.MODIFIED));

                                taxiservicedata.setLoctaxiservicesmodel(loctaxiservicesmodel);

                            }

                            // Each service is added after its location object is attached, so
                            // every listed service carries one.
                            taxiservicedatas.add(taxiservicedata);

                        }

                locationTaxiservicedata.setTaxiservicedatas(taxiservicedatas);

                locationTaxiserviceDataModal.add(locationTaxiservicedata);

            }
            return locationTaxiserviceDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  locationTaxiserviceDataModal;
    }
    /**
     * Locations with their loyalty cards. The structure follows the taxi parser: sub-models first,
     * then LOYALITY is required, and each card needs a LOYALITIESLOCATION object.
     */
    public  ArrayList<LocationDataModel> setLocationLoyalityData(JSONArray jsonArray){

        ArrayList<LocationDataModel> locationLoyalityDataModal=new ArrayList<>();
        LocationDataModel locationLoyalitydata;
        try{
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);

                locationLoyalitydata =new LocationDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                locationLoyalitydata.setName(jsn.getString(JSONConstants.NAME));
                locationLoyalitydata.setBranch(jsn.getString(JSONConstants.BRANCH));
                locationLoyalitydata.setAddress1(jsn.getString(JSONConstants.ADDRESS1));
                locationLoyalitydata.setAddress2(jsn.getString(JSONConstants.ADDRESS2));
                locationLoyalitydata.setCity(jsn.getString(JSONConstants.CITY));
                locationLoyalitydata.setState(jsn.getString(JSONConstants.STATE));
                locationLoyalitydata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                locationLoyalitydata.setZipcode(jsn.getString(JSONConstants.ZIPCODE));
                locationLoyalitydata.setPhone(jsn.getString(JSONConstants.PHONE));
                locationLoyalitydata.setEmail(jsn.getString(JSONConstants.EMAIL));
                locationLoyalitydata.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                locationLoyalitydata.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                locationLoyalitydata.setProximity_added(jsn.getString(JSONConstants.PROXIMITY_ADDED));
                locationLoyalitydata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                if(jsn.has(JSONConstants.COUNTRY_MODEL)) {
                    locationLoyalitydata=setCountryDataModel(locationLoyalitydata,jsn);
                }
                if(jsn.has(JSONConstants.CURRENCY_MODEL)) {
                    locationLoyalitydata=setCurrencyDataModel(locationLoyalitydata,jsn);
                }
                if(jsn.has(JSONConstants.LOCATION_PROPERTY)) {
                    locationLoyalitydata=setLocationPropertyDataModel(locationLoyalitydata,jsn);
                }




                ArrayList<LoyalityDataModel> loyalitydatas=new ArrayList<>();
                // LOYALITY must be present, and its cards are read in array order.
                JSONArray jsnArray=jsn.getJSONArray(JSONConstants.LOYALITY);

                for(int j=0;j<jsnArray.length();j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    LoyalityDataModel loyalitydata=new LoyalityDataModel();

                    loyalitydata.setId(jsnObject.getInt(JSONConstants.ID));
                    loyalitydata.setName_of_card(jsnObject.getString(JSONConstants.NAME_OF_CARD));
                    loyalitydata.setPromotional_text(jsnObject.getString(JSONConstants.PROMOTIONAL_TEXT));
                    loyalitydata.setSecret_code(jsnObject.getString(JSONConstants.SECRET_CODE));
                    loyalitydata.setSecret_code_redemption(jsnObject.getString(JSONConstants.SECRET_CODE_REDEMPTION));
                    // An empty NO_OF_PUNCHES string skips the setter, leaving the model's default.
                    // A JSON null gives "null", which is not empty, so getInt then throws and ends
                    // the location list.
                    if(!jsnObject.getString(JSONConstants.NO_OF_PUNCHES).equalsIgnoreCase("")){
                        loyalitydata.setNo_of_punches(jsnObject.getInt(JSONConstants.NO_OF_PUNCHES));
                    }


                    loyalitydata.setGift_message(jsnObject.getString(JSONConstants.GIFT_MESSAGE));
                    loyalitydata.setValid_from(jsnObject.getString(JSONConstants.VALID_FROM));
                    loyalitydata.setValid_thru(jsnObject.getString(JSONConstants.VALID_THRU));
                    // MULTI_USE must be a boolean or the string "true" or "false"; getBoolean
                    // throws otherwise.
                    loyalitydata.setMulti_use(jsnObject.getBoolean(JSONConstants.MULTI_USE));
                    loyalitydata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                    loyalitydata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                    loyalitydata.setModified(jsnObject.getString(JSONConstants.MODIFIED));





                    JSONObject jasnObject = jsnObject.getJSONObject(JSONConstants.LOYALITIESLOCATION);

                    if (jasnObject != null) {
                        LoyalitiesLocationDataModel locloyalitysmodel = new LoyalitiesLocationDataModel();
                        locloyalitysmodel.setId(jasnObject.getInt(JSONConstants.ID));
                        locloyalitysmodel.setLocation_id(jasnObject.getInt(JSONConstants.LOCATION_ID));
                        locloyalitysmodel.setLoyality_id(jasnObject.getInt(JSONConstants.LOYALITY_ID));
                        // Uses the same timestamp fallback as the taxi objects: values come from
                        // the card entry, and a JSON null is replaced by the current epoch
                        // milliseconds as text.
                        locloyalitysmodel.setCreated((jsnObject.getString(JSONConstants.CREATED)).equalsIgnoreCase("null")?""+System.currentTimeMillis():jsnObject.getString(JSONConstants.CREATED));
                        locloyalitysmodel.setModified((jsnObject.getString(JSONConstants.MODIFIED)).equalsIgnoreCase("null")?""+System.currentTimeMillis():jsnObject.getString(JSONConstants.MODIFIED));

                        loyalitydata.setLocloyalitysmodel(locloyalitysmodel);

                    }

                    loyalitydatas.add(loyalitydata);

                }

                // The card list is attached after all cards are read, and the location is added
                // only then.
                locationLoyalitydata.setLoyalitydatas(loyalitydatas);

                locationLoyalityDataModal.add(locationLoyalitydata);

            }
            return locationLoyalityDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  locationLoyalityDataModal;
    }


    /**
     * Parses loyalty cards that are not attached to a location. It differs from the per-location
     * parser in two ways: an empty NO_OF_PUNCHES stores 0 explicitly, and no LOYALITIESLOCATION
     * object is read, so cards here need no such key.
     */
    public  ArrayList<LoyalityDataModel> setLoyalityDataModel(JSONArray jsnArray){



        ArrayList<LoyalityDataModel> loyalitydatas=new ArrayList<>();
        try{
            for(int j=0;j<jsnArray.length();j++) {
                JSONObject jsnObject = jsnArray.getJSONObject(j);
                LoyalityDataModel loyalitydata=new LoyalityDataModel();

                loyalitydata.setId(jsnObject.getInt(JSONConstants.ID));
                loyalitydata.setName_of_card(jsnObject.getString(JSONConstants.NAME_OF_CARD));
                loyalitydata.setPromotional_text(jsnObject.getString(JSONConstants.PROMOTIONAL_TEXT));
                loyalitydata.setSecret_code(jsnObject.getString(JSONConstants.SECRET_CODE));
                loyalitydata.setSecret_code_redemption(jsnObject.getString(JSONConstants.SECRET_CODE_REDEMPTION));
                if(!jsnObject.getString(JSONConstants.NO_OF_PUNCHES).equalsIgnoreCase("")){
                    loyalitydata.setNo_of_punches(jsnObject.getInt(JSONConstants.NO_OF_PUNCHES));
                }else{
                    // Makes an empty punch count an explicit 0 instead of relying on the model's
                    // default.
                    loyalitydata.setNo_of_punches(0);
                }


                loyalitydata.setGift_message(jsnObject.getString(JSONConstants.GIFT_MESSAGE));
                loyalitydata.setValid_from(jsnObject.getString(JSONConstants.VALID_FROM));
                loyalitydata.setValid_thru(jsnObject.getString(JSONConstants.VALID_THRU));
                loyalitydata.setMulti_use(jsnObject.getBoolean(JSONConstants.MULTI_USE));
                loyalitydata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                loyalitydata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                loyalitydata.setModified(jsnObject.getString(JSONConstants.MODIFIED));







                loyalitydatas.add(loyalitydata);

            }
            return loyalitydatas;
        }catch(Exception e){e.printStackTrace();}

        return  loyalitydatas;
    }

    /**
     * Same shape as setLocationProximityalertData, except the country, currency and property
     * sub-models are attached before the alerts are read. Both produce models with the same
     * fields.
     */
    public  ArrayList<LocationDataModel> setLocationProximityData(JSONArray jsonArray){
        ArrayList<LocationDataModel> locationProximityDataModal=new ArrayList<>();
        LocationDataModel locationProximitydata;
        try{
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);

                locationProximitydata =new LocationDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                locationProximitydata.setName(jsn.getString(JSONConstants.NAME));
                locationProximitydata.setBranch(jsn.getString(JSONConstants.BRANCH));
                locationProximitydata.setAddress1(jsn.getString(JSONConstants.ADDRESS1));
                locationProximitydata.setAddress2(jsn.getString(JSONConstants.ADDRESS2));
                locationProximitydata.setCity(jsn.getString(JSONConstants.CITY));
                locationProximitydata.setState(jsn.getString(JSONConstants.STATE));
                locationProximitydata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                locationProximitydata.setZipcode(jsn.getString(JSONConstants.ZIPCODE));
                locationProximitydata.setPhone(jsn.getString(JSONConstants.PHONE));
                locationProximitydata.setEmail(jsn.getString(JSONConstants.EMAIL));
                locationProximitydata.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                locationProximitydata.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                locationProximitydata.setProximity_added(jsn.getString(JSONConstants.PROXIMITY_ADDED));
                locationProximitydata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                if(jsn.has(JSONConstants.COUNTRY_MODEL)) {
                    locationProximitydata=setCountryDataModel(locationProximitydata,jsn);
                }
                if(jsn.has(JSONConstants.CURRENCY_MODEL)) {
                    locationProximitydata=setCurrencyDataModel(locationProximitydata,jsn);
                }
                if(jsn.has(JSONConstants.LOCATION_PROPERTY)) {
                    locationProximitydata=setLocationPropertyDataModel(locationProximitydata,jsn);
                }

                ArrayList<ProximityalertDataModel> proximityDatas=new ArrayList<>();
                // PROXIMITYALERT is required here too, and a missing key ends the whole list at
                // this location.
                JSONArray jsnArray=jsn.getJSONArray(JSONConstants.PROXIMITYALERT);

                for(int j=0;j<jsnArray.length();j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    ProximityalertDataModel proximityData=new ProximityalertDataModel();

                    proximityData.setId(jsnObject.getInt(JSONConstants.ID));
                    proximityData.setMessage(jsnObject.getString(JSONConstants.MESSAGE));
                    proximityData.setStartDate(jsnObject.getString(JSONConstants.STARTDATAE));
                    proximityData.setEndDate(jsnObject.getString(JSONConstants.ENDDATE));
                    proximityData.setTimeFrom(jsnObject.getString(JSONConstants.TIMEFROM));
                    proximityData.setTimeTo(jsnObject.getString(JSONConstants.TIMETO));
                    proximityData.setRadius(jsnObject.getString(JSONConstants.RADIUS));
                    proximityData.setCreated(jsnObject.getString(JSONConstants.CREATED));
                    proximityData.setModified(jsnObject.getString(JSONConstants.MODIFIED));



                    // Every alert must carry a LOCATIONSPROXIMITYALERT object. Its own CREATED and
                    // MODIFIED are copied as given, unlike the taxi and loyalty objects.
                    JSONObject jasnObject = jsnObject.getJSONObject(JSONConstants.LOCATIONSPROXIMITYALERT);

                    if (jasnObject != null) {
                        LocationsProximityalertModel locProxialertmodel = new LocationsProximityalertModel();
                        locProxialertmodel.setId(jasnObject.getInt(JSONConstants.ID));
                        locProxialertmodel.setLocation_id(jasnObject.getInt(JSONConstants.LOCATION_ID));
                        locProxialertmodel.setProximityalert_id(jasnObject.getInt(JSONConstants.PROXIMITYALERT_ID));
                        locProxialertmodel.setCreated(jasnObject.getString(JSONConstants.CREATED));
                        locProxialertmodel.setModified(jasnObject.getString(JSONConstants.MODIFIED));

                        proximityData.setLocProxialertmodel(locProxialertmodel);

                    }

                    proximityDatas.add(proximityData);

                }

                // Alerts are attached after the loop, so a failing alert drops this location and
                // all later ones.
                locationProximitydata.setProxyalertdatas(proximityDatas);

                locationProximityDataModal.add(locationProximitydata);

            }
            return locationProximityDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  locationProximityDataModal;
    }


    /**
     * Locations with their reservation settings. After the shared location fields and optional
     * sub-models, each RESERVATION entry gives phone numbers, an email and two name/value option
     * pairs. RESERVATION must be present on every location.
     */
    public  ArrayList<LocationDataModel> setLocationReservationData(JSONArray jsonArray){
        ArrayList<LocationDataModel> locationReservationDataModal=new ArrayList<>();
        LocationDataModel locationReservationdata;
        try{
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);

                locationReservationdata =new LocationDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                locationReservationdata.setName(jsn.getString(JSONConstants.NAME));
                locationReservationdata.setBranch(jsn.getString(JSONConstants.BRANCH));
                locationReservationdata.setAddress1(jsn.getString(JSONConstants.ADDRESS1));
                locationReservationdata.setAddress2(jsn.getString(JSONConstants.ADDRESS2));
                locationReservationdata.setCity(jsn.getString(JSONConstants.CITY));
                locationReservationdata.setState(jsn.getString(JSONConstants.STATE));
                locationReservationdata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                locationReservationdata.setZipcode(jsn.getString(JSONConstants.ZIPCODE));
                locationReservationdata.setPhone(jsn.getString(JSONConstants.PHONE));
                locationReservationdata.setEmail(jsn.getString(JSONConstants.EMAIL));
                locationReservationdata.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                locationReservationdata.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                locationReservationdata.setProximity_added(jsn.getString(JSONConstants.PROXIMITY_ADDED));
                locationReservationdata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                if(jsn.has(JSONConstants.COUNTRY_MODEL)) {
                    locationReservationdata=setCountryDataModel(locationReservationdata,jsn);
                }
                if(jsn.has(JSONConstants.CURRENCY_MODEL)) {
                    locationReservationdata=setCurrencyDataModel(locationReservationdata,jsn);
                }
                if(jsn.has(JSONConstants.LOCATION_PROPERTY)) {
                    locationReservationdata=setLocationPropertyDataModel(locationReservationdata,jsn);
                }


                ArrayList<ReservationDataModel> reservationdatas=new ArrayList<>();
                // An empty RESERVATION array gives the location an empty list instead of skipping
                // it.
                JSONArray jsnArray=jsn.getJSONArray(JSONConstants.RESERVATION);

                for(int j=0;j<jsnArray.length();j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    ReservationDataModel reservationdata=new ReservationDataModel();

                    reservationdata.setId(jsnObject.getInt(JSONConstants.ID));
                    reservationdata.setLocation_id(jsnObject.getInt(JSONConstants.LOCATION_ID));
                    reservationdata.setPhone(jsnObject.getString(JSONConstants.PHONE));
                    reservationdata.setPublicPhone(jsnObject.getString(JSONConstants.PUBLIC_PHONE));
                    reservationdata.setEmail(jsnObject.getString(JSONConstants.EMAIL));
                    // Options are kept as two fixed pairs of strings. Nothing here counts or
                    // parses their values.
                    reservationdata.setOption1Name(jsnObject.getString(JSONConstants.OPTION1_NAME));
                    reservationdata.setOption1Value(jsnObject.getString(JSONConstants.OPTION1_VALUE));
                    reservationdata.setOption2Name(jsnObject.getString(JSONConstants.OPTION2_NAME));
                    reservationdata.setOption2Value(jsnObject.getString(JSONConstants.OPTION2_VALUE));
                    reservationdata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                    reservationdata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                    reservationdata.setModified(jsnObject.getString(JSONConstants.MODIFIED));


                    reservationdatas.add(reservationdata);

                }

                // The list is attached only after every reservation entry has been read.
                locationReservationdata.setReservationDatas(reservationdatas);

                locationReservationDataModal.add(locationReservationdata);

            }
            return locationReservationDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  locationReservationDataModal;
    }




    /**
     * General location parser. It is the only list parser in this class whose try sits inside the
     * loop, so a bad entry is printed and skipped while later entries are still parsed. For
     * example, with three locations where the second lacks NAME, the result holds the first and
     * third. It also reads a location-level CURRENCY string and an optional CATALOG.
     */
    public  ArrayList<LocationDataModel> setLocationData(JSONArray jsnArray){

        ArrayList<LocationDataModel> locationLoyalityDataModal=new ArrayList<>();
        // Declared outside the loop but reassigned for each entry before use. A failed entry is
        // never added, because the add sits inside the try.
        LocationDataModel locationdata=null;
        for(int i=0;i<jsnArray.length();i++) {
        try {


                JSONObject jsn = jsnArray.getJSONObject(i);

                locationdata =new LocationDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                locationdata.setName(jsn.getString(JSONConstants.NAME));
                locationdata.setBranch(jsn.getString(JSONConstants.BRANCH));
                locationdata.setAddress1(jsn.getString(JSONConstants.ADDRESS1));
                locationdata.setAddress2(jsn.getString(JSONConstants.ADDRESS2));
                locationdata.setCity(jsn.getString(JSONConstants.CITY));
                locationdata.setState(jsn.getString(JSONConstants.STATE));
                locationdata.setCountry_id(jsn.getString(JSONConstants.COUNTRY_ID));
                // A null currency string becomes empty. It is separate from the CURRENCY_MODEL
                // object parsed below.
                locationdata.setCurrency((jsn.getString(JSONConstants.CURRENCY)).equalsIgnoreCase("null")?"":jsn.getString(JSONConstants.CURRENCY));
                locationdata.setZipcode(jsn.getString(JSONConstants.ZIPCODE));
                locationdata.setPhone(jsn.getString(JSONConstants.PHONE));
                locationdata.setEmail(jsn.getString(JSONConstants.EMAIL));
                locationdata.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                locationdata.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                locationdata.setProximity_added(jsn.getString(JSONConstants.PROXIMITY_ADDED));
                locationdata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                if(jsn.has(JSONConstants.COUNTRY_MODEL)) {
                    locationdata=setCountryDataModel(locationdata,jsn);
                }
                if(jsn.has(JSONConstants.CURRENCY_MODEL)) {
                    locationdata=setCurrencyDataModel(locationdata,jsn);
                }
                if(jsn.has(JSONConstants.LOCATION_PROPERTY)) {
                    locationdata=setLocationPropertyDataModel(locationdata,jsn);
                }
                if(jsn.has(JSONConstants.CATALOG)) {
                    try {
                        // CATALOG is read with getString, so an object value is passed as its JSON
                        // text and Menus_ApiResponse parses it. A JSONException from that parse
                        // leaves the location without a catalog but keeps it in the list. Other
                        // exceptions reach the outer catch and drop this location.
                        Menus_ApiResponse menus_apiResponse = new Menus_ApiResponse(jsn.getString(JSONConstants.CATALOG));
                        // The catalog is attached only when the parsed response has a non-null
                        // menu.
                        if (menus_apiResponse!=null && menus_apiResponse.getMenu() != null)
                        locationdata.setMenus_ApiResponse(menus_apiResponse);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            locationLoyalityDataModal.add(locationdata);



        }catch(Exception e){
            e.printStackTrace();
        }
        }

        // Unlike most parsers here, nothing inside the loop can end it early, so every entry is
        // attempted.
        return  locationLoyalityDataModal;

    }

    /**
     * Builds a location's property model from its LOCATION_PROPERTY object. The model is attached
     * only after every field, and any timing rows, have been read. A JSONException anywhere leaves
     * the location without a property model and otherwise unchanged. Each field maps a JSON null
     * to a default: flags and money amounts to "0", hours to "0:0:0", and text fields to "".
     */
    private LocationDataModel setLocationPropertyDataModel(LocationDataModel locationdata, JSONObject jsn) {
        try {
            JSONObject jsonObject=jsn.getJSONObject(JSONConstants.LOCATION_PROPERTY);
            LocationPropertyDataModel locationPropertyDataModel=new LocationPropertyDataModel();
            // The id defaults to 0 when null. A missing ID key still throws, because getString is
            // called before the comparison.
            locationPropertyDataModel.setId((jsonObject.getString(JSONConstants.ID)).equalsIgnoreCase("null")?0:jsonObject.getInt(JSONConstants.ID));
            locationPropertyDataModel.setTimezone((jsonObject.getString(JSONConstants.TIMEZONE)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.TIMEZONE));
            locationPropertyDataModel.setOffday((jsonObject.getString(JSONConstants.OFF_DAY)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.OFF_DAY));
            locationPropertyDataModel.setIs_pickup((jsonObject.getString(JSONConstants.IS_PICKUP)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.IS_PICKUP));
            locationPropertyDataModel.setIs_delivery((jsonObject.getString(JSONConstants.IS_DELIVERY)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.IS_DELIVERY));
            locationPropertyDataModel.setIs_dine_in((jsonObject.getString(JSONConstants.IS_DINE_IN)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.IS_DINE_IN));
            // Property-level hours default to "0:0:0" when null, while the timing rows below
            // default their hours to the empty string. Code that reads both therefore sees two
            // different placeholders for a missing value.
            locationPropertyDataModel.setPickup_hours_start((jsonObject.getString(JSONConstants.PICKUP_HOURS_START)).equalsIgnoreCase("null")?"0:0:0":jsonObject.getString(JSONConstants.PICKUP_HOURS_START));
            locationPropertyDataModel.setPickup_hours_end((jsonObject.getString(JSONConstants.PICKUP_HOURS_END)).equalsIgnoreCase("null")?"0:0:0":jsonObject.getString(JSONConstants.PICKUP_HOURS_END));
            locationPropertyDataModel.setDelivery_hours_start((jsonObject.getString(JSONConstants.DELIVERY_HOURS_START)).equalsIgnoreCase("null")?"0:0:0":jsonObject.getString(JSONConstants.DELIVERY_HOURS_START));
            locationPropertyDataModel.setDelivery_hours_end((jsonObject.getString(JSONConstants.DELIVERY_HOURS_END)).equalsIgnoreCase("null")?"0:0:0":jsonObject.getString(JSONConstants.DELIVERY_HOURS_END));
            locationPropertyDataModel.setDinein_hours_start((jsonObject.getString(JSONConstants.DINE_IN_HOURS_START)).equalsIgnoreCase("null")?"0:0:0":jsonObject.getString(JSONConstants.DINE_IN_HOURS_START));
            locationPropertyDataModel.setDinein_hours_end((jsonObject.getString(JSONConstants.DINE_HOURS_END)).equalsIgnoreCase("null")?"0:0:0":jsonObject.getString(JSONConstants.DINE_HOURS_END));
            locationPropertyDataModel.setDelivery_charge((jsonObject.getString(JSONConstants.DELIVERY_CHARGE)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.DELIVERY_CHARGE));
            locationPropertyDataModel.setTax((jsonObject.getString(JSONConstants.TAX)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.TAX));
            locationPropertyDataModel.setDiscount((jsonObject.getString(JSONConstants.DISCOUNT)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.DISCOUNT));
            locationPropertyDataModel.setMin_order((jsonObject.getString(JSONConstants.MIN_ORDER)).equalsIgnoreCase("null")?"0":jsonObject.getString(JSONConstants.MIN_ORDER));
            // The location id is kept as a string here, while the outer location's id is an int.
            locationPropertyDataModel.setLocation_id((jsonObject.getString(JSONConstants.LOCATION_ID)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.LOCATION_ID));
            locationPropertyDataModel.setCreated((jsonObject.getString(JSONConstants.CREATED)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.CREATED));
            locationPropertyDataModel.setModified((jsonObject.getString(JSONConstants.MODIFIED)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.MODIFIED));
            // Timing rows are optional. When the key is missing, the model's timing list is never
            // set.
            if(jsonObject.has(JSONConstants.LOCATION_PROPERTY_TIMING)) {
                JSONArray jsonArrayTiming = jsonObject.getJSONArray(JSONConstants.LOCATION_PROPERTY_TIMING);
                ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas=new ArrayList<>();
                for(int j=0;j<jsonArrayTiming.length();j++){
                    JSONObject jsonTiming= jsonArrayTiming.getJSONObject(j);
                    LocationPropertyTimingData locationPropertyTimingData=new LocationPropertyTimingData();

                    locationPropertyTimingData.setId((jsonTiming.getString(JSONConstants.ID)).equalsIgnoreCase("null")?0:jsonTiming.getInt(JSONConstants.ID));
                    // DAY stays a string, and a null day becomes "0".
                    locationPropertyTimingData.setDay((jsonTiming.getString(JSONConstants.DAY)).equalsIgnoreCase("null")?"0":jsonTiming.getString(JSONConstants.DAY));
                    locationPropertyTimingData.setIs_pickup((jsonTiming.getString(JSONConstants.IS_PICKUP)).equalsIgnoreCase("null")?"0":jsonTiming.getString(JSONConstants.IS_PICKUP));
                    locationPropertyTimingData.setIs_delivery((jsonTiming.getString(JSONConstants.IS_DELIVERY)).equalsIgnoreCase("null")?"0":jsonTiming.getString(JSONConstants.IS_DELIVERY));
                    locationPropertyTimingData.setIs_dine_in((jsonTiming.getString(JSONConstants.IS_DINE_IN)).equalsIgnoreCase("null")?"0":jsonTiming.getString(JSONConstants.IS_DINE_IN));
                    locationPropertyTimingData.setPickup_hours_start((jsonTiming.getString(JSONConstants.PICKUP_HOURS_START)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.PICKUP_HOURS_START));
                    locationPropertyTimingData.setPickup_hours_end((jsonTiming.getString(JSONConstants.PICKUP_HOURS_END)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.PICKUP_HOURS_END));
                    locationPropertyTimingData.setDelivery_hours_start((jsonTiming.getString(JSONConstants.DELIVERY_HOURS_START)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.DELIVERY_HOURS_START));
                    locationPropertyTimingData.setDelivery_hours_end((jsonTiming.getString(JSONConstants.DELIVERY_HOURS_END)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.DELIVERY_HOURS_END));
                    locationPropertyTimingData.setDinein_hours_start((jsonTiming.getString(JSONConstants.DINE_IN_HOURS_START)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.DINE_IN_HOURS_START));
                    locationPropertyTimingData.setDinein_hours_end((jsonTiming.getString(JSONConstants.DINE_HOURS_END)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.DINE_HOURS_END));
                    locationPropertyTimingData.setDelivery_charge((jsonTiming.getString(JSONConstants.DELIVERY_CHARGE)).equalsIgnoreCase("null")?"0":jsonTiming.getString(JSONConstants.DELIVERY_CHARGE));
                    locationPropertyTimingData. setDiscount((jsonTiming.getString(JSONConstants.DISCOUNT)).equalsIgnoreCase("null")?"0":jsonTiming.getString(JSONConstants.DISCOUNT));
                    // A null minimum order in a timing row becomes Integer.MAX_VALUE as text,
                    // "2147483647". The property-level minimum above defaults to "0" instead.
                    locationPropertyTimingData. setMin_order((jsonTiming.getString(JSONConstants.MIN_ORDER)).equalsIgnoreCase("null")? Integer.MAX_VALUE+"" :jsonTiming.getString(JSONConstants.MIN_ORDER));
                    // The property id in a timing row defaults to 0 when null. Nothing here checks
                    // it against the enclosing property's id.
                    locationPropertyTimingData.setLocationPropertyID((jsonTiming.getString(JSONConstants.LOCATION_PROPERTY_ID)).equalsIgnoreCase("null")?0:jsonTiming.getInt(JSONConstants.LOCATION_PROPERTY_ID));
                    locationPropertyTimingData.setCreated((jsonTiming.getString(JSONConstants.CREATED)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.CREATED));
                    locationPropertyTimingData.setModified((jsonTiming.getString(JSONConstants.MODIFIED)).equalsIgnoreCase("null")?"":jsonTiming.getString(JSONConstants.MODIFIED));
                    locationPropertyTimingDatas.add(locationPropertyTimingData);
                }
                locationPropertyDataModel.setLocationPropertyTimingData(locationPropertyTimingDatas);
            }
            // Attaching the model is the last step of the try, so a partly read property is never
            // attached.
            locationdata.setLocationPropertyDataModel(locationPropertyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationdata;
    }

    /**
     * Attaches the optional currency model. A null id becomes 0, and null symbol, code and
     * timestamps become "". As with the other helpers, a JSONException leaves the location
     * unchanged, and the same object is returned.
     */
    private LocationDataModel setCurrencyDataModel(LocationDataModel locationdata, JSONObject jsn) {
        try {
            JSONObject jsonObject=jsn.getJSONObject(JSONConstants.CURRENCY_MODEL);
            CurrencyDataModel currencyDataModel=new CurrencyDataModel();
            currencyDataModel.setId((jsonObject.getString(JSONConstants.ID)).equalsIgnoreCase("null")?0:jsonObject.getInt(JSONConstants.ID));
            currencyDataModel.setSymbol((jsonObject.getString(JSONConstants.SYMBOL)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.SYMBOL));
            currencyDataModel.setCode((jsonObject.getString(JSONConstants.CODE)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.CODE));
            currencyDataModel.setCreated((jsonObject.getString(JSONConstants.CREATED)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.CREATED));
            currencyDataModel.setModified((jsonObject.getString(JSONConstants.MODIFIED)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.MODIFIED));
            locationdata.setCurrencyDataModel(currencyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationdata;
    }

    /**
     * Attaches the optional country model from COUNTRY_MODEL. Unlike the event parser's country
     * block, every field here has a null-to-"" fallback and TIMEZONE is also read. A missing
     * TIMEZONE key therefore throws and leaves the location without a country model.
     */
    private LocationDataModel setCountryDataModel(LocationDataModel locationdata, JSONObject jsn) {
        try {
            JSONObject jsonObject=jsn.getJSONObject(JSONConstants.COUNTRY_MODEL);
            CountryDataModel countryDataModel=new CountryDataModel();
            countryDataModel.setId((jsonObject.getString(JSONConstants.ID)).equalsIgnoreCase("null")?0:jsonObject.getInt(JSONConstants.ID));
            countryDataModel.setIso2((jsonObject.getString(JSONConstants.ISO2)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.ISO2));
            countryDataModel.setIso3((jsonObject.getString(JSONConstants.ISO3)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.ISO3));
            countryDataModel.setShort_name((jsonObject.getString(JSONConstants.SHORT_NAME)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.SHORT_NAME));
            countryDataModel.setLong_name((jsonObject.getString(JSONConstants.LONG_NAME)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.LONG_NAME));
            countryDataModel.setNumcode((jsonObject.getString(JSONConstants.NUMCODE)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.NUMCODE));
            countryDataModel.setUn_member((jsonObject.getString(JSONConstants.UN_MEMBER)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.UN_MEMBER));
            countryDataModel.setCalling_code((jsonObject.getString(JSONConstants.CALLING_CODE)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.CALLING_CODE));
            countryDataModel.setCctld((jsonObject.getString(JSONConstants.CCTID)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.CCTID));
            countryDataModel.setTimezone((jsonObject.getString(JSONConstants.TIMEZONE)).equalsIgnoreCase("null")?"":jsonObject.getString(JSONConstants.TIMEZONE));
            locationdata.setCountryDataModel(countryDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationdata;
    }


    /**
     * Groups tracks by album, plus an "All" key that holds every track. The map is built only on
     * the first call and cached in sHashMap; later calls return it whatever their argument, until
     * sHashMap is reset to null. For example, tracks A (album "X"), B (album "") and C (album "X")
     * give "All" → [A, B, C] and "X" → [A, C], so B appears only under "All". A null argument on
     * the first call throws NullPointerException after the map and its empty "All" entry already
     * exist.
     */
    public  HashMap<String, ArrayList<MusicDataModel>> getSongsByAlbumName(ArrayList<MusicDataModel> dataModel){

        if(sHashMap==null) {
            sHashMap = new HashMap<>();
            ArrayList<MusicDataModel> tmpList = new ArrayList<>();
            sHashMap.put("All", tmpList);

            for (int i = 0; i < dataModel.size(); i++) {
              // tmpList serves both the "All" list and the album lists, so it is fetched again at
              // the top of each iteration. The put under "All" stores the same list object again.
              tmpList = sHashMap.get("All");
                tmpList.add(dataModel.get(i));
                sHashMap.put("All", tmpList);
                String albumName=dataModel.get(i).getAlbumName();
                // Tracks with a null or empty album name are left out of the album keys. A track
                // whose album is named "All" goes into the all-tracks list a second time, because
                // both use the same key.
                if(  albumName!=null && !albumName.equals("") ){
                if( !sHashMap.containsKey(albumName)){
                    tmpList=new ArrayList<>();
                    tmpList.add( dataModel.get(i));
                }
                else {
                    tmpList = sHashMap.get(albumName);
                    tmpList.add(dataModel.get(i));
                }

                // For an existing album this put stores the same list object back; for a new album
                // it adds the one-track list.
                sHashMap.put(albumName, tmpList);
            }
            }
        }
        return sHashMap;
    }
    /**
     * Reads the home top bar style from ALL → TOPBAR: a background colour, plus a TEXT block with
     * text background, colour, size and font. All errors are swallowed without printing, so a
     * missing key returns a HomeTopBar holding only the fields read before it.
     */
    public HomeTopBar setHomeTopBarStyle(JSONObject jsn){
        HomeTopBar homeTopBarStyle=new HomeTopBar();
       try {
           // The path is fixed, and a missing level throws. Colours and sizes are stored as
           // strings with no format check.
           JSONObject jsonObject=jsn.getJSONObject(JSONConstants.ALL);
           jsonObject=jsonObject.getJSONObject(JSONConstants.TOPBAR);
           homeTopBarStyle.setBackground_color(jsonObject.getString(JSONConstants.BACKGROUND_COLOR));
           JSONObject childJsonObj=jsonObject.getJSONObject(JSONConstants.TEXT);
           if(childJsonObj!=null){
               homeTopBarStyle.setText_background_color(childJsonObj.getString(JSONConstants.TEXT_BACKGROUND_COLOR));
               homeTopBarStyle.setText_color(childJsonObj.getString(JSONConstants.TEXT_COLOR));
               homeTopBarStyle.setText_size(childJsonObj.getString(JSONConstants.TEXT_SIZE));
               homeTopBarStyle.setFont(childJsonObj.getString(JSONConstants.FONT));

           }
       }catch(Exception ex){

       }
      return homeTopBarStyle;
    }

    /**
     * Reads the catalog colour theme from ALL → COLORSTHEME: primary to tertiary colours, text and
     * button colours, and separate colours for even and odd list rows. Failures are swallowed
     * silently, leaving later colours unset.
     */
    public CatalogThemEntity setCatelogStyle(JSONObject jsn){
        CatalogThemEntity catalog=new CatalogThemEntity();
        try {
            JSONObject jsonObject=jsn.getJSONObject(JSONConstants.ALL);
            jsonObject=jsonObject.getJSONObject(JSONConstants.COLORSTHEME);
            if(jsonObject!=null){
                catalog.setPrimary_color(jsonObject.getString(JSONConstants.PRIMARY_COLOR));
                catalog.setSecondary_color(jsonObject.getString(JSONConstants.SECONDARY_COLOR));
                catalog.setTertiary_color(jsonObject.getString(JSONConstants.TERTIARY_COLOR));
                catalog.setPrimary_text_color(jsonObject.getString(JSONConstants.PRIMARY_TEXT_COLOR));
                catalog.setSecondary_text_color(jsonObject.getString(JSONConstants.SECONDARY_TEXT_COLOR));
                catalog.setPrimary_button_color(jsonObject.getString(JSONConstants.PRIMARY_BUTTON_COLOR));
                catalog.setSecondary_button_color(jsonObject.getString(JSONConstants.SECONDARY_BUTTON_COLOR));
                catalog.setTertiary_button_color(jsonObject.getString(JSONConstants.TERTIARY_BUTTON_COLOR));
                catalog.setList_item_color_even(jsonObject.getString(JSONConstants.LIST_ITEM_COLOR_EVEN));
                catalog.setList_item_color_odd(jsonObject.getString(JSONConstants.LIST_ITEM_COLOR_ODD));

            }
        }catch(Exception e){}
        return catalog;
    }

    /**
     * Reads the bottom bar style from ALL → BOTTOMBAR: a background, a text block, and two nested
     * objects whose "color" key gives the icon colour and the selected icon colour.
     */
    public HomeBottomBar setHomeBottomBarStyle(JSONObject jsn){
        HomeBottomBar bottomBarStyle=new HomeBottomBar();
        try {
            JSONObject jsonObject=jsn.getJSONObject(JSONConstants.ALL);
            jsonObject=jsonObject.getJSONObject(JSONConstants.BOTTOMBAR);
            bottomBarStyle.setBackground_color(jsonObject.getString(JSONConstants.BACKGROUND_COLOR));
            JSONObject childJsonObj=jsonObject.getJSONObject(JSONConstants.TEXT);
            if(childJsonObj!=null){
                bottomBarStyle.setText_background_color(childJsonObj.getString(JSONConstants.TEXT_BACKGROUND_COLOR));
                bottomBarStyle.setText_color(childJsonObj.getString(JSONConstants.TEXT_COLOR));
                bottomBarStyle.setText_size(childJsonObj.getString(JSONConstants.TEXT_SIZE));
                bottomBarStyle.setFont(childJsonObj.getString(JSONConstants.FONT));
            }
            // The icon colours are read after the text block, so a missing TEXT block also leaves
            // both icon colours unset.
            childJsonObj=jsonObject.getJSONObject(JSONConstants.ICONCOLOR);
            bottomBarStyle.setIconcolor(childJsonObj.getString("color"));
            childJsonObj=jsonObject.getJSONObject(JSONConstants.SELECTEDICONCOLOR);
            bottomBarStyle.setSelectediconcolor(childJsonObj.getString("color"));

        }catch(Exception e){}
        return bottomBarStyle;
    }
    /**
     * Reads the style for the more screen from ALL → ICON: the icon colour from ICONCOLOR's
     * "color" key, then the text block. There is no background colour here, and because ICONCOLOR
     * is read first, a missing ICONCOLOR leaves the text fields unset too.
     */
    public MoreScreen setMoreSectionStyle(JSONObject jsn){
        MoreScreen moreTabStyle=new MoreScreen();
        try {
            JSONObject jsonObject=jsn.getJSONObject(JSONConstants.ALL);

            jsonObject=jsonObject.getJSONObject(JSONConstants.ICON);
            JSONObject childJsonObj=jsonObject.getJSONObject(JSONConstants.ICONCOLOR);
            moreTabStyle.setIconcolor(childJsonObj.getString("color"));
            childJsonObj=jsonObject.getJSONObject(JSONConstants.TEXT);
            if(childJsonObj!=null){
                moreTabStyle.setText_background_color(childJsonObj.getString(JSONConstants.TEXT_BACKGROUND_COLOR));
                moreTabStyle.setText_color(childJsonObj.getString(JSONConstants.TEXT_COLOR));
                moreTabStyle.setText_size(childJsonObj.getString(JSONConstants.TEXT_SIZE));
                moreTabStyle.setFont(childJsonObj.getString(JSONConstants.FONT));
            }

        }catch(Exception e){}
        return moreTabStyle;
    }




    /**
     * Reads app settings rows: moderation and community flags, ad display, the INMOBIID value and
     * an analytics id. Each flag maps a JSON null to false, and any other non-boolean value throws
     * and ends the list.
     */
    public  ArrayList<SettingTagData> setSettingData(JSONArray jsnArray){

        ArrayList<SettingTagData> settingDataModal=new ArrayList<>();
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);

                SettingTagData settingdata=new SettingTagData(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                settingdata.setPostsModerationRequired((jsn.getString(JSONConstants.PHOTOSMODERATIONREQUIRED)).equalsIgnoreCase("null")?false:jsn.getBoolean(JSONConstants.PHOTOSMODERATIONREQUIRED));
                settingdata.setCommentsModerationRequired((jsn.getString(JSONConstants.COMMENTSMODERATIONREQUIRED)).equalsIgnoreCase("null")?false:jsn.getBoolean(JSONConstants.COMMENTSMODERATIONREQUIRED));
                settingdata.setPhotosModerationRequired((jsn.getString(JSONConstants.PHOTOSMODERATIONREQUIRED)).equalsIgnoreCase("null")?false:jsn.getBoolean(JSONConstants.PHOTOSMODERATIONREQUIRED));
                settingdata.setCommunityActive((jsn.getString(JSONConstants.COMMUNITYACTIVE)).equalsIgnoreCase("null")?false:jsn.getBoolean(JSONConstants.COMMUNITYACTIVE));
                settingdata.setDisplayAds((jsn.getString(JSONConstants.DISPLAYADS)).equalsIgnoreCase("null")?false:jsn.getBoolean(JSONConstants.DISPLAYADS));
                // A null INMOBIID becomes "". ANALYTICSID on the next line has no fallback, so its
                // JSON null is stored as "null".
                settingdata.setInmobiId((jsn.getString(JSONConstants.INMOBIID)).equalsIgnoreCase("null")?"":jsn.getString(JSONConstants.INMOBIID));
                settingdata.setAnalyticsId(jsn.getString(JSONConstants.ANALYTICSID));
                settingDataModal.add(settingdata);
            }
            return settingDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  settingDataModal;
    }
    /**
     * Reads only the first array element, as the app's name, mobapp id, the APP_ICON_114 image and
     * the welcome message. An empty array, or a failure among the constructor's four fields,
     * returns null. A failure after construction returns the partly filled model.
     */
    public IngredientDataModel setIngredientsData(JSONArray jsnArray){

        IngredientDataModel settingdata=null;
        try{
            JSONObject jsn = jsnArray.getJSONObject(0);

            settingdata=new IngredientDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
            settingdata.setName(jsn.getString(JSONConstants.NAME));
            // MOBAPP_ID is read twice: as an int for the constructor and as a string here.
            settingdata.setMobAppID(jsn.getString(JSONConstants.MOBAPP_ID));
            settingdata.setAppIcon114by114(jsn.getString(JSONConstants.APP_ICON_114));
            // A null welcome message becomes "".
            settingdata.setWelcomeMessage((jsn.getString(JSONConstants.WELCOME_MESSAGE)).equalsIgnoreCase("null")?"":jsn.getString(JSONConstants.WELCOME_MESSAGE));
            return settingdata;
        }catch(Exception e){e.printStackTrace();}

        return  settingdata;
    }

    /**
     * Reads only the user and category ids. A null argument returns an empty model, and a JSON
     * error on the category id leaves only the user id set.
     */
    public MobappDataModel setMobappDataModel(JSONObject jasObj){
        MobappDataModel mobappDataModel=new MobappDataModel();
        if(jasObj!=null){
            try {
                mobappDataModel.setUser_id(jasObj.getInt(JSONConstants.USER_ID));
                mobappDataModel.setCategory_id(jasObj.getInt(JSONConstants.CATEGORY_ID));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  mobappDataModel;
    }

    /**
     * Multi-bio categories. Each has its MULTIBIO entries and may have nested subcategories, which
     * are parsed by calling this method again. Each entry may carry album, promotion, event,
     * video, music and photo arrays, each parsed by the matching method above inside its own try,
     * so one bad array leaves only that field unset. A failure in a required category or entry
     * field still ends the whole list at that category.
     */
    public  ArrayList<MultibiocategoryDataModel> setMultiBiocategoryData(JSONArray jsonArray){

        ArrayList<MultibiocategoryDataModel> multibiocategoryDataModal=new ArrayList<>();

        MultibiocategoryDataModel multibiocategorydata;
        try{
            for(int i=0;i<jsonArray.length();i++) {

                JSONObject jsn = jsonArray.getJSONObject(i);

                multibiocategorydata =new MultibiocategoryDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                multibiocategorydata.setCategoryName(jsn.getString(JSONConstants.CATEGORYNAME));
                multibiocategorydata.setStatus(jsn.getInt(JSONConstants.STATUS));
                // The category's sort order uses the null-to-0 default. STATUS has none and must
                // be an integer.
                multibiocategorydata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));



                ArrayList<MultyBioDataModel> multibiodatas=new ArrayList<>();
                // MULTIBIO is required on every category, and its entries are read in array order.
                JSONArray jsnArray=jsn.getJSONArray(JSONConstants.MULTIBIO);
                for(int j=0;j<jsnArray.length();j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    MultyBioDataModel multibiodata=new MultyBioDataModel();

                    multibiodata.setId(jsnObject.getInt(JSONConstants.ID));
                    multibiodata.setMultibio_category_id(jsnObject.getInt(JSONConstants.MULTIBIO_CATEGORY_ID));
                    multibiodata.setName(jsnObject.getString(JSONConstants.NAME));
                    multibiodata.setRole(jsnObject.getString(JSONConstants.ROLE));
                    multibiodata.setImg(jsnObject.getString(JSONConstants.IMG));
                    multibiodata.setImgThumb(jsnObject.getString(JSONConstants.IMGTHUMB));
                    multibiodata.setContent(jsnObject.getString(JSONConstants.CONTENT));
                    multibiodata.setSortOrder((jsnObject.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsnObject.getInt(JSONConstants.SORTORDER));
                    multibiodata.setCreated(jsnObject.getString(JSONConstants.CREATED));
                    multibiodata.setModified(jsnObject.getString(JSONConstants.MODIFIED));


                    // A JSON null or non-array value at ALBUM ends in the catch below and leaves
                    // the album field unset. An actual array goes to setAlbumData, which returns
                    // an empty list for an empty array.
                    if (jsnObject.has(JSONConstants.ALBUM)) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull(JSONConstants.ALBUM) ? "" : jsnObject.getJSONArray(JSONConstants.ALBUM));

                            if (jsnArr != null){

                                multibiodata.setAlbumData(setAlbumData(jsnArr));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Promotions follow the same pattern. setPromotionData returns a partial list
                    // on its own failures instead of throwing, so those failures never reach this
                    // catch.
                    if (jsnObject.has(JSONConstants.PROMOTION)) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull(JSONConstants.PROMOTION) ? "" : jsnObject.getJSONArray(JSONConstants.PROMOTION));

                            if (jsnArr != null){

                                multibiodata.setPromotionDataModels(setPromotionData(jsnArr));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Events follow the same pattern. An event without its country object ends
                    // setEventDataModal's list at that event, not this entry.
                    if (jsnObject.has(JSONConstants.EVENT)) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull(JSONConstants.EVENT) ? "" : jsnObject.getJSONArray(JSONConstants.EVENT));

                            if (jsnArr != null){

                                multibiodata.setEventDataModels(setEventDataModal(jsnArr));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Videos are handled the same way, and a partial list from setVideoData is
                    // still stored.
                    if (jsnObject.has(JSONConstants.VIDEO)) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull(JSONConstants.VIDEO) ? "" : jsnObject.getJSONArray(JSONConstants.VIDEO));

                            if (jsnArr != null){

                                multibiodata.setVideoDataModels(setVideoData(jsnArr));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Music entries go through setMusicDataModal, so iTunes tracks are dropped
                    // here as well.
                    if (jsnObject.has(JSONConstants.MUSIC)) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull(JSONConstants.MUSIC) ? "" : jsnObject.getJSONArray(JSONConstants.MUSIC));

                            if (jsnArr != null){

                                multibiodata.setMusicDataModels(setMusicDataModal(jsnArr));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Photos follow the same pattern. setPhotoData returns an empty list for an
                    // empty array.
                    if (jsnObject.has(JSONConstants.PHOTO)) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull(JSONConstants.PHOTO) ? "" : jsnObject.getJSONArray(JSONConstants.PHOTO));

                            if (jsnArr != null){

                                multibiodata.setPhotoDataModels(setPhotoData(jsnArr));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The entry is added whether or not its optional arrays were set.
                    multibiodatas.add(multibiodata);

                }

                multibiocategorydata.setMultybiodata(multibiodatas);
                try {
                    // Nested subcategories reuse this method, so nesting depth follows the JSON. A
                    // missing or null MULTIBIOCATEGORY leads to the catch, leaves the field unset,
                    // and the category is still added.
                    JSONArray jsnArr = (JSONArray) (jsn.isNull(JSONConstants.MULTIBIOCATEGORY) ? "" : jsn.getJSONArray(JSONConstants.MULTIBIOCATEGORY));

                    if (jsnArr != null)
                        multibiocategorydata.setMultybiocategorydata(setMultiBiocategoryData(jsnArr));
                }catch(Exception ex){}
                multibiocategoryDataModal.add(multibiocategorydata);
            }
                return multibiocategoryDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  multibiocategoryDataModal;
    }


    /**
     * Videos with title, URL, thumbnail URL, meta, source, a view count kept as a string, a
     * required integer CHANNEL_ID, and a sort order.
     */
    public  ArrayList<VideoDataModel> setVideoData(JSONArray jsnArray){

        ArrayList<VideoDataModel> videoDataModal=new ArrayList<>();

        VideoDataModel videodata;
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);

                videodata =new VideoDataModel(jsn.getInt(JSONConstants.ID),jsn.getInt(JSONConstants.MOBAPP_ID),jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));

                videodata.setVideoTitle(jsn.getString(JSONConstants.VIDEOTITLE));

                videodata.setVideoURL(jsn.getString(JSONConstants.VIDEOURL));
                videodata.setVideoThumbURL(jsn.getString(JSONConstants.VIDEOTHUMBURL));
                videodata.setVideoMeta(jsn.getString(JSONConstants.VIDEOMETA));
                videodata.setVideoSource(jsn.getString(JSONConstants.VIDEOSOURCE));
                videodata.setViews(jsn.getString(JSONConstants.VIEWS));
                // CHANNEL_ID has no null fallback, so a JSON null here ends the video list at this
                // entry.
                videodata.setChannel_id(jsn.getInt(JSONConstants.CHANNEL_ID));
                videodata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));


                videoDataModal.add(videodata);
            }
            return videoDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  videoDataModal;
    }
    /**
     * News entries with title, category, content, image, thumbnail, link, a DATE string kept as
     * given, and a sort order.
     */
    public  ArrayList<NewsDataModel> setNewsData(JSONArray jsnArray){
        ArrayList<NewsDataModel> newsDataModal=new ArrayList<>();

        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);

                NewsDataModel newsdata = new NewsDataModel(jsn.getInt(JSONConstants.ID), jsn.getInt(JSONConstants.MOBAPP_ID), jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                 newsdata.setTitle(jsn.getString(JSONConstants.TITLE));
                 newsdata.setCategory(jsn.getString(JSONConstants.CATEGORY));
                 newsdata.setContent(jsn.getString(JSONConstants.CONTENT));
                 newsdata.setImg(jsn.getString(JSONConstants.IMG));
                 newsdata.setImgThumb(jsn.getString(JSONConstants.IMGTHUMB));
                 newsdata.setUrl(jsn.getString(JSONConstants.URL));
                 newsdata.setDate(jsn.getString(JSONConstants.DATE));
                 newsdata.setSortOrder((jsn.getString(JSONConstants.SORTORDER)).equalsIgnoreCase("null")?0:jsn.getInt(JSONConstants.SORTORDER));
                 newsDataModal.add(newsdata);

            }
            return newsDataModal;
        }catch(Exception e){e.printStackTrace();}

        return  newsDataModal;
    }

    /**
     * Builds fan posts with their author, comments and likes. The context is used to read the
     * current fan's id from shared preferences through StorageManager, which decides isLikeByMe on
     * comments and posts. A post whose FAN object has an empty MOBAPP_FAN array is skipped
     * entirely. Any failure that is not caught locally ends the list with the posts built so far.
     */
    public ArrayList<FanPostDataModel> setFanPostData(Context context,JSONArray jsnArray){
        ArrayList<FanPostDataModel> fanPostDataModal=new ArrayList<>();
        try{
            for(int i=0;i<jsnArray.length();i++) {
                JSONObject jsn = jsnArray.getJSONObject(i);
                FanPostDataModel fanPostData = new FanPostDataModel(jsn.getInt(JSONConstants.ID),
                        jsn.getInt(JSONConstants.MOBAPP_ID), jsn.getString(JSONConstants.CREATED),jsn.getString(JSONConstants.MODIFIED));
                fanPostData.setFan_id(jsn.getInt(JSONConstants.FAN_ID));
                // USERTYPE must be an integer. STATUS and VIEWS stay strings.
                fanPostData.setUserType(jsn.getInt(JSONConstants.USERTYPE));
                fanPostData.setPost(jsn.getString(JSONConstants.POST));
                fanPostData.setImg(jsn.getString(JSONConstants.IMG));
                fanPostData.setThumbImg(jsn.getString(JSONConstants.THUMBIMG));
                fanPostData.setVideo_url(jsn.getString(JSONConstants.VIDEO_URL));
                fanPostData.setLatitude(jsn.getString(JSONConstants.LATITUDE));
                fanPostData.setLongitude(jsn.getString(JSONConstants.LONGITUDE));
                fanPostData.setViews(jsn.getString(JSONConstants.VIEWS));
                fanPostData.setStatus(jsn.getString(JSONConstants.STATUS));
                JSONObject jsnObject;

                // A Location is built only when the latitude is present and is neither "null" nor
                // empty. The longitude is parsed without its own check, so an unparsable longitude
                // throws NumberFormatException and ends the whole list.
                if(fanPostData.getLatitude()!=null&&!fanPostData.getLatitude().equalsIgnoreCase("null")&&!fanPostData.getLatitude().equalsIgnoreCase("")){
                	double lat=Double.parseDouble(fanPostData.getLatitude());
                	double lon=Double.parseDouble(fanPostData.getLongitude());
                	Location loc=new Location("");
                	loc.setLatitude(lat);
                	loc.setLongitude(lon);
                    fanPostData.setDistanceFromCurLoc(loc);
                }
                if(jsn.has(JSONConstants.FAN)){

                    jsnObject=jsn.getJSONObject(JSONConstants.FAN);
                    // An empty MOBAPP_FAN array skips the post with continue, before it is added.
                    // A missing MOBAPP_FAN key does not skip it.
                    if(jsnObject.has(JSONConstants.MOBAPP_FAN)) {
                        JSONArray array = jsnObject.getJSONArray(JSONConstants.MOBAPP_FAN);
                        if(array.length()==0){
                            continue;
                        }
                    }
                    // The post author's model gets empty created and modified strings and takes
                    // the mobapp id from the post, not the fan object. COUNTRY_ID must be an
                    // integer, and a failure here is not caught locally, so it ends the list.
                    FanDataModel fanData=new FanDataModel(jsnObject.getInt(JSONConstants.ID),
                            jsn.getInt(JSONConstants.MOBAPP_ID), "", "");
                    fanData.setFirstName(jsnObject.getString(JSONConstants.FIRSTNAME));
                    fanData.setLastName(jsnObject.getString(JSONConstants.LASTNAME));
                    fanData.setEmail(jsnObject.getString(JSONConstants.EMAIL));
                    fanData.setUserPhoto(jsnObject.getString(JSONConstants.USERPHOTO));
                    fanData.setBirthYear(jsnObject.getString(JSONConstants.BIRTHYEAR));
                    fanData.setGender(jsnObject.getString(JSONConstants.GENDER));
                    fanData.setPostalCode(jsnObject.getString(JSONConstants.POSTALCODE));
                    fanData.setDeviceId(jsnObject.getString(JSONConstants.DEVICEID));
                    fanData.setDeviceType(jsnObject.getString(JSONConstants.DEVICETYPE));
                    fanData.setLatitude(jsnObject.getString(JSONConstants.LATITUDE));
                    fanData.setLongitude(jsnObject.getString(JSONConstants.LONGITUDE));
                    fanData.setLoginVia(jsnObject.getString(JSONConstants.LOGINVIA));
                    fanData.setCountry_id(jsnObject.getInt(JSONConstants.COUNTRY_ID));
                    fanData.setAvatar(jsnObject.getString(JSONConstants.AVATAR));
                    fanPostData.setFanDataModel(fanData);
                }

                // Comments use the literal key "Comment" instead of a constant. Each comment
                // copies its content, media and location fields, an optional FAN author and its
                // own likes.
                if(jsn.has("Comment")){
                    JSONArray jsnArray2 = jsn.getJSONArray("Comment");
                    ArrayList<CommentDataModel> commentDataModels = new ArrayList<CommentDataModel>();
                    for (int j = 0; j < jsnArray2.length(); j++) {
                        JSONObject jsn2 = jsnArray2.getJSONObject(j);
                        CommentDataModel commentData = new CommentDataModel(jsn2.getInt(JSONConstants.ID),
                                jsn.getInt(JSONConstants.MOBAPP_ID), jsn2.getString(JSONConstants.CREATED),jsn2.getString(JSONConstants.MODIFIED));
                        commentData.set_class(jsn2.getString(JSONConstants.CLASS));
                        // FOREIGN_ID and FAN_ID are read as longs, so they can be compared with
                        // the stored fan id parsed by Long.parseLong.
                        commentData.setForeign_id(jsn2.getLong(JSONConstants.FOREIGN_ID));
                        commentData.setFan_id(jsn2.getLong(JSONConstants.FAN_ID));
                        commentData.setComment(jsn2.getString(JSONConstants.COMMENT));
                        commentData.setImg(jsn2.getString(JSONConstants.IMG));
                        commentData.setThumbImg(jsn2.getString(JSONConstants.THUMBIMG));
                        commentData.setVideo_url(jsn2.getString(JSONConstants.VIDEO_URL));
                        commentData.setLatitude(jsn2.getString(JSONConstants.LATITUDE));
                        commentData.setLongitude(jsn2.getString(JSONConstants.LONGITUDE));
                        commentData.setViews(jsn2.getString(JSONConstants.VIEWS));
                        commentData.setStatus(jsn2.getString(JSONConstants.STATUS));
                        commentData.setUserType(jsn2.getInt(JSONConstants.USERTYPE));

                        // Unlike the post author, the comment author is parsed inside its own try,
                        // so a bad FAN object only leaves the comment without an author.
                        if(jsn2.has(JSONConstants.FAN)){
                            try {
                                JSONObject obj = jsn2.getJSONObject(JSONConstants.FAN);

                                FanDataModel fanData = new FanDataModel(obj.getInt(JSONConstants.ID),
                                        jsn.getInt(JSONConstants.MOBAPP_ID), obj.getString(JSONConstants.CREATED),obj.getString(JSONConstants.MODIFIED));
                                fanData.setFirstName(obj.getString(JSONConstants.FIRSTNAME));
                                fanData.setLastName(obj.getString(JSONConstants.LASTNAME));
                                fanData.setEmail(obj.getString(JSONConstants.EMAIL));
                                fanData.setUserPhoto(obj.getString(JSONConstants.USERPHOTO));
                                fanData.setBirthYear(obj.getString(JSONConstants.BIRTHYEAR));
                                fanData.setGender(obj.getString(JSONConstants.GENDER));
                                fanData.setPostalCode(obj.getString(JSONConstants.POSTALCODE));
                                fanData.setDeviceId(obj.getString(JSONConstants.DEVICEID));
                                fanData.setDeviceType(obj.getString(JSONConstants.DEVICETYPE));
                                fanData.setLatitude(obj.getString(JSONConstants.LATITUDE));
                                fanData.setLongitude(obj.getString(JSONConstants.LONGITUDE));
                                fanData.setLoginVia(obj.getString(JSONConstants.LOGINVIA));
                                fanData.setCountry_id(obj.getInt(JSONConstants.COUNTRY_ID));
                                fanData.setAvatar(obj.getString(JSONConstants.AVATAR));
                                commentData.setFanDataModel(fanData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if(jsn2.has("Like")){
                            JSONArray jsnArray3 = jsn2.getJSONArray("Like");
                            ArrayList<LikeDataModel> likeDataModels = new ArrayList<LikeDataModel>();
                            // The stored fan id is read once for each comment that has likes, and
                            // an empty or absent value leaves fanid at 0. A stored value that is
                            // not a number throws NumberFormatException and ends the post list.
                            String storedFanId = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
                            long fanid=0;
                            if(storedFanId!=null&&storedFanId.length()>0){
                                fanid= Long.parseLong(storedFanId);
                            }
                              for (int k = 0; k < jsnArray3.length(); k++) {
                                JSONObject jsn3 = jsnArray3.getJSONObject(k);
                                LikeDataModel likeData=new LikeDataModel( jsn3.getInt(JSONConstants.ID),
                                        jsn.getInt(JSONConstants.MOBAPP_ID), jsn3.getString(JSONConstants.CREATED),jsn3.getString(JSONConstants.MODIFIED));
                                likeData.set_class(jsn3.getString(JSONConstants.CLASS));
                                likeData.setForeign_id(jsn3.getLong(JSONConstants.FOREIGN_ID));
                                likeData.setFan_id(jsn3.getLong(JSONConstants.FAN_ID));
                                // A like whose fan id equals the stored id marks the comment as
                                // liked by the current fan. The flag is only ever set to 1 here,
                                // never cleared. With no stored id, a like whose fan id is 0
                                // matches.
                                if(likeData.getFan_id()==fanid){
                                   commentData.setIsLikeByMe(1);
                                }
                                likeDataModels.add(likeData);
                            }
                           // The like count is the number of like entries. A comment with no
                           // "Like" key keeps the model's default count.
                           commentData.setLikeCount(likeDataModels.size());
                           commentData.setLikeDataModel(likeDataModels);
                        }

                        commentDataModels.add(commentData);
                    }
                    // The comment count is the number of comment entries read, so an empty
                    // "Comment" array sets it to 0.
                    fanPostData.setCommentCount(commentDataModels.size());
                    fanPostData.setCommentDataModel(commentDataModels);
                }

                // Post-level likes repeat the comment logic with the post as the target, reading
                // the stored fan id again.
                if(jsn.has("Like")){
                    JSONArray jsnArray3 = jsn.getJSONArray("Like");
                    ArrayList<LikeDataModel> likeDataModels = new ArrayList<LikeDataModel>();
                    String storedFanId = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
                    long fanid=0;
                    if(storedFanId!=null&&storedFanId.length()>0){
                        fanid= Long.parseLong(storedFanId);
                    }
                    for (int k = 0; k < jsnArray3.length(); k++) {
                        JSONObject jsn3 = jsnArray3.getJSONObject(k);
                        LikeDataModel likeData=new LikeDataModel( jsn3.getInt(JSONConstants.ID),
                                jsn.getInt(JSONConstants.MOBAPP_ID), jsn3.getString(JSONConstants.CREATED),jsn3.getString(JSONConstants.MODIFIED));
                        likeData.set_class(jsn3.getString(JSONConstants.CLASS));
                        likeData.setForeign_id(jsn3.getLong(JSONConstants.FOREIGN_ID));
                        likeData.setFan_id(jsn3.getLong(JSONConstants.FAN_ID));
                        // Any matching like marks the post as liked by the current fan. Duplicates
                        // only set the same flag again.
                        if(likeData.getFan_id()==fanid){
                            fanPostData.setIsLikeByMe(1);
                        }
                        likeDataModels.add(likeData);
                    }
                    // As for comments, the post's like count is the number of like entries.
                    fanPostData.setLikeCount(likeDataModels.size());
                    fanPostData.setLikeDataModel(likeDataModels);
                }

                // Posts are added after their comments and likes, so a failure in either drops
                // this post and all later ones.
                fanPostDataModal.add(fanPostData);
            }
            return fanPostDataModal;

        }catch(Exception e){e.printStackTrace();}
        return fanPostDataModal;
    }


  }
