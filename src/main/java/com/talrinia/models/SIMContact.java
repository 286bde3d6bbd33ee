/*
 * Holds a contact's name and number, fixed at construction; neither field has a setter.
 */
package com.talrinia.models;

public class SIMContact {

	private String mName;
	private String mNumber;

	public SIMContact(String name, String number) {
		mName = name;
		mNumber = number;
	}

	public String getName() {
		return mName;
	}

	public String getNumber() {
		return mNumber;
	}
}
