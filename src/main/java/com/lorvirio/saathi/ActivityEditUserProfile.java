/*
 * Lets the user edit a profile screen: choose a picture, pick a birth date, and move on to the
 * home screen. A picture comes from the camera or the gallery, and its file is kept in photoFile.
 * It then goes to an activity answering the crop action, and the returned bitmap is scaled into
 * the rounded image view. onActivityResult links these steps by request code. The birth date is
 * checked against an age range and shown in lblDOB, which the picker reads back later to preselect
 * the date. A chain of checks covers mobile number, address, landline, company and designation in
 * that order, and toasts the first problem.
 */
package com.lorvirio.saathi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.torlerex.siginineasy.utils.RoundedImageView;
import com.torlerex.signineasy.image_loader.ImUtils;
import com.torlerex.signineasy.image_loader.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditUserProfile extends CC_BaseActivity {

	private EditText edtName, edtAdd1, edtLastName,
			edtMobileNo, edtCompanyName, edtDesignation, edtLandline,edtOcity;
	ImageLoader imLoader;
	TextView tvEmail;
	private TextView tvGenger;
	private RadioGroup rdoGrpGender;
	private RadioButton rdoMale, rdoFeMale, rdoOther1;
	Button butSubmit;
	LinearLayout llDob;

	private TextView lblDOB;

	/**
	 * Parses the text shown in lblDOB when the date picker opens, matching the dd/MM/yyyy text the
	 * picker's listener writes.
	 */
	private SimpleDateFormat mFmt1 = new SimpleDateFormat("dd/MM/yyyy",
			Locale.getDefault());
	private SimpleDateFormat mFmt2 = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());

	


	private RoundedImageView imgProfilePic;

	/**
	 * Last cropped bitmap, read back from the crop result either through a URI or from the "data"
	 * extra.
	 */
	private Bitmap thePic;

	/**
	 * Shared by the picture flow: the camera writes into it, a gallery pick points it at the
	 * chosen image, and launchCropping reads it, so it must be set before cropping starts.
	 */
	private File photoFile = null;
	LinearLayout llGender, llMarital;

	Handler handler = new Handler();
    Context mContext;
    /**
     * Flags polled by scheduleSendLocation; the submit button leaves its waiting text only once
     * fIndustry and fWork both equal 1.
     */
    int  fCountry = 0, fCity = 0, fIndustry = 0, fWork = 0;

	String  cityName = "", cityId = "", countryName = "",
			countryCode12 = "", countryId = "";
    String  stateName = "",stateId="";

	/**
	 * Becomes 1 after a cropped picture is displayed; onCreate resets it to 0.
	 */
	int isPic = 0;

	/**
	 * Kept in a field so the dialog's own button handlers can dismiss it; it is assigned at
	 * creation, before any button can be pressed.
	 */
	AlertDialog alertDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_account);
		mContext=this;
        
		// Header setup: hides the home and back icons and shows the profile title.
		ImageView imgHome=(ImageView)findViewById(R.id.img_home);
		TextView tvHeader=(TextView)findViewById(R.id.tvheaderTitle);
		 ImageView img_back=(ImageView)findViewById(R.id.img_back);
		 img_back.setVisibility(View.GONE);

         imgHome.setVisibility(View.GONE);
		 tvHeader.setText(""+getResources().getString(R.string.lbl_profile));
		isPic = 0;
		

		imgProfilePic = (RoundedImageView) findViewById(R.id.img_profile_pic);
		
		tvEmail = (TextView) findViewById(R.id.tv_email);
		
		imLoader = new ImageLoader(getApplicationContext(), this);
		
		edtName = (EditText) findViewById(R.id.edt_name);
		edtLastName = (EditText) findViewById(R.id.edt_lname);
		edtAdd1 = (EditText) findViewById(R.id.edt_add1);
		edtMobileNo = (EditText) findViewById(R.id.edt_mobile_no);
		edtCompanyName = (EditText) findViewById(R.id.edt_company);
		edtDesignation = (EditText) findViewById(R.id.edt_designation);
		
		lblDOB = (TextView) findViewById(R.id.lbl_date_of_birth);

		rdoGrpGender = (RadioGroup) findViewById(R.id.rdo_gender_group);
		rdoMale = (RadioButton) findViewById(R.id.rdo_male);
		rdoFeMale = (RadioButton) findViewById(R.id.rdo_female);
		rdoOther1 = (RadioButton) findViewById(R.id.rdo_other);


		butSubmit = (Button) findViewById(R.id.btn_submit);
		
		llGender = (LinearLayout) findViewById(R.id.ll_gender1);
		llDob = (LinearLayout) findViewById(R.id.lldob_holder);
		
		tvGenger = (TextView) findViewById(R.id.tv_gender1);
		
		ImageView imagePic=(ImageView) findViewById(R.id.imagePic);
		
		imagePic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						ActivityEditUserProfile.this);
				alertDialogBuilder.setMessage("Take a picture by");
				alertDialogBuilder.setCancelable(true);
				// Gallery choice starts an image pick from external media under request code 2.
				alertDialogBuilder.setPositiveButton("Gallary",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								alertDialog.dismiss();
								
								Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(i, 2);
							}
						});

				// Camera choice proceeds only when some activity can handle image capture, then
				// creates the target file first.
				alertDialogBuilder.setNegativeButton("Camera",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent takePictureIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// Ensure that there's a camera activity to handle the intent
										if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
									// Create the File where the photo should go
									
									    try {
								            photoFile = ImUtils.createImageFile();
								        } catch (Exception ex) {
								            // Error occurred while creating the File
								        }
								        // Continue only if the File was successfully created
								        if (photoFile != null) {
								        	// EXTRA_OUTPUT makes the photo land in photoFile,
								        	// which the request-1 result branch then crops.
								            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								                    Uri.fromFile(photoFile));
								            startActivityForResult(takePictureIntent,1);
								        }
								    }

									// Dismissed whether or not the camera was started, so the
									// dialog also closes when no camera app exists or the file
									// could not be made.
									alertDialog.dismiss();

							}
						});
				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
		
		lblDOB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchDatePicker();
			}
		});



		rdoGrpGender
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
					}
				});

	}

	
	@Override
	protected void onResume() {

		
		super.onResume();		

	}

	@Override
	protected void onPause() {
		
		super.onPause();
		Log.i("pic---", "onPause");
	}
	
	@Override
	  protected void onSaveInstanceState(Bundle outState) {
	    // Adds one fixed entry before the superclass writes its state, so the outgoing bundle
	    // always holds at least this key.
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
	        "WORKAROUND_FOR_BUG_19917_VALUE");
	    super.onSaveInstanceState(outState);
	  }


	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}



	// Request codes: 1 = camera, 2 = gallery, 3 = crop
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data) ;
		Log.i("resultCode---",resultCode+"");
		Log.i("requestCode---",requestCode+"");
		
		// Request code 0 is only logged; it matches none of the branches below.
		if (requestCode == 0) {
			Log.i("requestCode", "RESULT_CANCELED");
		}
		
		// Any non-OK result falls to the else branch below. There a camera request still goes on
		// to cropping when the camera wrote into photoFile.
		if (resultCode == RESULT_OK) {
			
			if(requestCode == 2)
			{
				if ( null != data ) { // checking empty selection
					Log.i("pic---", "data " + data.toString());

					Uri pickedImage = data.getData();
					// A string form containing "file:" is resolved by querying the URI with no
					// projection. When the resolver returns no cursor, the URI's own path is used;
					// otherwise the DATA column of the first row is.
					if (data.toString().contains("file:")) {
						// consider data as filename directly
						Cursor cursor = getContentResolver().query(pickedImage, null, null, null, null);
						String imagePath;
						if (cursor == null) {
							// No provider row, use the URI path
							imagePath = pickedImage.getPath();
						} else {
							cursor.moveToFirst();
							int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							imagePath = cursor.getString(idx);
							cursor.close();
						}
						photoFile = new File(imagePath);
						Log.i("pic---", "photoFile " + photoFile);

						if (photoFile != null) {
							launchCropping();
						}
					} else {

					// Content URIs: ask the provider for the DATA column only and take the first
					// row's value as the file path.
					String[] filePath={MediaStore.Images.Media.DATA};
					Log.i("pic---", "gallery");
					Cursor cursor=getContentResolver().query(pickedImage, filePath, null, null, null);
					String imagePath=null;
					if (cursor != null) {
						int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							imagePath=cursor.getString(column_index);
						}
						cursor.close();
					}
					Log.i("pic---", "path " + imagePath);
				
					// Without a path there is no file to crop, so the pick stops here.
					if (imagePath != null) {
						photoFile = new File(imagePath);
						Log.i("pic---", "photoFile " + photoFile);
						launchCropping();
					}
					}
				}
			}else if (requestCode == 1) {

				// On camera success photoFile already names the file passed as EXTRA_OUTPUT, so it
				// goes straight to cropping.
				if (photoFile != null) {
					Log.i("pic---", "cam");
					launchCropping();
				}

			} else if (requestCode == 3) {
				Log.i("pic---", "incrop" + data.toString());
				
				// A string form containing ":" is taken as carrying a URI, and the image is loaded
				// through the content resolver. Any exception during loading is printed, and the
				// previous picture and isPic stay as they were.
				if (data.toString().contains(":")) {
					Log.i("pic---", "data " + data.toString());
					Uri pickedImage = data.getData();
					try {
						thePic = MediaStore.Images.Media.getBitmap(
								getContentResolver(), pickedImage);
						imgProfilePic.setVisibility(View.VISIBLE);
						// Displays the result of ImUtils.getScaledBitmap called with 200, not the
						// full bitmap.
						imgProfilePic.setImageBitmap(ImUtils.getScaledBitmap(
								thePic, 200));
						isPic = 1;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {

					// Otherwise the bitmap comes back inline in the "data" extra, which
					// launchCropping asks for with return-data true.
					thePic = data.getExtras().getParcelable("data");
					imgProfilePic.setVisibility(View.VISIBLE);
					imgProfilePic.setImageBitmap(ImUtils.getScaledBitmap(
							thePic, 200));
					isPic = 1;
				}

			}
		} else {
			Log.i("pic---", "else");
			if (requestCode == 1) {

				if (photoFile != null && photoFile.length() > 0) {
					Log.i("pic---", "cam");
					launchCropping();
				}

			}
		}

	}


	/**
	 * Same camera path as the dialog's Camera button, but reached from a view click. Nothing
	 * happens when no activity handles image capture.
	 */
	public void clickCamera(View v) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
				if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			
			    try {
		            photoFile = ImUtils.createImageFile();
		        } catch (Exception ex) {
		            // Error occurred while creating the File
		        }
		        if (photoFile != null) {
		            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		                    Uri.fromFile(photoFile));
		            startActivityForResult(takePictureIntent,1);
		        }
		    }
	}

	/**
	 * Starts a gallery pick with request code 2, handled in onActivityResult like the dialog's
	 * gallery choice.
	 */
	public void clickGallery(View v) {
		Intent i = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, 2);
	
	}


	/**
	 * Asks for a square crop of photoFile: aspect 1:1 and 256 by 256 output, with return-data true
	 * so the result may come back as a bitmap extra. The result arrives under request code 3.
	 */
	private void launchCropping() {

		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(Uri.fromFile(photoFile), "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 256);
		cropIntent.putExtra("outputY", 256);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 3);
	}


	/**
	 * Shows "Wait..." and checks every 1000 ms. When fIndustry and fWork are both 1, it restores
	 * "Submit" and removes all callbacks and messages on the handler. Otherwise it reposts itself
	 * for another second.
	 */
	public void scheduleSendLocation() {
		butSubmit.setText("Wait...");
		handler.postDelayed(new Runnable() {
			public void run() {
				{
					if ( fIndustry == 1

					&& fWork == 1) {
						butSubmit.setText("Submit");
						Log.i("in async scheduleSendLocation",
								"counter==stop====>");
						handler.removeCallbacksAndMessages(null);
					} else {
						butSubmit.setText("Wait...");
						handler.postDelayed(this, 1000);
					}
				}
			}
		}, 1000);
		
	}

	


	/**
	 * Returns the Volley cache entry for url, decoded as UTF-8 and parsed as JSON, or null. A
	 * cache miss also invalidates that url's entry. A decoding or JSON error is printed and
	 * likewise gives null.
	 */
	private JSONObject getCachedJsonObject(String url) {

		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);

		if (entry != null) {
			try {
				String data = new String(entry.data, "UTF-8");

				return new JSONObject(data);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			invalidateVollyCache(url);
		}
		return null;
	}


	/**
	 * Builds the birth-date picker. The chosen date must be before now, and its year must lie
	 * between the current year minus 100 and minus 15 inclusive. Otherwise the label resets to
	 * "Day/Month/Year" and a toast explains why.
	 */
	private void launchDatePicker() {
		XPDatePickerDialog mDatePicker = new XPDatePickerDialog(
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker datePicker, int selectedYear,
										  int selectedMonth, int selectedDay) {

						SimpleDateFormat dtf1 = new SimpleDateFormat("d-M-yyyy", Locale.getDefault());
						SimpleDateFormat dtf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

						Date date1= null;
						try {
							// selectedMonth is zero-based, hence the +1: day 5, month index 2 and
							// year Y give "5-3-Y", later shown as "05/03/Y".
							date1 = dtf1.parse(""+selectedDay+"-"+(selectedMonth+1)+"-"+selectedYear);
							Date todayDate=new Date(System.currentTimeMillis());
							if(date1.before(todayDate)){

								final Calendar c = Calendar.getInstance();
								int cur_mYear = c.get(Calendar.YEAR);

								int chk_year1=cur_mYear-15;
								Log.i("year after substracting 18... ",""+chk_year1);
								int chk_year2=cur_mYear-100;
								Log.i("year after substracting 100... ",""+chk_year2);

								// With current year Y, the years Y-15 and Y-100 pass, while Y-14
								// and Y-101 fail. Only years are compared, so the day and month do
								// not affect this check.
								if(selectedYear>chk_year1 || selectedYear<chk_year2){
									lblDOB.setText("Day/Month/Year");
									Toast.makeText(getBaseContext(),
											"Birthdate must be 15 year less than current date", Toast.LENGTH_SHORT).show();

								}else {
									lblDOB.setText(dtf2.format(date1));
								}
							}else {
								lblDOB
										.setText("Day/Month/Year");
								Toast.makeText(getBaseContext(),
										"Birthdate must be less than current date", Toast.LENGTH_SHORT).show();

							}
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				}

		);
		// Preselect the date already shown in the label
		if (!lblDOB.getText().toString().startsWith("DD")) {
			// Text that does not parse as dd/MM/yyyy, such as "Day/Month/Year", throws
			// ParseException. It is caught, so the picker opens on its default date.
			try {
				Date dob = mFmt1.parse(lblDOB.getText().toString());
				Calendar cal = Calendar.getInstance();
				cal.setTime(dob);
				mDatePicker.setDialogDate(cal.get(Calendar.DAY_OF_MONTH),
						cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		mDatePicker.show(getSupportFragmentManager(), "dob");
	}

	/**
	 * Marks the cached entry for mUrl fully expired (second argument true) instead of removing it.
	 */
	private void invalidateVollyCache(String mUrl) {
		AppController.getInstance().getRequestQueue().getCache()
				.invalidate(mUrl, true);
	}
	
	
	
	
	
	
	/**
	 * Goes to ActivityHome through the base class's startActivityAndKeep; no field is checked or
	 * sent here.
	 */
	public void clickSubmitProfile(View v){

		startActivityAndKeep(ActivityHome.class);
   	}
	
	

	
	
	
	
	private void passToValidation() {

	}

	/**
	 * Landline is optional, and an empty field goes straight to passToValidation. A filled one
	 * must be 5 to 15 characters inclusive, and then company name and designation become required.
	 * Example: "1234" has 4 characters, so the length message is toasted. Any exception is
	 * printed.
	 */
	private void passToLandline() {
		try {
			if(edtLandline.getText().toString().length() !=0){

			if(edtLandline.getText().toString().length()>=5 && edtLandline.getText().toString().length()<=15){

			if(edtCompanyName.getText().toString().length()!=0){
			if(edtDesignation.getText().toString().length()!=0){
			passToValidation();
			}else{
			justToast("Please enter designation");
			}
			}else{
			justToast("Please enter company name");
			}
			}else{
			justToast("Landline number should be 5-15 digit");
			}
			}else{
			passToValidation();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * First step of the check chain: mobile number present, 10 to 12 characters, then Address 1
	 * present, then passToLandline. Each failure toasts its own message and stops the chain.
	 */
	private void passToMobile() {
		try {
			if(edtMobileNo.getText().toString().length()!=0){
			    if(isValidMobile(edtMobileNo.getText().toString())){

						if(edtAdd1.getText().toString().length()!=0){
							 passToLandline();
						}else{
						   justToast("Please enter Address 1");
						}
				}else{
					justToast("Mobile number should be 10-12 digit");
			}
		}else{
			justToast("Please enter Mobile Number");
		}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Counts characters only, inclusive at both ends: 9 fails, 10 and 12 pass, 13 fails.
	 */
	private boolean isValidMobile(String string) {
		if(string.length()>=10 && string.length()<=12){
			return true;
		}else{
			return false;
		}
	}
	
	
	
	/**
	 * Leaves the form for ActivityHome the same way clickSubmitProfile does.
	 */
	public void clickSkip(View v){
		startActivityAndKeep(ActivityHome.class);
		
	}
	
}
