/*
 * Wraps a platform DatePickerDialog in a support DialogFragment; the dialog opens at a preset date
 * and reports the chosen date to the supplied listener.
 */
package com.lorvirio.saathi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class XPDatePickerDialog extends DialogFragment {

    private int year = 1990;
    /**
     * Zero-based, as DatePickerDialog expects, so 0 is January.
     */
    private int month = 0;
    private int day = 1;
    private DatePickerDialog.OnDateSetListener mListener = null;

    public XPDatePickerDialog(DatePickerDialog.OnDateSetListener listener) {
		super();
		mListener = listener;
	}

	public XPDatePickerDialog() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new DatePickerDialog(getActivity(), mListener, year, month, day);
	}

	/**
	 * Must be called before the dialog is created, because onCreateDialog reads these fields. The
	 * order here is day, month, year.
	 */
	public void setDialogDate(int day, int month, int year) {
		this.day = day;
        this.month = month;
        this.year = year;
	}
}
