/*
 * Builds the fixed list of document categories for a picker and looks one up by type. Three
 * parallel static arrays supply each category's icon, string resource and type key at the same
 * index; getCategories turns them into beans, and getCategory searches such a list.
 */
package cn.calletec.vpan.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.calletec.vpan.R;

public class FileCategoryBean {

	private String categoryName;
	private String categoryType;
	private String fileCount;
	private int categoryIcon;
	private boolean isSelected;

	/**
	 * Index i of IMAGE, CATEGORY_NAME and CATEGORY_TYPE describes the same category, so all three
	 * must stay in the same order and length.
	 */
	private static Integer[] IMAGE = { R.drawable.icon_file_pdf, R.drawable.icon_file_word, R.drawable.icon_file_excel, R.drawable.icon_file_txt, R.drawable.icon_file_apk, R.drawable.icon_file_ppt };

	private static int[] CATEGORY_NAME = { R.string.category_pdf, R.string.category_word, R.string.category_excel, R.string.category_txt, R.string.category_apk,
			R.string.category_ppt };

	private static String[] CATEGORY_TYPE = { FileType.PDF.fileCategory, FileType.WORD.fileCategory,
			FileType.EXCEL.fileCategory, FileType.TXT.fileCategory, FileType.APK.fileCategory,
			FileType.PPT.fileCategory };

	public static List<FileCategoryBean> getCategories(Context mContext) {
		List<FileCategoryBean> list = new ArrayList<FileCategoryBean>();
		// The loop is bounded by IMAGE, so a shorter name or type array throws
		// ArrayIndexOutOfBoundsException; fileCount and selection are left unset.
		for (int i = 0; i < IMAGE.length; i++) {
			FileCategoryBean bo = new FileCategoryBean();
			bo.setCategoryIcon(IMAGE[i]);
			bo.setCategoryName(mContext.getString(CATEGORY_NAME[i]));
			bo.setCategoryType(CATEGORY_TYPE[i]);
			list.add(bo);
		}
		return list;
	}

	/**
	 * Returns the first category whose type equals the argument, or null if none; a category with
	 * a null type throws NullPointerException.
	 */
	public static FileCategoryBean getCategory(List<FileCategoryBean> categories, String type) {
		for (FileCategoryBean category : categories) {
			if (category.getCategoryType().equals(type)) {
				return category;
			}
		}
		return null;
	}

	public int getCategoryIcon() {
		return categoryIcon;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public String getFileCount() {
		return fileCount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCategoryIcon(int categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public void setFileCount(String fileCount) {
		this.fileCount = fileCount;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
