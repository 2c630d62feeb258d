package cn.calletec.vpan.entity;

import java.io.Serializable;

/**
 * One detail of a contact (a number, an e-mail, an address...) with its label. The backup JSON
 * keys are label and value.
 */
public class LabelAndValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String value;

	public LabelAndValue() {
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
