/*
 * Process-wide static slots through which screens share the current name, path and title, the list
 * of selected paths and a photo list.
 */
package cn.calletec.vpan;

import cn.calletec.vpan.entity.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public final class GlobalState {
	private static String currentName;
	private static String currentPath;
	private static String currentTitle;
	private static List<String> selectedPaths = new ArrayList<String>();
	public static List<PhotoBean> photos;

	public static String getCurrentPath() {
		return currentPath;
	}

	public static void setCurrentPath(String path) {
		currentPath = path;
	}

	public static void setSelectedPaths(List<String> paths) {
		// Stores the caller's list itself, so clearSelectedPaths later empties that same list.
		selectedPaths = paths;
	}

	public static String getCurrentName() {
		return currentName;
	}

	public static void setCurrentName(String name) {
		currentName = name;
	}

	public static List<String> getSelectedPaths() {
		return selectedPaths;
	}

	public static void setCurrentTitle(String title) {
		currentTitle = title;
	}

	public static String getCurrentTitle() {
		return currentTitle;
	}

	public static void clearSelectedPaths() {
		selectedPaths.clear();
	}
}
