/*
 * Reads and writes items together with their phones, emails, list items, events and images.
 * saveItem writes the item row first so an id exists. It then deletes the children the item has
 * marked as removed and saves its current children under that id through their own DAOs. loadItem
 * does the reverse: it fetches the item joined with its tag and fills each child list with a query
 * on item_id. Before delete removes the item row, it deletes its rows from six child tables. Every
 * finder sets the instance field whereClause right before an inherited query.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.data.ItemImage;
import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;

public final class ItemDao extends BaseDao {
	private static ItemDao instance = null;
	private ItemDao(Context context) {
		this.context = context;
	}
	/**
	 * Builds the single instance with the first context only. It reopens the shared db whenever
	 * that is null or closed, so every caller gets an open connection.
	 */
	public static ItemDao getInstance(Context context) {
		if (instance == null) {
			instance = new ItemDao(context);
		}
		if(db==null || !db.isOpen())
			db = DbHelper.open(context);
		return instance;
	}
	
	/**
	 * Removes every item row in category 8, the one getParkSpot reads, in one statement on the
	 * items table only; the child-table deletes of delete(long) are not run here.
	 */
	public static void deleteParkedItems(){
		db.delete("items","category_id=8", null);
	}
	
	

	/**
	 * This will save all other objects plus item objects that are in-memory. This method is clearing the removed items, as well as all other objects in item object
	 */
	public final long saveItem(Item item){
		// A created value of 0 means no time yet, so tstamp becomes the current time in
		// milliseconds; otherwise tstamp copies created.
		if(item.getCreated()==0){
			item.setTstamp(new Date().getTime());
		}else{
			item.setTstamp(item.getCreated());
		}
		ContentValues initValues = new ContentValues();
		
		
		initValues.put("name", item.getName());
		initValues.put("email", item.getEmail());
		initValues.put("category_id", item.getCategory());
		initValues.put("tag_id", item.getTagId());
		initValues.put("image", item.getImage());
		initValues.put("voice_note", item.getVoiceNote());
		initValues.put("text_note", item.getTextNote());
		initValues.put("tstamp", item.getCreated());
		initValues.put("latitude", item.getLatitude());
		initValues.put("longitude", item.getLongitude());
		initValues.put("address", item.getAddress());
		initValues.put("timezone", item.getTimeZoneId());
		initValues.put("reminder_before", item.getRemindBefore());
		initValues.put("reminder_type", item.getReminderType());
		initValues.put("status", item.getStatus());
		initValues.put("importance", item.getImportance());
		initValues.put("att1", item.getExtraText1());
		initValues.put("att2", item.getExtraText2());
		initValues.put("att3", item.getExtraText3());
		initValues.put("att4", item.getExtraText4());
		
		// saveRow receives the item's current id and returns the row id used from here on.
		long id= saveRow(initValues, item.getId());
		
		// Set before any child is handled, since each child is tied to the item through this id.
		item.setId(id);
		//Process all child objects: remove deleted phones, emails, etc.
		
		//Remove marked for deletion child objects
		//delete marked for deletion phones
		for(Long phoneId : item.getDeletedPhoneIds()){
			DebugLog.logVerbose(getClass(), "Deleting phone id = "+phoneId);
			// Phone ids of 0 or less are only logged and skipped, as are emails and list items;
			// event and image ids below are deleted without this check.
			if(phoneId>0)
				PhoneDao.getInstance(context).delete(phoneId);
		}
		// Clearing each list after use keeps a later save of the same item from deleting the same
		// ids again.
		item.getDeletedPhoneIds().clear();
		//delete marked for deletion emails
		for(Long emailId : item.getDeletedEmailIds()){
			DebugLog.logVerbose(getClass(), "Deleting email id = "+emailId);
			if(emailId>0)
				EmailDao.getInstance(context).delete(emailId);
		}
		item.getDeletedEmailIds().clear();
		//delete marked for deletion ListItems
		for(Long listId : item.getDeletedListItemIds()){
			DebugLog.logVerbose(getClass(), "Deleting list item id = "+listId);
			if(listId>0)
				ListItemDao.getInstance(context).delete(listId);
		}
		item.getDeletedListItemIds().clear();

		//Delete itemevents
		for(Long eventId : item.getDeletedEventIds()){
			DebugLog.logVerbose(getClass(),"Deleting item event id = "+eventId);
			ItemEventDao.getInstance(context).delete(eventId);
		}
		item.getDeletedEventIds().clear();

		//Delete images
		for(Long imageId : item.getDeletedImageIds()){
			DebugLog.logVerbose(getClass(),"Deleting images id = "+imageId);
			ItemImageDao.getInstance(context).delete(imageId);
		}
		item.getDeletedImageIds().clear();
		
		//Save/update all objects related with the item
		
		//phone
		for(Phone phone : item.getPhones()){
			// A phone whose name is null or empty is skipped without error, and emails below
			// follow the same rule. List items, events and images are always saved.
			if(phone.getName() != null && phone.getName().length()>0){
				phone.setItemId(id);
				DebugLog.logVerbose(getClass(), "Saving : "+ phone);
				PhoneDao.getInstance(context).save(phone);
			}
		}
		
		//email
		for(Email email : item.getEmails()){
			if(email.getName() != null && email.getName().length()>0){
				email.setItemId(id);
				DebugLog.logVerbose(getClass(), "Saving : "+ email);
				EmailDao.getInstance(context).saveEmail(email);
			}
		}
		//list
		for(ListItem listItem : item.getListItemsList()){
				listItem.setItemId(id);
				DebugLog.logVerbose(getClass(), "Saving : "+ listItem);
				ListItemDao.getInstance(context).saveListItem(listItem);
		}
		DebugLog.logVerbose(getClass(), "ItemEvents cnt="+item.getItemEvents());
		//itemevent
		for(ItemEvent event : item.getItemEvents()){
			event.setItemId(id);
			DebugLog.logVerbose(getClass(), "Saving : "+ event);
			ItemEventDao.getInstance(context).saveItemEvent( event);
		}
		//Save images
		DebugLog.logVerbose(getClass(),"Item images cnt="+item.getImages());
		// saveImage copies the full bytes from images_tmp only for images with a negative id, so
		// those staged rows must exist before this save.
		for(ItemImage image : item.getImages()){
			image.setItemId(id);
			DebugLog.logVerbose(getClass(), "Saving : "+image);
			ItemImageDao.getInstance(context).saveImage(image);
		}

		return id;
	}
	
	
	
	@Override
	public final Object mapRow(Cursor cursor) {
		// Reads by column name, including tag_name, which comes from the tags join in getQuery.
		// The constructor takes them in its own order, not the select order.
		Item item=new Item(cursor.getLong(cursor
				.getColumnIndex("_id")), cursor.getString(cursor
				.getColumnIndex("name")), cursor.getBlob(cursor
				.getColumnIndex("image")), cursor.getBlob(cursor
				.getColumnIndex("voice_note")), cursor.getString(cursor
				.getColumnIndex("text_note")), cursor.getLong(cursor
				.getColumnIndex("tag_id")), cursor.getLong(cursor
				.getColumnIndex("category_id")), cursor.getLong(cursor
				.getColumnIndex("tstamp")), cursor.getDouble(cursor
				.getColumnIndex("latitude")), cursor.getDouble(cursor
				.getColumnIndex("longitude")), cursor.getString(cursor
				.getColumnIndex("address")), cursor.getString(cursor
								.getColumnIndex("tag_name")), cursor.getString(cursor
								.getColumnIndex("timezone")), cursor.getString(cursor
								.getColumnIndex("email")), cursor.getInt(cursor
								.getColumnIndex("reminder_before")), cursor.getInt(cursor
								.getColumnIndex("reminder_type")), cursor.getInt(cursor
								.getColumnIndex("status")), cursor.getInt(cursor
								.getColumnIndex("importance")),
								cursor.getString(cursor
								.getColumnIndex("att1")),
								cursor.getString(cursor
								.getColumnIndex("att2")),
								cursor.getString(cursor
								.getColumnIndex("att3")),
								cursor.getString(cursor
								.getColumnIndex("att4"))
				);

		DebugLog.logVerbose(getClass(), "Fetched : "+ item.toString());
		return item;
	}

	@Override
	public final String getTableName() {
		return "items";
	}

	public final ArrayList findByCategoryAndTag(long cat, long tag, String order) {
		// ALL_CATEGORIES_ID as the tag drops the tag filter. Clauses start with "and" because the
		// select in getQuery already has a where joining tags. order is appended as SQL text, and
		// null means no ordering.
		if(tag==Tag.ALL_CATEGORIES_ID){
			whereClause=   "and i.category_id = ?"+(order==null?"":" order by "+order);
			return super.query(new String[]{""+cat});
		}else{
			whereClause=   "and i.category_id = ? and i.tag_id = ?"+(order==null?"":" order by "+order);
			return super.query(new String[]{""+cat,""+tag});
		}

	}
	
	public final ArrayList findByCategory(long cat,String order) {
		// Same clause as the tag-less case of findByCategoryAndTag.
		whereClause=   "and i.category_id = ?"+(order==null?"":" order by "+order);
		return super.query(new String[]{""+cat});
		
	}
	
	public final ArrayList search(String searchVal) {
		// Matches the value anywhere in name, text note or address and returns at most 50 rows;
		// limit sits at the end because this clause closes the statement.
		whereClause=   " and (i.name like ? or i.text_note like ? or i.address like ?) limit 50";
		// Example: "car" becomes "%car%", so "my car keys" matches; a % or _ in the input also
		// acts as a LIKE wildcard.
		String val = "%"+searchVal+"%";
		return super.query(new String[]{val,val,val});
	}
	public final void saveWithStatus(Item item, boolean status) {
		// true is stored as 1 and false as 0, and then the whole item is saved, children included.
		item.setStatus(status?1:0);
		saveItem(item);
	}

	@Override
	public final void delete(long id) {
		// Child rows go first: a new item can take a deleted item's id and must not find them.
		String[] args = new String[] { "" + id };
		db.execSQL("delete from item_events where item_id = ?", args);
		db.execSQL("delete from phones where item_id = ?", args);
		db.execSQL("delete from emails where item_id = ?", args);
		db.execSQL("delete from item_list_items where item_id = ?", args);
		db.execSQL("delete from images where item_id = ?", args);
		db.execSQL("delete from map_points where item_id = ?", args);
		super.delete(id);
	}

	@Override
	public final Object findById(long id) {
		// Returns the item with its child lists filled, not just the row.
		return loadItem(id);
	}

	@Override
	public final String getQuery() {
		// The inner join with tags leaves out any item whose tag_id matches no tag row. $pred
		// follows the join's where, so the clauses put there begin with and.
		return "select i._id, i.category_id, i.name, i.image, i.voice_note, i.text_note, i.tag_id, i.tstamp, i.latitude, i.longitude, i.address, i.timezone, i.email, i.reminder_before, i.reminder_type, i.status, i.importance, i.att1, i.att2, i.att3, i.att4, t.name as tag_name from items i, tags t where i.tag_id = t._id $pred";
	}
	
	public final Item loadItem(long id){
		whereClause=" and i._id= ?";
		
		Item item = (Item)super.findById(id);
		
		// When super.findById gives null, no child queries run and null is returned.
		if(item!=null){
			//phones
			PhoneDao phoneDao = PhoneDao.getInstance(context);
			// whereClause is set directly on the child DAO's single shared instance and stays
			// there after this method, so other users of that DAO see it until they set their own.
			// Phones come back ordered by phone_type.
			phoneDao.whereClause="where item_id=? order by phone_type";
			ArrayList phones = phoneDao.query(new String[] {""+item.getId()});
			DebugLog.logVerbose(getClass(), "Phones fetched : "+phones.size());
			item.setPhones(phones);
			//emails
			EmailDao emailDao = EmailDao.getInstance(context);
			emailDao.whereClause="where item_id=? order by email_type";
			ArrayList emails = emailDao.query(new String[] {""+item.getId()});
			DebugLog.logVerbose(getClass(), "Emails fetched : "+emails.size());
			item.setEmails(emails);
			//item events
			ItemEventDao iEventDao = ItemEventDao.getInstance(context);
			iEventDao.whereClause="where item_id=?";
			ArrayList events = iEventDao.query(new String[] {""+item.getId()});
			DebugLog.logVerbose(getClass(), "Item events fetched : " + events.size());
			item.setItemEvents(events);
			
			//list items
			ListItemDao listDao = ListItemDao.getInstance(context);
			// List items come back in display_seq order.
			listDao.whereClause="where item_id=? order by display_seq";
			ArrayList listItems = listDao.query(new String[] {""+item.getId()});

			DebugLog.logVerbose(getClass(), "LIstItems fetched : " + listItems.size());
			item.setListItems(listItems);

			//images
			ItemImageDao imageDao = ItemImageDao.getInstance(context);
			// Images are mapped without their full bytes; getImageBytes fetches those on demand.
			imageDao.whereClause = "where item_id=?";
			ArrayList images = imageDao.query(new String[]{"" + item.getId()});
			DebugLog.logVerbose(getClass(), "Images fetched : " + images.size());
			item.setImages(images);
		}
		return item;
	}


	//Get the first item in the park spot category
	public final Item getParkSpot() {
		// Category 8 is passed as a string parameter. With no order by, "first" is whichever row
		// the database returns first. Only the row is read, and unlike loadItem no child lists are
		// filled.
		whereClause=" and i.category_id = ?";
		ArrayList items =  query(new String[]{"8"});
		DebugLog.logVerbose(getClass(), "Park spot = "+items);
		if(items.isEmpty()){
			return null;
		}else{

			return (Item) items.get(0);
		}


	}

}
