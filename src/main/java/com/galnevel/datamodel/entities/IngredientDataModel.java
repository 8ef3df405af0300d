/*
 * Holds app-level settings on top of BaseClassTabData, each behind a plain getter and setter.
 * These include descriptive texts, icon and splash image references at several sizes, the website,
 * keywords, a status message and its source, ids, a theme id and a welcome message. It can be
 * built empty or with the four base values. It is marked both Serializable and Parcelable, but
 * declares only describeContents from Parcelable, so its writeToParcel is the one inherited from
 * BaseClassTabData.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcelable;

import java.io.Serializable;

public class IngredientDataModel extends BaseClassTabData implements Serializable, Parcelable {

    /**
     * Every field starts as null or 0 and changes only through its setter; no constructor here
     * assigns them.
     */
    private String name;
    private String title;
    private String description;
    private String app_icon;
    private String appIcon48by48;
    /**
     * Each icon size has its own String field and accessor pair, so a new size needs a field,
     * getter and setter added together.
     */
    private String appIcon52by52;
    private String appIcon57by57;
    private String appIcon114by114;
    private String appIcon512by512;
    /**
     * Stored as a String, not a boolean, so callers read and write its text form.
     */
    private String appIconGlossEffect;
    private String appSplashImage;
    private String appSplashImage640x960;
    private String appOfficialWebsite;
    /**
     * Keywords are kept as one String; the class does no splitting.
     */
    private String appKeywords;
    private String appStatusMsg;
    private String appStatusMsgSource;
    /**
     * Held as an int, so an id above Integer.MAX_VALUE cannot be stored here.
     */
    private int fbId;
    private String cmsVersion;
    /**
     * A String kept apart from the int mobapp_id handed to the superclass constructor; setMobAppID
     * does not change that base value.
     */
    private String mobAppID;
    private String welcomeMessage;
    /**
     * Stays 0 until setTheme_id is called, so an unset theme reads as 0.
     */
    private int theme_id;

    /**
     * Calls BaseClassTabData's no-argument constructor implicitly, leaving the base values to
     * whatever that constructor sets.
     */
    public IngredientDataModel() {}

    public IngredientDataModel(int id, int mobapp_id, String created, String modified) {
        // Forwards the four base values unchanged; none of this class's own fields are set here.
        super(id, mobapp_id, created, modified);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getAppIcon48by48() {
        return appIcon48by48;
    }

    public void setAppIcon48by48(String appIcon48by48) {
        this.appIcon48by48 = appIcon48by48;
    }

    public String getAppIcon52by52() {
        return appIcon52by52;
    }

    public void setAppIcon52by52(String appIcon52by52) {
        this.appIcon52by52 = appIcon52by52;
    }

    public String getAppIcon57by57() {
        return appIcon57by57;
    }

    public void setAppIcon57by57(String appIcon57by57) {
        this.appIcon57by57 = appIcon57by57;
    }

    public String getAppIcon114by114() {
        return appIcon114by114;
    }

    public void setAppIcon114by114(String appIcon114by114) {
        this.appIcon114by114 = appIcon114by114;
    }

    public String getAppIcon512by512() {
        return appIcon512by512;
    }

    public void setAppIcon512by512(String appIcon512by512) {
        this.appIcon512by512 = appIcon512by512;
    }

    public String getAppIconGlossEffect() {
        return appIconGlossEffect;
    }

    public void setAppIconGlossEffect(String appIconGlossEffect) {
        this.appIconGlossEffect = appIconGlossEffect;
    }

    public String getAppSplashImage() {
        return appSplashImage;
    }

    public void setAppSplashImage(String appSplashImage) {
        this.appSplashImage = appSplashImage;
    }

    public String getAppSplashImage640x960() {
        return appSplashImage640x960;
    }

    public void setAppSplashImage640x960(String appSplashImage640x960) {
        this.appSplashImage640x960 = appSplashImage640x960;
    }

    public String getAppOfficialWebsite() {
        return appOfficialWebsite;
    }

    public void setAppOfficialWebsite(String appOfficialWebsite) {
        this.appOfficialWebsite = appOfficialWebsite;
    }

    public String getAppKeywords() {
        return appKeywords;
    }

    public void setAppKeywords(String appKeywords) {
        this.appKeywords = appKeywords;
    }

    public String getAppStatusMsg() {
        return appStatusMsg;
    }

    public void setAppStatusMsg(String appStatusMsg) {
        this.appStatusMsg = appStatusMsg;
    }

    public String getAppStatusMsgSource() {
        return appStatusMsgSource;
    }

    public void setAppStatusMsgSource(String appStatusMsgSource) {
        this.appStatusMsgSource = appStatusMsgSource;
    }

    public int getFbId() {
        return fbId;
    }

    public void setFbId(int fbId) {
        this.fbId = fbId;
    }

    public String getCmsVersion() {
        return cmsVersion;
    }

    public void setCmsVersion(String cmsVersion) {
        this.cmsVersion = cmsVersion;
    }


    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    @Override
    public int describeContents() {

        // 0 means the parcelled form holds no file descriptors.
        return 0;
    }

    public String getMobAppID() {
        return mobAppID;
    }

    public void setMobAppID(String mobAppID) {
        this.mobAppID = mobAppID;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

}
