/*
 * Lists today's doses from ModelMedication and tags each row with its answer from
 * ModelPillReports. A tap, or a wake intent, asks Taken or Skip, and the answer is written under a
 * key made of the date and the dose time. loadTodays then rebuilds the whole list, so the row's
 * label changes at once. The loader, the item-click handler and the adapter all read
 * mListItemArrayList, so a tap position always refers to the list last loaded; onResume reloads it
 * on every return.
 */
package com.lorvirio.saathi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelPillReports;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Today's doses, one row per dose time, with today's state. A tap asks Taken or Skip and stores
 * the answer as a pill report dated "yyyy-MM-dd" plus the dose time, the form SyncInitial reads.
 * SyncInitial opens this screen with wake=true for the dose that is due, and the question is then
 * asked at once.
 */
public class ActivityTodaysMed extends CC_BaseActivity {

	Context mContext;
	ListView mListView;
	ModelMedication db;
	ModelPillReports dbpill;
	/**
	 * Replaced, not edited, on each load. Each row map holds med_id, name, time and type, plus the
	 * istaken value added by loadTodays.
	 */
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todaysmed);
		mContext = this;
		db = new ModelMedication(mContext);
		dbpill = new ModelPillReports(mContext);
		mListView = (ListView) findViewById(R.id.listview);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);
		tvHeader.setText("Today's medicines");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter reads, because loadTodays swaps the
				// list and the adapter together.
				Map<String, String> pill = mListItemArrayList.get(position);
				askTakenOrSkipped(pill.get("med_id"), pill.get("name"), pill.get("time"),
						today() + " " + pill.get("time"), pill.get("type"));
			}
		});

		Intent intent = getIntent();
		// A wake launch asks about the dose named in the extras straight away, before any tap. The
		// extras carry the full date key rather than today's date.
		if (intent.getBooleanExtra("wake", false)) {
			mySharedPref.settrigger("0");
			askTakenOrSkipped(intent.getStringExtra("med_id"), intent.getStringExtra("name"),
					intent.getStringExtra("pilltime"), intent.getStringExtra("date"), intent.getStringExtra("type"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here, not in onCreate, means the first start and every return to the screen
		// both show the current answers.
		loadTodays();
	}

	private String today() {
		// Local date as yyyy-MM-dd, the same prefix the stored keys use, so a lookup and a later
		// insert for the same dose match.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private void loadTodays() {
		String today = today();
		mListItemArrayList = db.getTodays();
		for (int i = 0; i < mListItemArrayList.size(); i++) {
			Map<String, String> pill = mListItemArrayList.get(i);
			// The adapter shows "1" as TAKEN, "0" as MISSED and anything else as blank. The lookup
			// key is today's date, a space and the dose time.
			pill.put("istaken", dbpill.isTakenorSkipped(pill.get("name"), today + " " + pill.get("time")));
		}
		mListView.setAdapter(new MyAdapter1());
	}

	/**
	 * date is the dose's "yyyy-MM-dd time" key; its first seven characters are the month key.
	 */
	private void askTakenOrSkipped(final String med_id, final String name, final String time, final String date,
			final String type) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(name + "  " + time);
		alertDialog.setMessage("Did you take this dose?");
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// "1" for taken, "0" for skipped, as the pill reports read them
				String istaken = which == DialogInterface.BUTTON_POSITIVE ? "1" : "0";
				// Both buttons share this listener, so which alone decides the stored value.
				// Dismissing the dialog without pressing a button stores nothing.
				dbpill.insertorUpdate(med_id, name, time, date, istaken, date.substring(0, 7), type);
				// Rebuilds the rows so the answered dose's status shows without leaving the
				// screen.
				loadTodays();
			}
		};
		alertDialog.setPositiveButton("Taken", answer);
		alertDialog.setNegativeButton("Skip", answer);
		alertDialog.show();
	}

	public class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return mListItemArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItemArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field below is set on each call. The blank status
			// in the last branch clears a recycled row's old label.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_pillhistory, null);
			}
			Map<String, String> pill = mListItemArrayList.get(position);
			((TextView) convertView.findViewById(R.id.tvname)).setText(pill.get("name"));
			((TextView) convertView.findViewById(R.id.tvdate)).setText(today());
			((TextView) convertView.findViewById(R.id.tvtime)).setText(pill.get("time"));
			TextView status = (TextView) convertView.findViewById(R.id.tvstatus);
			if (pill.get("istaken").equals("1")) {
				status.setText("TAKEN");
				status.setTextColor(getResources().getColor(R.color.sha_blue_pressed));
			} else if (pill.get("istaken").equals("0")) {
				status.setText("MISSED");
				status.setTextColor(getResources().getColor(R.color.sha_orange_pressed));
			} else {
				status.setText("");
			}
			// The imm view shows only for doses whose type is art, in any letter case, and is
			// hidden otherwise so a recycled row does not keep it.
			convertView.findViewById(R.id.imm).setVisibility("art".equalsIgnoreCase(pill.get("type")) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
