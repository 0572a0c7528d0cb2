/*
 * A header bar fragment with a back arrow and an options icon that opens a popup menu. Every
 * navigation tap is reported to the host activity as a target screen name through
 * HeaderFragmentInterface.onCallBackToSplashScreen. The host must implement that interface and
 * must pass a "screenName" argument, which decides whether the back arrow shows and where it
 * leads. One onClick handles both the header icons and the popup entries, and it closes any open
 * popup first.
 */
package com.lorvirio.saathi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class HeaderFragment extends Fragment implements View.OnClickListener{

	private TextView tvMore, tvVisitHistory, tvEditProfile, tvCreateProfile,tvSettingsSmall ;
	private ImageView backArrow, optionsIcon;
	private Context context;
	private Activity activity;
	private HeaderFragmentInterface headerFragmentInterface;
	private  PopupWindow popupWindow;
	private boolean flag, isShow= false;
	private String screenFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		activity = getActivity();
		// The cast throws ClassCastException if the host activity does not implement
		// HeaderFragmentInterface.
		headerFragmentInterface = (HeaderFragmentInterface)activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.easy_header_view, container, false);
		backArrow = (ImageView) view.findViewById(R.id.backArrow);
		backArrow.setOnClickListener(this);
		optionsIcon = (ImageView) view.findViewById(R.id.optionsIcon);
		optionsIcon.setOnClickListener(this);
		// The arguments bundle must be present and hold "screenName". A null value would fail at
		// the equalsIgnoreCase calls here and in onClick.
		screenFlag = getArguments().getString("screenName");
		// flag is never assigned in this class, so this block always runs.
		if(!flag){
			optionsIcon.setVisibility(View.VISIBLE);
			if(screenFlag.equalsIgnoreCase("welcomeScreen")){
				backArrow.setVisibility(View.INVISIBLE);
			}else{
				backArrow.setVisibility(View.VISIBLE);
			}
		}
		isShow = getArguments().getBoolean("isShow");

		return view;
	}
	@Override
	public void onClick(View v) {

		// The popup is closed before the id is handled, so choosing a menu entry both dismisses
		// the menu and navigates.
		dismissPopup();
		switch (v.getId()) {
		case R.id.backArrow:
			// Back goes from employeeScreen to visitorSignIn and from profileScreen to nda. Both
			// visitorHistory and moreScreen go back to welcomeScreen, and any other screen name
			// does nothing.
			if(screenFlag.equalsIgnoreCase("employeeScreen")){
				headerFragmentInterface.onCallBackToSplashScreen("visitorSignIn");
			}else if(screenFlag.equalsIgnoreCase("profileScreen")){
				headerFragmentInterface.onCallBackToSplashScreen("nda");
			}else if(screenFlag.equalsIgnoreCase("visitorHistory")){
				headerFragmentInterface.onCallBackToSplashScreen("welcomeScreen");
			}else if(screenFlag.equalsIgnoreCase("moreScreen")){
				headerFragmentInterface.onCallBackToSplashScreen("welcomeScreen");
			}
			break;
		case R.id.optionsIcon:
			showPopUp();

			break;
		// These ids arrive here only because showPopUp registers this fragment as each popup
		// entry's listener. The tvCreateProfile and tvSettingsSmall ids fall through to default.
		case R.id.tvEditProfile:
			headerFragmentInterface.onCallBackToSplashScreen("profileScreen");
			break;
		case R.id.tvVisitHistory:
			headerFragmentInterface.onCallBackToSplashScreen("visitorHistory");
			break;
		case R.id.tvMore:
			headerFragmentInterface.onCallBackToSplashScreen("moreScreen");
			break;

		default:
			break;
		}

	}
	/**
	 * A fresh layout and window are built on each call, sized 180 by 220 dp and converted to
	 * pixels. At density 2.0, for example, the window is 360 by 440 px and sits 30 px in from the
	 * top-right corner.
	 */
	public void showPopUp() {

		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.options_popup, null);
		tvMore = (TextView) layout.findViewById(R.id.tvMore);
		tvMore.setOnClickListener(this);
		tvVisitHistory = (TextView) layout.findViewById(R.id.tvVisitHistory);
		tvVisitHistory.setOnClickListener(this);
		tvEditProfile = (TextView) layout.findViewById(R.id.tvEditProfile);
		tvEditProfile.setOnClickListener(this);
		tvCreateProfile = (TextView) layout.findViewById(R.id.tvCreateProfile);
		tvCreateProfile.setOnClickListener(this);
		tvSettingsSmall = (TextView) layout.findViewById(R.id.tvSettingsSmall);
		tvSettingsSmall.setOnClickListener(this);

		// Creating the PopupWindow
		double density = getResources().getDisplayMetrics().density;
		int mywidth = (int)(180.0 * density);
		int activityLayoutHeight = (int)(220.0 * density);
		popupWindow = new PopupWindow(layout, mywidth, activityLayoutHeight, true);

		int xOffSet = (int) (15.0 * density);
		int yOffSet = (int) (15.0 * density);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// A background drawable is set so that touches outside the window, enabled just below, can
		// close the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT, xOffSet, yOffSet);

	}

	/**
	 * Safe to call before any popup exists, because the null check skips the dismiss.
	 */
	private void dismissPopup(){
		if(popupWindow!=null){
			if(popupWindow.isShowing()==true)
				popupWindow.dismiss();
		}
	}
	public interface HeaderFragmentInterface{
		public void onCallBackToSplashScreen(String screenName);
	}
}
