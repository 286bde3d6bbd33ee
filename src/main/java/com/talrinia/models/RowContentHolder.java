/*
 * Contact row that also keeps the id given by the phonebook row.
 */
package com.talrinia.models;

public class RowContentHolder extends SIMContact {

	private String mId;

	public RowContentHolder(String id, String name, String number) {
		super(name, number);
		mId = id;
	}
}
