package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

public class ProfileTest extends AppTestBase {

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

		pickBirthDate(profile, year - 5);
		assertTrue(ShadowToast.showedToast("Birthdate must be 15 year less than current date"));

		pickBirthDate(profile, year - 30);
		assertEquals("1/1/" + (year - 30), text(profile, R.id.lbl_date_of_birth));
	}

	@Test
	public void aPhotoFromTheGalleryIsCroppedAndShownRound() {
		ActivityEditUserProfile profile = open(ActivityEditUserProfile.class);
		clickText(profile, "Gallery");
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		File photo = new File(app.getCacheDir(), "photo.jpg");
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());

		Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) profile.findViewById(R.id.img_profile_pic)).getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		assertEquals(200, shown.getHeight());
	}

	@Test
	public void submitAndSkipOpenHome() {
		ActivityEditUserProfile profile = open(ActivityEditUserProfile.class);
		click(profile, R.id.btn_submit);
		assertEquals(ActivityHome.class.getName(), nextStarted());
		clickText(profile, "Skip");
		assertEquals(ActivityHome.class.getName(), nextStarted());
	}

	@Test
	public void documentsListShowsItsFourEntries() {
		ServicesFragment documents = open(ServicesFragment.class);
		assertEquals("My Documents", text(documents, R.id.tvheaderTitle));
		assertEquals(4, rows(documents, R.id.listview));
	}
}
