/*
 * Fills each ViewHolder field from a row view by finding the view by id under source and casting
 * it to the field's type. unbind drops those references again. The ids pair 'size' with
 * R.id.app_date and 'date' with android.R.id.text2, the same as the @Bind annotations in
 * ViewHolder.
 */
package beltelin.uninstaller.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import beltelin.uninstaller.R;

/**
 * Binds the views of {@link AppListAdapter.ViewHolder}; ButterKnife looks this class up by its name.
 */
public class AppListAdapter$ViewHolder$$ViewBinder implements ViewBinder<AppListAdapter.ViewHolder> {
  @Override public void bind(final Finder finder, final AppListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the view is missing, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'date'");
    target.date = finder.castView(view, android.R.id.text2, "field 'date'");
    view = finder.findRequiredView(source, android.R.id.icon1, "field 'icon'");
    target.icon = finder.castView(view, android.R.id.icon1, "field 'icon'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.app_date, "field 'size'");
    target.size = finder.castView(view, R.id.app_date, "field 'size'");
    view = finder.findRequiredView(source, R.id.sdcard, "field 'sdcard'");
    target.sdcard = finder.castView(view, R.id.sdcard, "field 'sdcard'");
  }

  @Override public void unbind(AppListAdapter.ViewHolder target) {
    // Nulling the fields stops the holder from referencing the row's views.
    target.title = null;
    target.date = null;
    target.icon = null;
    target.checkBox = null;
    target.size = null;
    target.sdcard = null;
  }
}
