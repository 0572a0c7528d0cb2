/*
 * Turns a profile JSON response into public string fields that callers read after calling
 * fetchDataOfUser. The user's own values come from the "data" object. The label, placeholder hint
 * and required-field message for each field come from the "schema" of the first entry in the
 * "form" array. The photo is copied only when the response has "memPhoto".
 */
package com.torlerex.signineasy.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileDynamicData {

	/**
	 * base64Image is assigned only when the response contains "memPhoto", so otherwise it keeps
	 * its earlier value, which is null on a new object.
	 */
	public String firstName, lastName, emailId, base64Image;
	public String labelfirstName, labellastName, labelemailId;
	public String validationMsgOfFirstName,validationMsgOfLastName;
	public String hintOfFirstName, hintOfLastName, hintOfEmail;

	/**
	 * The steps run in order and any missing key or wrong type throws a JSONException that the
	 * catch at the end absorbs. Fields assigned before the failing key keep their new values, and
	 * later ones keep their old values.
	 */
	public void fetchDataOfUser(JSONObject jsonObjectOfResponse){
		
		try{

			JSONArray forms = jsonObjectOfResponse.getJSONArray("form");
			JSONObject jsonObjectOfData = jsonObjectOfResponse.getJSONObject("data");

			firstName = jsonObjectOfData.getString("firstName");
			lastName = jsonObjectOfData.getString("lastName");
			emailId = jsonObjectOfData.getString("emailId");

			// Only index 0 is read, so an empty "form" array throws here and leaves every label
			// and hint unset.
			JSONObject objectOfSchema =  forms.getJSONObject(0); //forms data are coming from 1st level

			JSONObject jsonObjectOfSchema = objectOfSchema.getJSONObject("schema");

			JSONObject jsonObjfirstName = jsonObjectOfSchema.getJSONObject("firstName");
			JSONObject jsonObjLastName = jsonObjectOfSchema.getJSONObject("lastName");
			JSONObject jsonObjEmail = jsonObjectOfSchema.getJSONObject("emailId");

			labelfirstName = jsonObjfirstName.getString("label");
			labellastName = jsonObjLastName.getString("label");
			labelemailId = jsonObjEmail.getString("label");

			JSONObject jsonObjectOfAttrsOfFirstName =  jsonObjfirstName.getJSONObject("editorAttrs");
			validationMsgOfFirstName = jsonObjectOfAttrsOfFirstName.getString("data-required-message");
			hintOfFirstName = jsonObjectOfAttrsOfFirstName.getString("placeholder");

			JSONObject jsonObjectOfAttrsLastName =  jsonObjLastName.getJSONObject("editorAttrs");
			validationMsgOfLastName = jsonObjectOfAttrsLastName.getString("data-required-message");
			hintOfLastName = jsonObjectOfAttrsLastName.getString("placeholder");

			// The email schema is read only for its placeholder, with no required-field message.
			JSONObject jsonObjectOfAttrsEmailId =  jsonObjEmail.getJSONObject("editorAttrs");
			hintOfEmail = jsonObjectOfAttrsEmailId.getString("placeholder");
			
			if(jsonObjectOfResponse.has("memPhoto"))
				base64Image = jsonObjectOfResponse.getString("memPhoto");

		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
}
