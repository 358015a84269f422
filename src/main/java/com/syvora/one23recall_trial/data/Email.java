package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Email extends AbsEmailPhone implements Parcelable {
    /**
     * @param itemId
     */
    public Email(long itemId) {
        super(itemId);
        // Sets the same defaults as the base constructor: type 0, labelled with that type's name.
        this.typeId = 0;
        this.label = getEmailType().getName();
    }

    /**
     * @param id
     * @param itemId
     * @param typeId
     * @param name
     * @param label
     */
    public Email(long id, long itemId, int typeId, String name, String label) {
        super(id, itemId, typeId, name, label);
    }

    /**
     * @return the label
     */
    public final String getLabel() {
        // Fills the label lazily from the type map when it is null. The current typeId must
        // have an entry in the map.
        if (label == null)
            label = EmailType.getTypeMap().get(typeId).getName();
        return label;
    }

    /**
     * @return the email type of this email
     */
    public final EmailType getEmailType() {
        // Looks the type up on every call. Nothing is cached, so a later setTypeId takes
        // effect at once.
        return EmailType.getTypeMap().get(typeId);
    }

    protected Email(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = new EmailCreator();

    @Override
    public String toString() {
        return "Email [id=" + id + ", itemId=" + itemId + ", emailTypeId=" + typeId + ", name=" + name + ", label=" + label + "]";
    }

}
