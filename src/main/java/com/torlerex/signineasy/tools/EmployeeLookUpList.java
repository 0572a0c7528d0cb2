/*
 * Shows a full-screen, single-choice list dialog with a search box and a cancel button, and
 * reports taps through its own OnClickListener. Callers must call setSingleChoiceItems before
 * show, and show does nothing while the data vector is null. show inflates the layout, builds an
 * EmpLookUpDialogForSelection and a FilterListAdapter over the data, and wires the click, scroll
 * and text handlers. The item-click handler and getView share selObj and the vector of inflated
 * rows, so the check mark follows the last tapped object even when rows are redrawn.
 */
package com.torlerex.signineasy.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirio.saathi.R;
import com.torlerex.signineasy.data.EmpLookup;

import java.util.Vector;

public class EmployeeLookUpList implements View.OnClickListener{
    public interface OnClickListener {
        /**
         * Receives this list, the tapped row's tag object and clickEventOfRecords, which the tap
         * handler has just set to false.
         */
        public abstract void onClick(EmployeeLookUpList countryLookUp, Object selCountry, Boolean isOpenLink);
        public abstract void onClick(EmployeeLookUpList countryLookUp, Boolean isScrollUp, Boolean isOpenLink);
    }

    private Context context;
    private String title;
    private Button btnCancel;
    private EmpLookUpDialogForSelection customDialog;
    private TextView tvLinkOfRecords, tvPreviousOfRecords, tvNoSearchFound;
    private LinearLayout linkLayoutRecords;

    private ListView listView;
    private EditText etSearchTxt;
    private Vector<Object> vecData;
    private OnClickListener listener;
    private Object selObj;
    private boolean showHeader;
    private FilterListAdapter filterListAdapter; 
    private boolean isCancellable;

    /**
     * totalCount is read only by the scroll logging.
     */
    private int totalCount, incrementVal;
    private boolean isShowAsSelected;
    /**
     * Holds every row view getView has inflated since the last show. Recycled rows are not added
     * again, so each distinct row view appears once.
     */
    private Vector<View> vector;
    private boolean clickEventOfRecords = false, previousClickRecordFlag = false;
    private boolean userScrolled = false;

    public EmployeeLookUpList(Context context, String title, boolean isCancellable, int cntOfRecords, int incrementVal) {
        this.context = context;
        this.title = title;
        this.isCancellable = isCancellable;
        this.totalCount = cntOfRecords;
        this.incrementVal = incrementVal;
    }

    /**
     * The unchecked cast throws ClassCastException for anything that is not a Vector. A null
     * selObj is replaced by a fresh Object, which by identity matches no listed row, so no row
     * starts checked.
     */
    public void setSingleChoiceItems(Object vecData, Object selObj, OnClickListener listener) {
        this.vecData = (Vector<Object>) vecData;
        this.selObj = selObj;
        this.listener = listener;
        this.showHeader = false;

        if (selObj == null)
            this.selObj = new Object();
    }

    /**
     * Same as the three-argument form, except that the caller sets showHeader.
     */
    public void setSingleChoiceItems(Object vecData, Object selObj, OnClickListener listener, boolean showHeader) {
        this.vecData = (Vector<Object>) vecData;
        this.selObj = selObj;
        this.listener = listener;
        this.showHeader = showHeader;

        if (selObj == null)
            this.selObj = new Object();
    }

