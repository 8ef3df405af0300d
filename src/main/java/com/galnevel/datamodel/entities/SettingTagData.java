/*
 * Holds a set of settings on top of the shared tab data. These are moderation flags for posts,
 * comments and photos, flags for community and ads, and two id strings. Each flag starts false and
 * each id starts null until its setter runs, and getters return whatever value was last set.
 */
package com.galnevel.datamodel.entities;

/**
 * Class is used to handle setting tag data model object .
 */
public class SettingTagData extends BaseClassTabData{


    private boolean postsModerationRequired;
    private boolean commentsModerationRequired;
    private boolean photosModerationRequired;
    private boolean communityActive;
    private boolean displayAds;
    /**
     * Stored as given, with no check for null or empty values.
     */
    private String inmobiId;
    private String analyticsId;


    /**
     * Sets only the parent's four shared values; every setting keeps its default until set.
     */
    public SettingTagData(int id, int mobApp_id, String created, String modified) {
        super(id, mobApp_id, created, modified);
    }
    public boolean isPostsModerationRequired() {
        return postsModerationRequired;
    }

    public void setPostsModerationRequired(boolean postsModerationRequired) {
        this.postsModerationRequired = postsModerationRequired;
    }

    public boolean isCommentsModerationRequired() {
        return commentsModerationRequired;
    }

    public void setCommentsModerationRequired(boolean commentsModerationRequired) {
        this.commentsModerationRequired = commentsModerationRequired;
    }

    public boolean isPhotosModerationRequired() {
        return photosModerationRequired;
    }

    public void setPhotosModerationRequired(boolean photosModerationRequired) {
        this.photosModerationRequired = photosModerationRequired;
    }

    public boolean isCommunityActive() {
        return communityActive;
    }

    public void setCommunityActive(boolean communityActive) {
        this.communityActive = communityActive;
    }

    public boolean isDisplayAds() {
        return displayAds;
    }

    public void setDisplayAds(boolean displayAds) {
        this.displayAds = displayAds;
    }

    public String getInmobiId() {
        return inmobiId;
    }

    public void setInmobiId(String inmobiId) {
        this.inmobiId = inmobiId;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    /**
     * Overrides the parent's describeContents. It returns 0, meaning no file descriptors or other
     * special objects are carried in a parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
