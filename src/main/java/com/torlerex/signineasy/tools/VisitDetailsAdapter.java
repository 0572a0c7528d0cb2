/*
 * Feeds a list view a fixed number of rows, each an inflated copy of R.layout.activity_faq with no
 * per-row data bound to it. getCount reports the size given to the constructor, and getView builds
 * or reuses one row per position.
 */
package com.torlerex.signineasy.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvirio.saathi.R;

public class VisitDetailsAdapter extends BaseAdapter {
    Context context;
    int size;
    LayoutInflater inflater;
    private SharedPrefData mySharedPref = null;

    public VisitDetailsAdapter(Context ctx, int size1) {
        this.context = ctx;
        this.size = size1;
        if (mySharedPref == null) {
            mySharedPref = new SharedPrefData(context);
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row passed in by the list is returned as-is; a new layout is inflated only
        // when none is offered.
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.activity_faq, null);
        }

        return vi;
    }


    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public int getCount() {
        // The row count is fixed at construction and does not change afterwards.
        return size;
    }


}
