/*
 * Holds one loyalty-card record: card name, promotional and gift text, two code strings, a punch
 * count, validity strings, a multi-use flag, sort order, timestamps and an optional nested
 * LoyalitiesLocationDataModel. The record can go through Java serialization or an Android Parcel.
 * The Parcel layout does not follow declaration order: it writes the id, then nine strings, then
 * the two ints, then the flag as a byte, and the nested model last. The Parcel constructor has to
 * mirror that exact sequence.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LoyalityDataModel implements Parcelable,Serializable {

    private int id;

    private String name_of_card;

    private String promotional_text;

    private String secret_code;

    private String secret_code_redemption;

    /**
     * A plain int; this class places no lower or upper bound on the punch count.
     */
    private int no_of_punches;

    private String gift_message;

    /**
     * The validity bounds are strings; this class neither parses nor compares them.
     */
    private String valid_from;

    private String valid_thru;

    /**
     * A Parcel stores this as one byte: 1 for true, 0 for false.
     */
    private boolean multi_use;

    private int sortOrder;

    private String created;

    private String modified;


    /**
     * May be null; writeParcelable records a null marker in that case, and readParcelable then
     * yields null again.
     */
    private LoyalitiesLocationDataModel locloyalitysmodel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_of_card() {
        return name_of_card;
    }

    public void setName_of_card(String name_of_card) {
        this.name_of_card = name_of_card;
    }

    public String getPromotional_text() {
        return promotional_text;
    }

    public void setPromotional_text(String promotional_text) {
        this.promotional_text = promotional_text;
    }

    public String getSecret_code() {
        return secret_code;
    }

    public void setSecret_code(String secret_code) {
        this.secret_code = secret_code;
    }

    public String getSecret_code_redemption() {
        return secret_code_redemption;
    }

    public void setSecret_code_redemption(String secret_code_redemption) {
        this.secret_code_redemption = secret_code_redemption;
    }

    public int getNo_of_punches() {
        return no_of_punches;
    }

    public void setNo_of_punches(int no_of_punches) {
        this.no_of_punches = no_of_punches;
    }

    public String getGift_message() {
        return gift_message;
    }

    public void setGift_message(String gift_message) {
        this.gift_message = gift_message;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_thru() {
        return valid_thru;
    }

    public void setValid_thru(String valid_thru) {
        this.valid_thru = valid_thru;
    }

    public boolean isMulti_use() {
        return multi_use;
    }

    public void setMulti_use(boolean multi_use) {
        this.multi_use = multi_use;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public static final Creator<LoyalityDataModel> CREATOR = new Creator<LoyalityDataModel>() {
        @Override
        public LoyalityDataModel createFromParcel(Parcel in) {
            return new LoyalityDataModel(in);
        }

        @Override
        public LoyalityDataModel[] newArray(int size) {
            return new LoyalityDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, then name_of_card, promotional_text, secret_code, secret_code_redemption,
     * gift_message, valid_from, valid_thru, created and modified, then no_of_punches, sortOrder,
     * multi_use and the nested model. Edits must follow this list, not the field declarations, or
     * reads go out of step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeString(name_of_card);
        dest.writeString(promotional_text);
        dest.writeString(secret_code);
        dest.writeString(secret_code_redemption);
        dest.writeString(gift_message);
        dest.writeString(valid_from);
        dest.writeString(valid_thru);
        dest.writeString(created);
        dest.writeString(modified);
        dest.writeInt(no_of_punches);
        dest.writeInt(sortOrder);
        // For example, multi_use true is written as byte 1 and false as byte 0.
        dest.writeByte((byte) (multi_use ? 1 : 0));
        // writeParcelable records the nested object's class name before its own fields, so the
        // reader can locate that class's CREATOR.
        dest.writeParcelable(locloyalitysmodel,flags);

    }

    /**
     * Reads in the same sequence writeToParcel used. The nested model is read with
     * LoyalitiesLocationDataModel's class loader so the recorded class name can be resolved, then
     * cast back to that type.
     */
    public LoyalityDataModel(Parcel dest){
        this.id=dest.readInt();
        this.name_of_card=dest.readString();
        this.promotional_text=dest.readString();
        this.secret_code=dest.readString();
        this.secret_code_redemption=dest.readString();
        this.gift_message=dest.readString();
        this.valid_from=dest.readString();
        this.valid_thru=dest.readString();
        this.created=dest.readString();
        this.modified=dest.readString();
        this.no_of_punches=dest.readInt();
        this.sortOrder=dest.readInt();
        // Any byte other than 1 reads as false.
        this.multi_use=dest.readByte() == 1;
        this.locloyalitysmodel = (LoyalitiesLocationDataModel) dest.readParcelable(LoyalitiesLocationDataModel.class.getClassLoader());

    }
    /**
     * Leaves the ints at 0, the flag false and every reference null until setters fill them.
     */
    public  LoyalityDataModel(){

    }
    public LoyalitiesLocationDataModel getLocloyalitysmodel() {
        return locloyalitysmodel;
    }

    public void setLocloyalitysmodel(LoyalitiesLocationDataModel locloyalitysmodel) {
        this.locloyalitysmodel = locloyalitysmodel;
    }
}
