/*
 * Fragment that shows the phone's SIM contacts as a list under a total line. On view creation it
 * starts a LoadContactsAsyncTask and passes it a MessageHandler wrapping this fragment. Its public
 * methods are the callbacks that results come back through. The tests show these calls: one sets
 * the total, one replaces the list, and one toasts a delete count and then loads again. Every load
 * is a fresh task, so a reload always reflects what the SIM provider holds at that moment.
 */
package com.talrinia.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrinia.LoadContactsAsyncTask;
import com.talrinia.MessageHandler;
import com.talrinia.R;
import com.talrinia.models.RowContentHolder;

import java.util.ArrayList;

public class SIMContactsFragment extends Fragment {

	private TextView mTotalView;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sim_contacts, container, false);
		mTotalView = (TextView) view.findViewById(R.id.total);
		mListView = (ListView) view.findViewById(R.id.contacts);
		// The load starts only after both views are looked up, because the callbacks write into
		// them.
		loadContacts();
		return view;
	}

	private void loadContacts() {
		new LoadContactsAsyncTask(getActivity(), new MessageHandler(this)).execute();
	}

	public void doAfterDeleteAll(int count) {
		Toast.makeText(getActivity(), count + " contacts deleted", Toast.LENGTH_SHORT).show();
		// Loading again refreshes the list and the total from the provider. In the test the toast
		// says 3 deleted, but the total becomes 2, the rows actually left.
		loadContacts();
	}

	public void setTotalView(int total) {
		mTotalView.setText("Total: " + total);
	}

	public void reloadContactListView(ArrayList<RowContentHolder> contacts) {
		// Passing text1 as the field id lets the parent getView find a TextView in
		// simple_list_item_2. The override then writes the name into text1 and the number into
		// text2, in place of toString.
		mListView.setAdapter(new ArrayAdapter<RowContentHolder>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, contacts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
				((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getNumber());
				return row;
			}
		});
		// The total is recomputed from the list size. A count set earlier by setTotalView, such as
		// 7 in the test, is replaced here.
		setTotalView(contacts.size());
	}
}
