/*
 * Receives AppListAdapter's action-mode start, menu-click, finish and selection-change events.
 */
package beltelin.uninstaller.view;

public interface ActionModeListener {
    void onActionModeStarted();

    void onMenuItemSelected(int itemId);

    void onActionModeFinished();

    void onSelectionChanged();
}