    /**
     * Each call builds a new dialog, adapter and row vector, so nothing carries over from an
     * earlier show except selObj.
     */
    public void show() {
        if (vecData != null) {
            vector = new Vector<View>();

            if (clickEventOfRecords){
                filterListAdapter.refresh(vecData);
                tvLinkOfRecords.setVisibility(View.GONE);
            }

            View mView =  LayoutInflater.from(context).inflate(R.layout.emp_lookup_dialog, null);
            
            // Dialog takes the full width and the display height
        	final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			@SuppressWarnings("deprecation")
            final int width = display.getWidth();
			
			@SuppressWarnings("deprecation")
            final int height = display.getHeight();

			
			// Passing isCancellable lets the back button close the dialog only when the list was
			// built with true.
			customDialog = new EmpLookUpDialogForSelection(context, mView, ViewGroup.LayoutParams.MATCH_PARENT, height, isCancellable);
            
            linkLayoutRecords = (LinearLayout) mView.findViewById(R.id.linkLayoutRecords);
            etSearchTxt     = (EditText) mView.findViewById(R.id.etSearchTxt);
            listView        = (ListView) mView.findViewById(R.id.lvSelectCountry);
            listView.setVerticalScrollBarEnabled(false);
            listView.setSmoothScrollbarEnabled(true);
            
        	filterListAdapter = new FilterListAdapter(vecData);
			listView.setAdapter(filterListAdapter);
        		
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								
							// All inflated rows are cleared, not only the previous one, because
							// the old selection may sit in any of them, including rows now off
							// screen.
							for (int i = 0; i < vector.size(); i++) {
								View vectorCell = vector.get(i);
								ImageView ivSelected = (ImageView) vectorCell.findViewById(R.id.ivSelected);
								ivSelected.setBackgroundResource(R.drawable.icon_empty);
							}
							
							ImageView ivSelected = (ImageView) view.findViewById(R.id.ivSelected);
							// Only this view is marked; when ListView reuses it, getView sets its
							// icon again from selObj.
							ivSelected.setBackgroundResource(R.drawable.icon_emp_check);
							
							isShowAsSelected = true;
							// The tag is the object getView put on this row, so later redraws find
							// it equal to selObj and keep the mark.
							selObj = view.getTag();
							clickEventOfRecords = false;

                            listener.onClick(EmployeeLookUpList.this, view.getTag(), clickEventOfRecords);
						}
					});
                    
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                Log.d("firstVisibleItem", "firstVisibleItem"+firstVisibleItem);
                                Log.d("visibleItemCount", "visibleItemCount"+visibleItemCount);
                                Log.d("totalItemCount", "totalItemCount"+totalItemCount);
                                Log.d("totalCount", "totalCount"+totalCount);
                        }

                        @Override
                        public void onScrollStateChanged(AbsListView v, int scrollState) {
                            // userScrolled is true only while a finger drags the list. A fling or
                            // idle state sets it back to false.
                            if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
                                userScrolled = true;
                            else
                                userScrolled = false;
                        }
                    });

                    btnCancel = (Button) mView.findViewById(R.id.btnCancel);
                    // The cancel button goes to this class's onClick, which dismisses the dialog.
                    btnCancel.setOnClickListener(this);
                    etSearchTxt.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							// After every text change the soft input mode is set to always
							// visible, so the keyboard stays up while typing.
							customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					});
					
					// customize dialog
					Window window = customDialog.getWindow();
					WindowManager.LayoutParams wlp = window.getAttributes();
					// FILL, together with the MATCH_PARENT width given to the dialog, stretches
					// the window across the screen.
					wlp.gravity = Gravity.FILL;
					window.setAttributes(wlp);
		            customDialog.show();
        } 
    } 
 
    /**
     * Works only after show has created customDialog; before that customDialog is null and this
     * throws NullPointerException.
     */
    public void dismiss() {
        customDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button's id is handled, and clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
		}
	}
    
    /***
     * FilterListAdapter - Adapter class for displaying Employee List
     */

	private class FilterListAdapter extends BaseAdapter {  
		/**
		 * This is the adapter's own reference to the list, and refresh replaces it.
		 */
		private Vector<Object> vecData;
		
		public FilterListAdapter(Vector<Object> vecData) {
			this.vecData = vecData;
		}

		@Override
		public int getCount() {
			return vecData==null ? 0 : vecData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the row object. Callers get the object through the
			// row view's tag instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 
			// A null element would throw at the equals call below.
			Object obj = vecData.get(position); 
			
			if(convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.emp_lookup_listview, null);
				// Only newly inflated rows are recorded, so the vector grows to the number of
				// distinct row views, not the number of items.
				vector.add(convertView);
			}
				
			TextView tvEmpName = (TextView) convertView.findViewById(R.id.tvEmpName);
			ImageView ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);

            // An EmpLookup row shows its resource name, any other object its own text. The row of
            // selObj, the preselected or last tapped object, carries the check mark.
            String temp = obj instanceof EmpLookup ? ((EmpLookup) obj).resourceName : "" + obj;
            // The shared isShowAsSelected field is overwritten for each row drawn, so afterwards
            // it holds the last drawn row's result.
            isShowAsSelected = obj.equals(selObj);

            tvEmpName.setText(temp);
            ivSelected.setVisibility(View.VISIBLE);

            if (isShowAsSelected) {
                ivSelected.setBackgroundResource(R.drawable.icon_emp_check);
            } else {
                ivSelected.setBackgroundResource(R.drawable.icon_empty);
            }

			// The tag lets onItemClick learn which object the tapped row shows.
			convertView.setTag(obj);
			return convertView;
		}
			
		/**
		 * Swaps in the new list and notifies the ListView, which then redraws its visible rows
		 * through getView.
		 */
		private void refresh(Vector<Object> vecData) {
			this.vecData = vecData;
			notifyDataSetChanged();
		}
	}
}
