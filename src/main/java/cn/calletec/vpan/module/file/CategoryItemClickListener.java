/*
 * Handles taps on FileCategoryActivity's category list, either toggling a category's selection or
 * opening that category's files in FileDetailActivity.
 */
package cn.calletec.vpan.module.file;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.entity.FileCategoryBean;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FileCategoryActivity activity;

    CategoryItemClickListener(FileCategoryActivity act) {
        activity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        FileCategoryBean bean = (FileCategoryBean) parent
                .getItemAtPosition(position);
        // In selection mode the bean's flag and activity.selectedCategories change together:
        // selecting adds the bean and deselecting removes it. Passing the same categories back to
        // the adapter redraws the list with the new state.
        if (activity.categoryAdapter.isSelectionMode()) {
            bean.setSelected(!bean.isSelected());
            if (bean.isSelected()) {
                activity.selectedCategories.add(bean);
            } else {
                activity.selectedCategories.remove(bean);
            }
            activity.categoryAdapter.setCategories(activity.categories);
        } else {
            // Outside selection mode the detail screen receives the category type under "fileType"
            // and the current area under "area_type".
            Bundle bundle = new Bundle();
            bundle.putString("fileType", bean.getCategoryType());
            bundle.putString("area_type", activity.areaType);

            activity.openActivity(FileDetailActivity.class, bundle);
        }
    }
}
