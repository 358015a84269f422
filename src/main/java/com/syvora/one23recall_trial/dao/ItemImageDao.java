/*
 * Stores item images in two tables. saveTempImage first stages the full image bytes in images_tmp.
 * saveImage copies them into images only for an image whose id is negative, looking up the staged
 * row by that same id, and clearTempImages empties the staging table. mapRow leaves the full bytes
 * out, and getImageBytes fetches them for one image on demand.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.ItemImage;
import com.syvora.one23recall_trial.util.DebugLog;

public final class ItemImageDao extends BaseDao {
	private static ItemImageDao instance = null;

	private ItemImageDao(Context context) {
		this.context = context;
	}

	public static ItemImageDao getInstance(Context context) {
		if (instance == null) {
			instance = new ItemImageDao(context);
		}
		if(db==null || !db.isOpen())
			db = DbHelper.open(context);
		return instance;
	}

	public final long saveImage(ItemImage image) {
		ContentValues initValues = new ContentValues();
		// The thumbnail column holds the image type, not picture data, and for an image with id 0
		// or above it is the only value written.
		initValues.put("thumbnail", image.getImageType());
		// New images: take the full image from images_tmp
		if(image.getId()<0) {

			initValues.put("item_id", image.getItemId());

			initValues.put("image", ItemImageDao.loadImageBytes(image.getId()));
			initValues.put("thumbnail_image", image.getThumbnail());
		}
		long id = saveRow(initValues, image.getId());
		image.setId(id);
		DebugLog.logVerbose(getClass(),"Image saved : "+ image);
		return id;
	}
	
	// Reads the image bytes staged in images_tmp
	public static byte[] loadImageBytes(long id) {
		// A staged row with this id must exist: on an empty result moveToFirst returns false and
		// getBlob throws.
		Cursor cursor = db.rawQuery("select image from images_tmp where _id=?",
				new String[]{""+id});
		cursor.moveToFirst();
		byte[] bytes = cursor.getBlob(cursor.getColumnIndex("image"));
		cursor.close();
		return bytes;
	}

	@Override
	public final Object mapRow(Cursor cursor) {
		// Type 1 is the only one whose thumbnail bytes are read; the full image is always left
		// null here.
		int imageType = cursor.getInt(cursor.getColumnIndex("thumbnail"));
		ItemImage image = new ItemImage(cursor.getLong(cursor
				.getColumnIndex("_id")), cursor.getLong(cursor
				.getColumnIndex("item_id")), imageType,null,imageType==1?cursor.getBlob(cursor.getColumnIndex("thumbnail_image")):null);
		DebugLog.logVerbose(getClass(),"Fetched : "+ image);
		return image;

	}

	@Override
	public final String getTableName() {
		return "images";
	}

	public final void saveTempImage(long imageId, byte[] bytes) {
		ContentValues initValues = new ContentValues();
		initValues.put("_id",imageId);
		initValues.put("image", bytes);
		// Writes to images_tmp under the caller's id; insert returns -1 when the row can't be
		// added.
		long id = db.insert(getTableName()+"_tmp", null, initValues);
		DebugLog.logVerbose(getClass(),getTableName()+":row created id="+id+" with:"+initValues);
		DebugLog.logVerbose(getClass(),"Image saved : "+ bytes);

	}



	@Override
	public final Object findById(long id) {
		whereClause = "where _id= ?";
		return super.findById(id);


	}

	@Override
	public final String getQuery() {
		return "select _id, item_id, thumbnail, thumbnail_image, image from images $pred";
	}

	public final void clearTempImages(){
		int cnt = db.delete("images_tmp", null, null);
		DebugLog.logVerbose(getClass(),"images_tmp deleted="+cnt);
	}

	public final byte[][] getImageBytes(long id){
		DebugLog.logVerbose(getClass(), "Getting image bytes...");
		// Fills $pred itself rather than setting whereClause, so a clause left by another caller
		// is neither used nor changed.
		String sql = getQuery().replace("$pred", "where _id = ?");
		// Slot 0 gets the full image and slot 1 the thumbnail bytes; either is null when its
		// column is null.
		byte[][] result = new byte[2][];
		Cursor cursor =  db.rawQuery(sql, new String[] {""+id});
		cursor.moveToFirst();
		result[0]=cursor.getBlob(cursor.getColumnIndex("image"));

		result[1] =cursor.getBlob(cursor.getColumnIndex("thumbnail_image"));
		cursor.close();
		return result;
	}
}
