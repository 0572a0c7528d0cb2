/*
 * Exercises ActivityEditUserProfile: the birth date check, the gallery-and-crop and camera flows
 * for the photo, and the two exits to home; it also checks the documents list. Started intents are
 * read from the application shadow, and results are fed back with receiveResult. This way each
 * step of a photo flow is checked as an intent, with no real camera, gallery or crop activity
 * running.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

public class ProfileTest extends AppTestBase {

	/**
	 * Picks the first of January of the given year and confirms, leaving acceptance to the
	 * activity's own date check.
	 */
	private void pickBirthDate(ActivityEditUserProfile profile, int year) {
		click(profile, R.id.lbl_date_of_birth);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, 0, 1);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void birthDatePickerRefusesADateLessThan15YearsBack() {
		ActivityEditUserProfile profile = open(ActivityEditUserProfile.class);
		assertEquals("Profile", text(profile, R.id.tvheaderTitle));
		int year = Calendar.getInstance().get(Calendar.YEAR);

		// Five years back is under the 15-year minimum, so a toast is shown and the label keeps
		// its placeholder.
		pickBirthDate(profile, year - 5);
		assertTrue(ShadowToast.showedToast("Birthdate must be 15 year less than current date"));
		assertEquals("Day/Month/Year", text(profile, R.id.lbl_date_of_birth));

		// Thirty years back is accepted and shown day first, separated by slashes.
		pickBirthDate(profile, year - 30);
		assertEquals("01/01/" + (year - 30), text(profile, R.id.lbl_date_of_birth));
	}

	@Test
	public void aPhotoFromTheGalleryIsCroppedAndShownRound() {
		ActivityEditUserProfile profile = open(ActivityEditUserProfile.class);
		clickText(profile, "Gallery");
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// Only the file's URI matters: it is passed in the gallery result and must come back as
		// the crop input.
		File photo = new File(app.getCacheDir(), "photo.jpg");
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());

		Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap in the "data" extra. A 256 by 256 image is shown as a
		// 200 by 200 bitmap, so the view receives a resized bitmap rather than the one passed in.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) profile.findViewById(R.id.img_profile_pic)).getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		assertEquals(200, shown.getHeight());
	}

	/** The media store as far as the camera intent and a gallery pick ask it: it knows no file. */
	public static class EmptyMediaStore extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * call returns an empty bundle and query a null cursor, so a lookup of any media item
		 * yields no data.
		 */
		public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void aCameraOrGalleryResultWithoutAPictureStartsNoCropping() {
		// Registers the stub under the media store authority before the activity opens, so every
		// media store request in this test reaches it.
		Robolectric.setupContentProvider(EmptyMediaStore.class, MediaStore.AUTHORITY);
		ActivityEditUserProfile profile = open(ActivityEditUserProfile.class);
		// Registers an activity for the capture action so the intent resolves. The intent the
		// screen starts still names no component.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "org.example.camera";
		camera.activityInfo.name = "org.example.camera.Capture";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		clickText(profile, "Camera");
		Intent capture = shadowOf(app).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertNull(capture.getComponent());
		// A cancelled capture with no data starts nothing further.
		shadowOf(profile).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(app).getNextStartedActivity());

		clickText(profile, "Gallery");
		Intent pick = shadowOf(app).getNextStartedActivity();
		// A gallery result pointing at a media item the stub store cannot find also starts no
		// crop.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void submitAndSkipOpenHome() {
		ActivityEditUserProfile profile = open(ActivityEditUserProfile.class);
		// Both submit and the Skip text start ActivityHome, with no field filled.
		click(profile, R.id.btn_submit);
		assertEquals(ActivityHome.class.getName(), nextStarted());
		clickText(profile, "Skip");
		assertEquals(ActivityHome.class.getName(), nextStarted());
	}

	@Test
	public void documentsListShowsItsFourEntries() {
		// ServicesFragment is opened as an activity. Its list has four fixed entries.
		ServicesFragment documents = open(ServicesFragment.class);
		assertEquals("My Documents", text(documents, R.id.tvheaderTitle));
		assertEquals(4, rows(documents, R.id.listview));
		assertEquals("Nasik", text(row(documents, R.id.listview, 1), R.id.tvtabname));
	}
}
