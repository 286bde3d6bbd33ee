/*
 * Loads SIM phone-book entries off the UI thread and hands them to a MessageHandler. onPreExecute
 * shows a spinner that cannot be cancelled. doInBackground queries the icc/adn content URI into a
 * list sorted by name. onPostExecute posts that list with code 4, which MessageHandler passes to
 * the fragment's reloadContactListView, and then dismisses the dialog.
 */
package com.talrinia;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.talrinia.models.RowContentHolder;
import com.talrinia.models.SIMContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LoadContactsAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private Context mContext;
	private ProgressDialog mDialog;
	private MessageHandler mHandler;
	/**
	 * Created in doInBackground and read in onPostExecute; AsyncTask runs these in that order.
	 */
	private ArrayList<RowContentHolder> contacts;

	public LoadContactsAsyncTask(Context context, MessageHandler handler) {
		mContext = context;
		mHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(false);
		mDialog.setMessage("Loading Contacts...");

		mDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		contacts = new ArrayList<RowContentHolder>();

		try {
			Uri uri = Uri.parse("content://icc/adn");
			Cursor cursorSim = mContext.getContentResolver().query(uri, null, null, null, null);

			// An empty cursor skips the loop and leaves an empty list. A null cursor throws here;
			// the exception is caught below, and the empty list is still posted.
			if (cursorSim.moveToFirst()) {
				do {
					String mSIMPhoneName = cursorSim.getString(cursorSim.getColumnIndex("name"));
					String mSIMPhoneNo = cursorSim.getString(cursorSim.getColumnIndex("number"));
					String id = cursorSim.getString(cursorSim.getColumnIndex("_id"));

					// A null name or number becomes "", so every stored value is non-null; "|" is
					// also removed from names before storing.
					if (mSIMPhoneName == null) {
						mSIMPhoneName = "";
					}

					if (mSIMPhoneNo == null) {
						mSIMPhoneNo = "";
					}

					contacts.add(new RowContentHolder(id, mSIMPhoneName.replace("|", ""), mSIMPhoneNo));
				}
				while (cursorSim.moveToNext());
			}
			cursorSim.close();

			// Sorts by name, ignoring case. The Comparator<SIMContact> fits this list because
			// RowContentHolder is a SIMContact subtype.
			Collections.sort(contacts, new Comparator<SIMContact>() {
				@Override
				public int compare(SIMContact lhs, SIMContact rhs) {
					return (lhs.getName().compareToIgnoreCase(rhs.getName()));
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Always true, because failures are only printed; onPostExecute does not read this value.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// 4: reload the contacts list view
		mHandler.obtainMessage(4, contacts).sendToTarget();
		try {
			mDialog.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
