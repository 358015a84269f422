/*
 * Holds one captured record of any category: scalar fields for name, notes, location and
 * reminders, plus child lists of phones, emails, list items, events and images. Each child list is
 * paired with a deleted-id list that the remove methods fill only for ids above zero, so stored
 * children can be deleted later while unsaved ones, which carry negative ids, simply vanish. A
 * modified flag is raised by the add, remove, voice-note and coordinate methods but not by most
 * setters. The categoryId selects the capture screen, view screen and display text through
 * parallel switches, and the whole state, pending deletions included, travels through a Parcel.
 */
package com.syvora.one23recall_trial.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.actions.alarms.NextEvent;
import com.syvora.one23recall_trial.actions.capture.Event;
import com.syvora.one23recall_trial.actions.capture.ListScreen;
import com.syvora.one23recall_trial.actions.capture.Medication;
import com.syvora.one23recall_trial.actions.capture.Person;
import com.syvora.one23recall_trial.actions.capture.Place;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.actions.capture.Task;
import com.syvora.one23recall_trial.actions.capture.TripScreen;
import com.syvora.one23recall_trial.actions.designer.data.ARecord;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.recall.ViewEvent;
import com.syvora.one23recall_trial.actions.recall.ViewList;
import com.syvora.one23recall_trial.actions.recall.ViewMedication;
import com.syvora.one23recall_trial.actions.recall.ViewPerson;
import com.syvora.one23recall_trial.actions.recall.ViewPlace;
import com.syvora.one23recall_trial.actions.recall.ViewQuickNote;
import com.syvora.one23recall_trial.actions.recall.ViewTask;
import com.syvora.one23recall_trial.actions.recall.ViewTrip;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/**
 * Item record with its phones, emails, list items, events and images.
 */
