/*
 * Routes messages from background work, such as the code-4 contact list from
 * LoadContactsAsyncTask, to the SIMContactsFragment given to the constructor. The message's what
 * selects the action. arg1 carries the number for codes 1 and 2, and obj carries a String for 5
 * and the list for 4. Any other code is ignored.
 */
package com.talrinia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrinia.fragments.SIMContactsFragment;
import com.talrinia.models.RowContentHolder;

import java.util.ArrayList;

public class MessageHandler extends Handler {
	SIMContactsFragment fragment;

	public MessageHandler(SIMContactsFragment frg) {
		this.fragment = frg;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			// show warning
			case 5:
				Toast.makeText(fragment.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			// delete all
			case 1:
				fragment.doAfterDeleteAll(msg.arg1);
				break;

			// set total
			case 2:
				fragment.setTotalView(msg.arg1);
				break;

			// export failed
			case 3:
				Toast.makeText(fragment.getActivity(), "Export Failed, Unknown Reason.", Toast.LENGTH_SHORT).show();
				break;

			// reload contacts list view
			case 4:

				// At runtime the cast checks only that obj is an ArrayList; element types are not
				// checked here.
				fragment.reloadContactListView((ArrayList<RowContentHolder>) msg.obj);
				break;

			default:
				break;
		}
	}
}
