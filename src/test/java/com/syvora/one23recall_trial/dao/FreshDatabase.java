package com.syvora.one23recall_trial.dao;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test set-up. The DAOs keep one static connection, which outlives a Robolectric test: forgetting it makes the next
 * DAO call open (and copy from the assets) the new test's own database. The other programs the app hands work to are
 * fed here too.
 */
public final class FreshDatabase {

	public static void forget() {
		if (BaseDao.db != null)
			BaseDao.db.close();
		BaseDao.db = null;
		ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
	}

	/** forget(), background tasks run in place, and a plain activity to start the screens from. */
	public static Activity host() {
		forget();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The geocoder is another program's service: it answers with the addresses the test puts here. */
	@Implements(Geocoder.class)
	public static class FedGeocoder {
		public static List<Address> answer = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			return answer;
		}
	}

	/** The system's media scanner, which the host lacks: a target-10 app's file Uri is passed through it. */
	public static class MediaScanner extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
