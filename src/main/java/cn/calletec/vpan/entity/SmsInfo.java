/*
 * Serializable record of six string fields, such as thread_id and lastestDate, and one boolean
 * flag, each with an unchecked getter and setter.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

public class SmsInfo implements Serializable {
	/**
	 * Fixed explicit value, so serialized instances stay readable only while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -4022430944565683615L;
	private String lastestMessage;

	/**
	 * Held as a string, so no date parsing or ordering happens here; callers decide the format.
	 */
	private String lastestDate;

	private String name;

	private String thread_id;

	private String phoneNum;

	private String messageType;

	private boolean bAutoBackup;

	public String getLastestDate() {
		return lastestDate;
	}

	public String getLastestMessage() {
		return lastestMessage;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getThread_id() {
		return thread_id;
	}

	/**
	 * Accessor names keep the field's spelling, getbAutoBackup and setbAutoBackup, so renaming
	 * either breaks callers that use these names.
	 */
	public boolean getbAutoBackup() {
		return bAutoBackup;
	}

	public void setLastestDate(String lastestDate) {
		this.lastestDate = lastestDate;
	}

	public void setLastestMessage(String lastestMessage) {
		this.lastestMessage = lastestMessage;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public void setbAutoBackup(boolean bAutoBackup) {
		this.bAutoBackup = bAutoBackup;
	}

}