public class Item
        implements ARecord {
    /**
     * id is negative for an item that has not been stored yet (see the first constructor);
     * categoryId drives every switch below.
     */
    public long id, tagId, categoryId;
    public String name;
    public byte[] image;
    public byte[] voiceNote;
    public String textNote;
    /**
     * Returned by getCreated, and formatted by DateUtils for the trip display text in findValue.
     */
    public long tstamp;
    public String timeZoneId;
    public String email;
    public double latitude, longitude;
    public String address;
    public String tagName;
    public int remindBefore;
    public int reminderType;
    public int status;
    public int importance;
    /**
     * extra texts
     */
    public String extraText1, extraText2, extraText3, extraText4;

    /**
     * Raised by the add and remove calls, loadVoiceNote and the coordinate setters; the other
     * setters leave it as it is, and it survives parcelling.
     */
    private boolean modified;
    /**
     * Each child list has a matching deleted-id list holding Long values; the remove methods add a
     * child's id there only when it is positive.
     */
    private ArrayList itemEvents;
    private ArrayList deletedPhoneIds;
    private ArrayList phones;
    private ArrayList deletedEmailIds;
    private ArrayList emails;
    private ArrayList deletedListItemIds;
    private ArrayList listItems;
    private ArrayList deletedEventIds;

    private ArrayList images;
    private ArrayList deletedImageIds;

    /**
     * Builds an unsaved item in the device's default time zone; name, notes and tstamp stay null
     * or 0 until set, and every child and deleted-id list starts empty so add and remove work at
     * once.
     */
    public Item(long categoryId, long tagId) {
        this.id = -System.currentTimeMillis(); // new id is negative timestamp
        this.categoryId = categoryId;
        this.tagId = tagId;
        this.timeZoneId = TimeZone.getDefault().getID();

        // Default reminder type for a new item; the full constructor takes it from the caller
        // instead.
        this.reminderType = 3;
        modified = false;

        this.itemEvents = new ArrayList();
        // all lists
        this.deletedEventIds = new ArrayList();
        this.listItems = new ArrayList();
        this.deletedListItemIds = new ArrayList();

        // phones
        this.phones = new ArrayList();
        deletedPhoneIds = new ArrayList();

        // emails
        this.emails = new ArrayList();
        deletedEmailIds = new ArrayList();

        // image
        this.images = new ArrayList();
        this.deletedImageIds = new ArrayList();
    }

    /**
     * Constructor
     *
     * @param id
     * @param name
     * @param image
     * @param voiceNote
     * @param textNote
     * @param tagId
     * @param categoryId
     * @param tstamp
     * @param latitude
     * @param longitude
     * @param address
     * @param tagName
     * @param timeZoneId
     * @param email
     * @param remindBefore
     * @param reminderType
     * @param status
     * @param importance
     * @param extraText1
     * @param extraText2
     * @param extraText3
     * @param extraText4
     */
    public Item(long id, String name, byte[] image, byte[] voiceNote, String textNote, long tagId, long categoryId,
                long tstamp, double latitude, double longitude, String address, String tagName, String timeZoneId, String email,
                int remindBefore, int reminderType, int status, int importance, String extraText1, String extraText2, String extraText3,
                String extraText4) {
        // Rebuilds an item from stored values; child lists start empty and are filled afterwards
        // through the list setters, which do not raise modified.
        modified = false;
        this.id = id;
        this.name = name;
        this.email = email;

        this.image = image;
        this.voiceNote = voiceNote;

        this.textNote = textNote;
        this.tagId = tagId;
        this.categoryId = categoryId;
        this.tstamp = tstamp;

        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.tagName = tagName;
        this.timeZoneId = timeZoneId;

        this.reminderType = reminderType;
        this.remindBefore = remindBefore;

        this.status = status;
        this.importance = importance;

        this.extraText1 = extraText1;
        this.extraText2 = extraText2;
        this.extraText3 = extraText3;
        this.extraText4 = extraText4;

        this.itemEvents = new ArrayList();
        // all lists
        this.deletedEventIds = new ArrayList();
        this.listItems = new ArrayList();
        this.deletedListItemIds = new ArrayList();

        // phones
        this.phones = new ArrayList();
        deletedPhoneIds = new ArrayList();

        // emails
        this.emails = new ArrayList();
        deletedEmailIds = new ArrayList();

        // image
        this.images = new ArrayList();
        this.deletedImageIds = new ArrayList();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the scalars, the flag, the five
     * typed child lists, then the five deleted-id lists. Any change to one method must be mirrored
     * in the other.
     */
    protected Item(Parcel in) {
        modified = false;
        id = in.readLong();
        categoryId = in.readLong();
        name = in.readString();
        email = in.readString();
        image = in.createByteArray();
        voiceNote = in.createByteArray();
        textNote = in.readString();
        tagId = in.readLong();
        tstamp = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
        timeZoneId = in.readString();
        tagName = in.readString();
        remindBefore = in.readInt();
        reminderType = in.readInt();
        status = in.readInt();
        importance = in.readInt();
        extraText1 = in.readString();
        extraText2 = in.readString();
        extraText3 = in.readString();
        extraText4 = in.readString();
        // Restores the flag written as 1 or 0, overriding the false set at the top of this
        // constructor.
        modified = in.readInt() == 1;

        // Child lists are rebuilt through each child type's CREATOR in the same phones, emails,
        // list items, events, images order used when writing.
        phones = in.createTypedArrayList(Phone.CREATOR);

        emails = in.createTypedArrayList(Email.CREATOR);
        listItems = in.createTypedArrayList(ListItem.CREATOR);
        itemEvents = in.createTypedArrayList(ItemEvent.CREATOR);
        images = in.createTypedArrayList(ItemImage.CREATOR);
        // Deleted ids are read as plain lists with the Long class loader so their boxed values
        // come back as Long.
        deletedPhoneIds = in.readArrayList(Long.class.getClassLoader());
        deletedEmailIds = in.readArrayList(Long.class.getClassLoader());
        deletedListItemIds = in.readArrayList(Long.class.getClassLoader());
        deletedEventIds = in.readArrayList(Long.class.getClassLoader());
        deletedImageIds = in.readArrayList(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new ItemCreator();

    /**
     * Add blank email
     */
    public final Email addEmail() {
        this.modified = true;
        // The new email takes this item's current id as its owner; if setId later changes the item
        // id, emails already added keep the old value.
        final Email aEmail = new Email(this.id);
        // Index 0 puts the newest blank entry at the front of the list.
        this.emails.add(0, aEmail);
        return aEmail;
    }

    /**
     * Appends at the end, unlike addEmail and addPhone, which insert at the front.
     */
    public final void addImage(ItemImage aItemImage) {
        this.modified = true;
        this.images.add(aItemImage);
    }

    /**
     * Add blank phone
     */
    public final Phone addPhone() {
        this.modified = true;
        // As with addEmail, the blank phone takes the current item id and goes to the front of the
        // list.
        final Phone aPhone = new Phone(this.id);
        this.phones.add(0, aPhone);
        return aPhone;
    }

    public final void clearVoiceNote(byte[] voiceNote) {
        this.voiceNote = null;
    }

    /**
     * Reads the whole stream into memory until end of stream, then replaces voiceNote and sets
     * modified. The stream is not closed here. If an error happens mid-read, it is logged and
     * thrown as a RuntimeException, and voiceNote keeps its previous value.
     */
    public final void loadVoiceNote(final InputStream stream) {
        try {
            // available is only logged; the copy loop below does not depend on it.
            DebugLog.logVerbose(getClass(), "Is size=" + stream.available());
        } catch (IOException e) {
            DebugLog.logError(getClass(), "Can't get file size=" + e.getMessage());
        }
        final ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
        try {
            int bytesRead = 0;
            final byte[] buff = new byte[1024];
            DebugLog.logVerbose(getClass(), "Reading from file...");
            // read returns -1 only at end of stream, so a 2500-byte stream is copied in chunks of
            // 1024, 1024 and 452 bytes before the loop ends.
            while ((bytesRead = stream.read(buff, 0, buff.length)) >= 0) {
                DebugLog.logVerbose(getClass(), "Bytes read " + bytesRead);
                byteBuff.write(buff, 0, bytesRead);
            }
            DebugLog.logVerbose(getClass(), "All bytes read - converting into byte[].. ");
            this.voiceNote = byteBuff.toByteArray();
            this.modified = true;
            DebugLog.logVerbose(getClass(), "Voice note byte[]=" + (this.voiceNote == null ? "null" : (
                    "" + this.voiceNote.length)));
            byteBuff.close();
        } catch (final Exception e) {
            DebugLog.logError(getClass(), "Fatal : " + e.getMessage());
            throw new RuntimeException("Can't get audio note from file. " + e.getMessage());
        }
    }

    /**
     * Removes the first email with a matching id. A positive id is recorded for deletion even when
     * no email matched, and calling twice with the same positive id records it twice.
     */
    public final void removeEmail(final long id) {
        for (final Email aEmail : (ArrayList<Email>) this.emails) {
            if (aEmail.getId() == id) {
                emails.remove(aEmail);
                // Leaving the for-each right after remove keeps the loop from continuing over a
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
        if (id > 0) {
            this.modified = true;
            this.deletedEmailIds.add(id);
        }
    }

    /**
     * Same rules as removeEmail, but walks by index and removes by position, so no iterator is
     * involved.
     */
    public final void removeImage(final long aId) {
        for (int iCnt = 0; iCnt < images.size(); iCnt++) {
            final ItemImage anImage = (ItemImage) images.get(iCnt);
            if (anImage.getId() == aId) {
                images.remove(iCnt);
                break;
            }
        }

        if (aId > 0) {
            this.modified = true;
            this.deletedImageIds.add(aId);
        }
    }

    public final void removeListItem(final long id) {
        for (final ListItem aListItem : (ArrayList<ListItem>) this.listItems) {
            if (aListItem.getId() == id) {
                listItems.remove(aListItem);
                break;
            }
        }
        // re-list
        int displaySeq = 1;
        // Renumbers the remaining items from 1 in list order to close the gap; removing the second
        // of items with seq 1, 2, 3 leaves the others at 1 and 2.
        for (final ListItem aListItem : (ArrayList<ListItem>) this.listItems) {
            aListItem.setDisplaySeq(displaySeq);
            displaySeq++;
        }

        if (id > 0) {
            this.modified = true;
            this.deletedListItemIds.add(id);
        }
    }

    /**
     * Same pattern as removeEmail: drop the first match, then record the id only if it is
     * positive.
     */
    public final void removePhone(final long id) {
        for (final Phone aPhone : (ArrayList<Phone>) this.phones) {
            if (aPhone.getId() == id) {
                phones.remove(aPhone);
                break;
            }
        }
        if (id > 0) {
            this.modified = true;
            this.deletedPhoneIds.add(id);
        }
    }

    /**
     * Reflects only the tracked changes listed on the field; isDirty below does not consult it.
     */
    public final boolean isModified() {
        return this.modified;
    }

    /**
     * @return the textNote cut to maxLength, line breaks replaced by spaces
     */
    public final String getTextPreview(final int maxLength) {
        final StringBuffer sb = new StringBuffer("");
        if (this.textNote != null && this.textNote.length() > 0) {
            // endIndex + 1 equals min(length, maxLength), so exactly that many leading characters
            // are kept. For textNote "ab\ncdef" and maxLength 4 the result is "ab c...". Only \n
            // is replaced, and a negative maxLength makes substring throw.
            int endIndex = Math.min(this.textNote.length(), maxLength)
                    - 1;
            final String visibleText = this.textNote.substring(0, endIndex + 1)
                    .replaceAll("\n", " ");
            sb.append(visibleText);
            // The ellipsis marks cut text only; maxLength 0 on a non-empty note yields just "...",
            // while a null or empty note yields "".
            if (this.textNote.length() > maxLength) {
                sb.append("...");
            }
        }
        return sb.toString();
    }

    /**
     * @return the address
     */
    public final String getAddress() {
        return this.address;
    }

    public final String getTimeZoneId() {
        return this.timeZoneId;
    }

    /**
     * @return the email
     */
    public final String getEmail() {
        return this.email;
    }

    /**
     * @return the deletedImageIds
     */
    public final ArrayList<Long> getDeletedImageIds() {
        // The list getters return the internal lists themselves, not copies, so changes made
        // through them bypass the modified flag.
        return this.deletedImageIds;
    }

    /**
     * @return the images
     */
    public final ArrayList<ItemImage> getImages() {
        return this.images;
    }

    /**
     * @return the deletedEmailIds
     */
    public final ArrayList<Long> getDeletedEmailIds() {
        return this.deletedEmailIds;
    }

    /**
     * @return the deletedListItemIds
     */
    public final ArrayList<Long> getDeletedListItemIds() {
        return this.deletedListItemIds;
    }

    /**
     * @return the deletedPhoneIds
     */
    public final ArrayList<Long> getDeletedPhoneIds() {
        return this.deletedPhoneIds;
    }

    /**
     * @return the emails
     */
    public final ArrayList<Email> getEmails() {
        return this.emails;
    }

    /**
     * @return the importance
     */
    public final int getImportance() {
        return this.importance;
    }

    /**
     * @return the itemEvents
     */
    public final ArrayList<ItemEvent> getItemEvents() {
        return this.itemEvents;
    }

    /**
     * @return the latitude
     */
    public final double getLatitude() {
        return this.latitude;
    }

    /**
     * @return the deletedEventIds
     */
    public final ArrayList<Long> getDeletedEventIds() {
        return this.deletedEventIds;
    }

    /**
     * @return the listItemsList
     */
    public final ArrayList<ListItem> getListItemsList() {
        return this.listItems;
    }

    /**
     * @return the longitude
     */
    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * @return the image
     */
    public final byte[] getImage() {
        return this.image;
    }

    /**
     * @return the phones
     */
    public final ArrayList<Phone> getPhones() {
        return this.phones;
    }

    /**
     * @return the remindBefore
     */
    public final int getRemindBefore() {
        return this.remindBefore;
    }

    /**
     * @return the reminderType
     */
    public final int getReminderType() {
        return this.reminderType;
    }

    /**
     * @return the status
     */
    public final int getStatus() {
        return this.status;
    }

    /**
     * @return the textNote
     */
    public final String getTextNote() {
        return this.textNote;
    }

    /**
     * @return the voiceNote
     */
    public final byte[] getVoiceNote() {
        return this.voiceNote;
    }

    /**
     * @param address
     *     the address to set
     */
    public final void setAddress(final String address) {
        this.address = address;
    }

    /**
     * @param emails
     *     the emails to set
     */
    public final void setEmails(final ArrayList emails) {
        // Replaces the list reference without touching modified or the matching deleted-id list;
        // the other list setters behave the same way.
        this.emails = emails;
    }

    /**
     * @param importance
     *     the importance to set
     */
    public final void setImportance(final int importance) {
        this.importance = importance;
    }

    /**
     * @param images
     *     the images to set
     */
    public final void setImages(final ArrayList images) {
        this.images = images;
    }

    /**
     * @param itemEvents
     *     the itemEvents to set
     */
    public final void setItemEvents(final ArrayList itemEvents) {
        this.itemEvents = itemEvents;
    }

    /**
     * @param latitude
     *     the latitude to set
     */
    public final void setLatitude(final double latitude) {
        // The coordinate setters are the only scalar setters that raise modified.
        this.modified = true;
        this.latitude = latitude;
    }

    /**
     * @param listItems
     *     the listItems to set
     */
    public final void setListItems(final ArrayList listItems) {
        this.listItems = listItems;
    }

    /**
     * @param longitude
     *     the longitude to set
     */
    public final void setLongitude(final double longitude) {
        this.modified = true;
        this.longitude = longitude;
    }

    /**
     * @param modified
     *     the modified to set
     */
    public final void setModified(final boolean modified) {
        this.modified = modified;
    }

    /**
     * @param image
     *     the image to set
     */
    public final void setImage(final byte[] image) {
        this.image = image;
    }

    /**
     * @param phones
     *     the phones to set
     */
    public final void setPhones(final ArrayList phones) {
        this.phones = phones;
    }

    /**
     * @param reminderType
     *     the reminderType to set
     */
    public final void setReminderType(final int reminderType) {
        this.reminderType = reminderType;
    }

    /**
     * @param status
     *     the status to set
     */
    public final void setStatus(final int status) {
        this.status = status;
    }

    /**
     * @param textNote
     *     the textNote to set
     */
    public final void setTextNote(final String textNote) {
        this.textNote = textNote;
    }

    /**
     * @return the id
     */
    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final String findValue(final ItemValueSource aSource) {
        String aValue = null;
        // The (int) cast keeps only the low 32 bits of categoryId. Categories not listed here,
        // such as 8, leave aValue null.
        switch ((int) categoryId) {
            case 5: // quick note
                aValue = this.getTextPreview(30);
                break;
            case 1: // person
            case 2: // place
            case 3: // event
            case 4: // list
            case 7: // medication
            case 9: // task
                aValue = this.name;
                break;
            case 6: // trip
                // Example: a name of "2" appends TripStateNames.names[2] after the formatted date.
                aValue = DateUtils.formatDate(this.tstamp);
                try {
                    // parseInt throws on a null or non-numeric name, and the index throws when out
                    // of range; both end in the catch below.
                    aValue = aValue + " - " + TripStateNames.names[(Integer.parseInt(this.name))];
                } catch (final Exception e) {
                    // keep the date only when name is no valid state index
                }
                break;
        }
        return aValue;
    }

    @Override
    public final long getCreated() {
        return this.tstamp;
    }

    @Override
    public final String getCreatedText() {
        String aValue = null;
        // Gives the 30-character note preview only for categories 1, 2, 3, 6, 7 and 9; 4, 5 and
        // any other value return null.
        switch ((int) categoryId) {
            case 1: // person
            case 2: // place
            case 3: // event
            case 6: // trip
            case 7: // medication
            case 9: // task
                aValue = this.getTextPreview(30);
                break;
        }
        return aValue;
    }

    @Override
    public final long getFormId() {
        // The category id doubles as the form id for ARecord; getCategory returns the same value.
        return this.categoryId;
    }

    @Override
    public final long getTagId() {
        return this.tagId;
    }

    /**
     * @param id
     *     the id to set
     */
    public final void setId(final long id) {
        // Changes only this id; phones and emails already added keep the itemId they were created
        // with.
        this.id = id;
    }

    /**
     * @return capture screen class for the category
     */
    public final Class getCategoryClass() {
        Class aClass = null;
        // Maps the same eight category ids as getViewClass, but to capture screens; unknown ids
        // give null, so both switches must be updated together.
        switch ((int) categoryId) {
            case 5:
                aClass = QuickNote.class;
                break;
            case 1:
                aClass = Person.class;
                break;
            case 2:
                aClass = Place.class;
                break;
            case 3:
                aClass = Event.class;
                break;
            case 7:
                aClass = Medication.class;
                break;
            case 9:
                aClass = Task.class;
                break;
            case 4:
                aClass = ListScreen.class;
                break;
            case 6:
                aClass = TripScreen.class;
                break;
        }
        return aClass;
    }

    public final Location getLocation() {
        // Builds a new Location on each call carrying only latitude and longitude; its other
        // fields keep their defaults.
        final Location aLoc = new Location("");
        aLoc.setLatitude(this.latitude);
        aLoc.setLongitude(this.longitude);
        return aLoc;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * @param name
     *     the name to set
     */
    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * @return Date of next alarm or null
     */
    public final Date getNextAlarmDate() {
        Date nextAlarm = null;
        // Passes the live event list and the current time to AlarmScheduler; null is returned when
        // it finds no next event.
        final NextEvent nextEvent = AlarmScheduler.findNextEvent(this.itemEvents, new Date());
        if (nextEvent != null) {
            nextAlarm = nextEvent.getNextDate();
        }
        return nextAlarm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor field by field: modified as 1 or 0,
        // children with writeTypedList, deleted ids with writeList.
        parcel.writeLong(id);

        parcel.writeLong(categoryId);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeByteArray(image);
        parcel.writeByteArray(voiceNote);
        parcel.writeString(textNote);

        parcel.writeLong(tagId);
        parcel.writeLong(tstamp);

        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(address);
        parcel.writeString(timeZoneId);
        parcel.writeString(tagName);

        parcel.writeInt(remindBefore);
        parcel.writeInt(reminderType);
        parcel.writeInt(status);
        parcel.writeInt(importance);
        parcel.writeString(extraText1);
        parcel.writeString(extraText2);
        parcel.writeString(extraText3);
        parcel.writeString(extraText4);
        parcel.writeInt(modified ? 1 : 0);

        parcel.writeTypedList(phones);
        parcel.writeTypedList(emails);
        parcel.writeTypedList(listItems);
        parcel.writeTypedList(itemEvents);
        parcel.writeTypedList(images);

        parcel.writeList(deletedPhoneIds);
        parcel.writeList(deletedEmailIds);
        parcel.writeList(deletedListItemIds);
        parcel.writeList(deletedEventIds);
        parcel.writeList(deletedImageIds);
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of image and voiceNote, so the text grows with their
        // size; emails, images, extra texts and several deleted-id lists are left out.
        return "Item [id=" + id + ", name=" + name + ", image=" + Arrays.toString(image) + ", voiceNote=" + Arrays.toString(voiceNote) +
                ", textNote=" + textNote + ", tagId=" + tagId + ", categoryId=" + categoryId + ", tstamp=" + tstamp + ", timeZoneId=" +
                timeZoneId + ", email=" + email + ", latitude=" + latitude + ", longitude=" + longitude + ", address=" + address + ", tagName=" +
                tagName + ", remindBefore=" + remindBefore + ", reminderType=" + reminderType + ", status=" + status + ", importance=" +
                importance + ", modified=" + modified + ", \nitemEvents=" + itemEvents + ", \ndeletedListItems=" + deletedListItemIds +
                ", \nlistItems=" + listItems + ", \ndeletedPhones=" + deletedPhoneIds + ", \nphones=" + phones + "]";
    }

    /**
     * @return view Activity class
     */
    public final Class getViewClass() {
        Class aClass = null;
        // Same category ids as getCategoryClass, mapped to view screens; unknown ids give null.
        switch ((int) categoryId) {
            case 5:
                aClass = ViewQuickNote.class;
                break;
            case 1:
                aClass = ViewPerson.class;
                break;
            case 2:
                aClass = ViewPlace.class;
                break;
            case 3:
                aClass = ViewEvent.class;
                break;
            case 7:
                aClass = ViewMedication.class;
                break;
            case 9:
                aClass = ViewTask.class;
                break;
            case 4:
                aClass = ViewList.class;
                break;
            case 6:
                aClass = ViewTrip.class;
                break;
        }
        return aClass;
    }

    /**
     * @return the extraText1
     */
    public final String getExtraText1() {
        return extraText1;
    }

    /**
     * @return the extraText2
     */
    public final String getExtraText2() {
        return extraText2;
    }

    /**
     * @return the extraText3
     */
    public final String getExtraText3() {
        return extraText3;
    }

    /**
     * @return the extraText4
     */
    public final String getExtraText4() {
        return extraText4;
    }

    /**
     * @param tstamp
     *     the tstamp to set
     */
    public final void setTstamp(long tstamp) {
        this.tstamp = tstamp;
    }

    @Override
    public final boolean isDirty() {
        // Always true, whatever the modified flag holds.
        return true;
    }

    @Override
    public final void setTagId(long id) {
        this.tagId = id;
    }

    public final long getCategory() {
        return categoryId;
    }
}
