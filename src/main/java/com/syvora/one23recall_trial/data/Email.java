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
        this.emailTypeId = 0;
        this.label = getEmailType().getName();
    }

    /**
     * @param id
     * @param itemId
     * @param emailTypeId
     * @param name
     * @param label
     */
    public Email(long id, long itemId, int emailTypeId, String name, String label) {
        super(id, itemId, emailTypeId, name, label);
    }

    /**
     * @return the label
     */
    public final String getLabel() {
        // Fills the label lazily from the type map when it is null. The current emailTypeId must
        // have an entry in the map.
        if (label == null)
            label = EmailType.getTypeMap().get(emailTypeId).getName();
        return label;
    }

    /**
     * @return the email type of this email
     */
    public final EmailType getEmailType() {
        // Looks the type up on every call. Nothing is cached, so a later setEmailTypeId takes
        // effect at once.
        return EmailType.getTypeMap().get(emailTypeId);
    }

    protected Email(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = new EmailCreator();

    @Override
    public String toString() {
        return "Email [id=" + id + ", itemId=" + itemId + ", emailTypeId=" + emailTypeId + ", name=" + name + ", label=" + label + "]";
    }

}
