/*
 * Serializable record of one contact: display and search strings, a selection marker, ids, and six
 * lists of LabelAndValue entries. The lists start null and are either replaced whole through
 * setters or grown one entry at a time through the add methods, which create the list on first
 * use. Getters return the stored references, so callers who mutate a returned list change this
 * contact.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String avatar;
	private String name;
	private String phoneNum;
	private String pinyinName;
	private String pinyinFirstLetter;

	/**
	 * Stored as an int, not a boolean, and setSelected accepts any value; only the default of 0 is
	 * fixed here.
	 */
	private int selected = 0;

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getPinyinFirstLetter() {
		return pinyinFirstLetter;
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public int getSelected() {
		return selected;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPinyinFirstLetter(String pinyinFirstLetter) {
		this.pinyinFirstLetter = pinyinFirstLetter;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	private int contactId;
	private String lookUpKey;
	private String formattedNumber;
	/**
	 * Boxed Long, so it can be null when no photo id was set, unlike the primitive contactId which
	 * defaults to 0.
	 */
	private Long photoId;
	/**
	 * These lists are public, so code may read or assign them directly, bypassing the getters and
	 * setters; any of them may be null until set or added to. Serializing a contact with a
	 * non-null list needs LabelAndValue to be Serializable, or writing throws
	 * NotSerializableException.
	 */
	public ArrayList<LabelAndValue> phones;
	public ArrayList<LabelAndValue> emails;
	public ArrayList<LabelAndValue> ims;
	public ArrayList<LabelAndValue> addresses;
	public ArrayList<LabelAndValue> job;
	public ArrayList<LabelAndValue> compony;

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getLookUpKey() {
		return lookUpKey;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public String getFormattedNumber() {
		return formattedNumber;
	}

	public void setFormattedNumber(String formattedNumber) {
		this.formattedNumber = formattedNumber;
	}

	public Long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public ArrayList<LabelAndValue> getPhones() {
		return phones;
	}

	/**
	 * Stores the caller's list itself; later add calls append to it, and passing null resets the
	 * field so the next add creates a fresh list.
	 */
	public void setPhones(ArrayList<LabelAndValue> phones) {
		this.phones = phones;
	}

	public ArrayList<LabelAndValue> getEmails() {
		return emails;
	}

	public void setEmails(ArrayList<LabelAndValue> emails) {
		this.emails = emails;
	}

	public ArrayList<LabelAndValue> getIms() {
		return ims;
	}

	public void setIms(ArrayList<LabelAndValue> ims) {
		this.ims = ims;
	}

	public ArrayList<LabelAndValue> getAddresses() {
		return addresses;
	}

	public void setAddresses(ArrayList<LabelAndValue> addresses) {
		this.addresses = addresses;
	}

	public ArrayList<LabelAndValue> getJob() {
		return job;
	}

	public void setJob(ArrayList<LabelAndValue> job) {
		this.job = job;
	}

	public ArrayList<LabelAndValue> getCompony() {
		return compony;
	}

	public void setCompony(ArrayList<LabelAndValue> compony) {
		this.compony = compony;
	}

	/**
	 * Creates the list on first use, then appends; duplicates and null entries are kept as given,
	 * since ArrayList accepts both.
	 */
	public void addPhones(LabelAndValue labelAndValue) {
		if (this.phones == null) {
			this.phones = new ArrayList<LabelAndValue>();
		}
		this.phones.add(labelAndValue);
	}

	/**
	 * Same lazy creation as addPhones, for the compony list.
	 */
	public void addCompony(LabelAndValue labelAndValue) {
		if (this.compony == null) {
			this.compony = new ArrayList<LabelAndValue>();
		}
		this.compony.add(labelAndValue);
	}

	public void addJob(LabelAndValue labelAndValue) {
		if (this.job == null) {
			this.job = new ArrayList<LabelAndValue>();
		}
		this.job.add(labelAndValue);
	}

	public void addAddresses(LabelAndValue labelAndValue) {
		if (this.addresses == null) {
			this.addresses = new ArrayList<LabelAndValue>();
		}
		this.addresses.add(labelAndValue);
	}

	public void addIms(LabelAndValue labelAndValue) {
		if (this.ims == null) {
			this.ims = new ArrayList<LabelAndValue>();
		}
		this.ims.add(labelAndValue);
	}

	public void addEmails(LabelAndValue labelAndValue) {
		if (this.emails == null) {
			this.emails = new ArrayList<LabelAndValue>();
		}
		this.emails.add(labelAndValue);
	}
}
