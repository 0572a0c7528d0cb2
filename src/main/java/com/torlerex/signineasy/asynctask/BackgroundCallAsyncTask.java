/*
 * Runs one of four sign-in or profile server calls on a background thread and reports the outcome
 * to a callback on the UI thread. The constructor stores the inputs. doInBackground picks the call
 * by apiCallType and builds a JSON body from inputData1-3, the image and SharedPrefData values. It
 * sends the request through HttpUrlCalls and records the result in fields. onPostExecute then
 * hands those fields to BckGroundAsyncTaskInterface. The later calls read the member ID that a
 * successful checkSiginInMem call stores in SharedPrefData.
 */
package com.torlerex.signineasy.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvirio.saathi.R;
import com.torlerex.siginineasy.utils.Utils;
import com.torlerex.signineasy.data.UserProfileDynamicData;
import com.torlerex.signineasy.tools.HttpUrlCalls;
import com.torlerex.signineasy.tools.SharedPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundCallAsyncTask extends AsyncTask<String, Void, String> {

	private Context context;
	private String inputData1,inputData2,inputData3;
	private String base64ValOfImage;
	private String apiCallType;
	private BckGroundAsyncTaskInterface bckGroundAsyncTaskInterface = null;
	private SharedPrefData sharedPrefObjOfFragment = null;
	/**
	 * Starts false, so a null response, a JSONException, an unknown call type, or a body with
	 * neither "success" nor "error" is reported as failure, with null messages.
	 */
	private boolean apiCallStatus = false;
	private String emailID = null;
	private UserProfileDynamicData userProfileDynamicData;
	private String errorMsg = null;
	private String successMsg = null;
	private String TAG = BackgroundCallAsyncTask.class.getSimpleName();

	public BackgroundCallAsyncTask(final Context ctx, String apiCallName, String inputData1, String inputData2, String inputData3
								   ,String imageVal,BckGroundAsyncTaskInterface interfaceObj,SharedPrefData sharedPrefObj)
	{
		this.bckGroundAsyncTaskInterface = interfaceObj;
		this.context = ctx;
		sharedPrefObjOfFragment = sharedPrefObj;
		this.apiCallType = apiCallName;
		this.inputData1 = inputData1;
		this.inputData2 = inputData2;
		this.inputData3 = inputData3;
		this.base64ValOfImage = imageVal;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();


	}

	@Override
	protected String doInBackground(String... Urls) {
			// Matching ignores case, so "VERIFYSIGNIN" also selects the verify branch.
			if (apiCallType.equalsIgnoreCase("checkSiginInMem")) {

				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("firstName",inputData1);
					jsonObject.put("lastName",inputData2);
					jsonObject.put("emailId",inputData3);

					// The device ID is stored before the POST, so it is saved even if the call
					// then fails.
					sharedPrefObjOfFragment.setDeviceUUID(Utils.getUniqueID(context));
					Log.i("url==>>",sharedPrefObjOfFragment.getServerUrl()+"splan-web/signinEasy/checkSiginInMem");

					String response = HttpUrlCalls.postHttpRequestResponse(sharedPrefObjOfFragment.getServerUrl()+"splan-web/signinEasy/checkSiginInMem"
							,jsonObject,apiCallType,sharedPrefObjOfFragment,context);

					if(response != null)
					{
						// A response text exactly equal to "401" is reported as a server error,
						// using the localized server_error string.
						if(response.equals("401"))
						{
							apiCallStatus = false;
							errorMsg = context.getString(R.string.server_error);
						}
						else {

							Log.i("response==>>",""+response);
							JSONObject jsonObjectOfResponse = new JSONObject(response);
							// This is a substring test on the raw text and is checked before
							// "error". A body such as {"success":"ok","error":""} therefore counts
							// as success.
							if (response.contains("success"))
							{
								sharedPrefObjOfFragment.setMemberIdOfUser(jsonObjectOfResponse.getString("memId"));

								apiCallStatus = true;
								// On success, the callback's errorMsg argument carries the new
								// memId rather than an error text.
								errorMsg = jsonObjectOfResponse.getString("memId");

							} else if (response.contains("error")) {

								errorMsg = jsonObjectOfResponse.getString("error");
								apiCallStatus = false;
							}

						}
					}

				} catch (JSONException e) {

					// A missing key also lands here. Each branch sets apiCallStatus true only
					// after its getString calls, so the status stays false.
					e.printStackTrace();
				}
			}
				else if(apiCallType.equalsIgnoreCase("verifySignIn"))
				{

					try {

						JSONObject jsonObject = new JSONObject();
						jsonObject.put("signInVerifyCode",inputData1);
						// The email comes from SharedPrefData, not from the inputs, and memId is
						// the one stored by checkSiginInMem.
						jsonObject.put("emailId",sharedPrefObjOfFragment.getEmailId());
						jsonObject.put("memId",sharedPrefObjOfFragment.getMemberIdOfUser());

						String response = HttpUrlCalls.postHttpRequestResponse(sharedPrefObjOfFragment.getServerUrl()+"splan-web/signinEasy/verifySignIn",
								jsonObject,apiCallType,sharedPrefObjOfFragment,context);

						if(response != null)
						{
							if(response.equals("401"))
							{
								apiCallStatus = false;
								errorMsg = context.getString(R.string.server_error);

							}
							else {
								JSONObject jsonObjectOfResponse = new JSONObject(response);
								if (response.contains("success")) {
									// The QR code is saved before qrCodeImage is read. If that key
									// is missing, the code stays stored while the status stays
									// false.
									sharedPrefObjOfFragment.setQRCode(jsonObjectOfResponse.getString("qrCode"));
									sharedPrefObjOfFragment.setQRImage(jsonObjectOfResponse.getString("qrCodeImage"));
									apiCallStatus = true;
								} else if (response.contains("error")) {

									errorMsg = jsonObjectOfResponse.getString("error");
									apiCallStatus = false;
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				else if(apiCallType.equalsIgnoreCase("memberProfile"))
				{
					try {
						// This GET path ends with the stored member ID followed by "/7".
						String response = HttpUrlCalls.getHttpRequestResponseString(sharedPrefObjOfFragment.getServerUrl()
								+"splan-web/signinEasy/memberProfile/"+sharedPrefObjOfFragment.getMemberIdOfUser()
								+"/7","memberProfile",sharedPrefObjOfFragment,context);

						if(response != null)
						{
							if(response.equals("401"))
							{
								apiCallStatus = false;
								errorMsg = context.getString(R.string.server_error);
								Log.i(TAG,"errorMsg"+errorMsg);
							}
							else
							{
								// No success or error check is made here. Any parseable body other
								// than "401" is handed to UserProfileDynamicData and counts as
								// success.
								JSONObject jsonObjectOfResponse = new JSONObject(response);

								userProfileDynamicData = new UserProfileDynamicData();
								userProfileDynamicData.fetchDataOfUser(jsonObjectOfResponse);

								apiCallStatus = true;
							}
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

				else if(apiCallType.equalsIgnoreCase("updateMemberProfile"))
				{
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("firstName",inputData1);
						jsonObject.put("lastName",inputData2);
						jsonObject.put("emailId",inputData3);
						jsonObject.put("memId",sharedPrefObjOfFragment.getMemberIdOfUser());
						// The image is sent as the base64 text passed to the constructor.
						jsonObject.put("memPhoto",base64ValOfImage);

						String response = HttpUrlCalls.postHttpRequestResponse(sharedPrefObjOfFragment.getServerUrl()+
								"splan-web/signinEasy/updateMemberProfile/"+sharedPrefObjOfFragment.getMemberIdOfUser()+"/7",
								jsonObject,apiCallType,sharedPrefObjOfFragment,context);

						if(response != null)
						{
							if(response.equals("401"))
							{
								apiCallStatus = false;
								errorMsg = context.getString(R.string.server_error);
							}
							else {
								JSONObject jsonObjectOfResponse = new JSONObject(response);
								if (response.contains("success")) {
									successMsg = jsonObjectOfResponse.getString("success");
									apiCallStatus = true;
								} else if (response.contains("error")) {

									errorMsg = jsonObjectOfResponse.getString("error");
									apiCallStatus = false;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}


		// The result is always null. The outcome reaches onPostExecute through the fields set
		// above.
		return null;
	}



	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		// This runs on the UI thread after doInBackground. userProfileDynamicData stays null
		// unless the memberProfile branch parsed a response.
		bckGroundAsyncTaskInterface.callBackMethodOfBckGroundAsyncTask(context,apiCallStatus,apiCallType,successMsg,errorMsg,userProfileDynamicData);

	}


	/**
	 * The caller implements this to receive the status, the call type, the messages and any
	 * profile data.
	 */
	public interface BckGroundAsyncTaskInterface{
		public void callBackMethodOfBckGroundAsyncTask(Context ctx, boolean apiStatus,String apiCallName,String successMsg,
													   String ErrorMsg,UserProfileDynamicData userProfileData);
	}

}
