/*
 * Feeds an ExpandableListView with the junk groups and, once scanning is done, their items with
 * check boxes. Group rows switch between a "scanning" label, the per-group size from the parallel
 * groupInfos list, and the final group size; child rows exist only after the scan. Selection lives
 * in the caller's childChecked array. Each check box click writes to it, getSelectedItems and
 * getSelectedSize read it back, and the GroupCallback is told after every change.
 */
package com.master.booster.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.limited.cleaner.app.R;
import com.master.booster.b.AppGroupInfo;
import com.master.booster.j.f.a.JunkGroup;
import com.master.booster.j.f.a.JunkItem;
import com.master.booster.k.SizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cleaner's list. While scanning, each group row shows its AppGroupInfo: scanning, or the
 * size found. Once the scan is finished, each group shows its items with a check box each;
 * childChecked[group][item] holds the selection.
 */
public class CleanGroupAdapter extends BaseExpandableListAdapter {

    public interface GroupCallback {
        void onSelectionChanged();
    }

    private final Context context;
    private final List<JunkGroup> groups;
    private final ArrayList<AppGroupInfo> groupInfos;
    /**
     * Fixed at construction, so moving from the scanning view to the result view takes a new
     * adapter.
     */
    private final boolean scanFinished;
    /**
     * Indexed [group position][child position] and shared with the caller; each row must be at
     * least as long as its group's child count, which JunkGroup caps at MAX_CHILDREN.
     */
    private final boolean[][] childChecked;
    private GroupCallback callback;

    /** groupExpanded, childSizes and cleanButton are taken for the callers' sake and not read. */
    public CleanGroupAdapter(Context context, List<JunkGroup> groups, ArrayList<AppGroupInfo> groupInfos,
                             HashMap<Integer, Boolean> groupExpanded, boolean scanFinished,
                             ArrayList<Long> childSizes, boolean[][] childChecked, Button cleanButton) {
        this.context = context;
        this.groups = groups;
        this.groupInfos = groupInfos;
        this.scanFinished = scanFinished;
        this.childChecked = childChecked;
    }

    public void setCallback(GroupCallback callback) {
        this.callback = callback;
    }

    /**
     * Walks every group and child in list order and keeps those whose slot in childChecked is
     * true; a group with no children adds nothing, so an empty result means nothing is ticked.
     */
    public List<JunkItem> getSelectedItems() {
        List<JunkItem> selected = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<JunkItem> children = groups.get(i).getChildren();
            for (int j = 0; j < children.size(); j++) {
                if (childChecked[i][j]) {
                    selected.add(children.get(j));
                }
            }
        }
        return selected;
    }

    /**
     * For example, two ticked items of 100 and 250 bytes give 350.
     */
    public long getSelectedSize() {
        return JunkItem.sizeOf(getSelectedItems());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports no children until the scan is finished, so a group can't be expanded into a
        // half-filled list while results still arrive.
        return scanFinished ? groups.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Ids are just positions and hasStableIds says false, so the list can't rely on them across
     * data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.clean_group_item, parent, false);
        JunkGroup group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.group_title)).setText(group.getTitle());
        String size;
        // Three states: after the scan the group's own total, during it the size in groupInfos
        // once that group is marked scanned, otherwise the "scanning" string; groupInfos needs an
        // entry for each group position.
        if (scanFinished) {
            size = SizeFormatter.format(group.getSize());
        } else if (groupInfos.get(groupPosition).isScanned()) {
            size = SizeFormatter.format(groupInfos.get(groupPosition).getSize());
        } else {
            size = context.getString(R.string.scanning);
        }
        ((TextView) view.findViewById(R.id.group_size)).setText(size);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.clean_child_item, parent, false);
        JunkItem item = groups.get(groupPosition).getChildren().get(childPosition);
        ((TextView) view.findViewById(R.id.item_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.item_size)).setText(SizeFormatter.format(item.getSize()));
        final CheckBox check = (CheckBox) view.findViewById(R.id.item_check);
        // Sets the box from the shared array before the listener is attached; setChecked doesn't
        // fire an OnClickListener anyway, so rebinding a recycled row never counts as a user
        // change.
        check.setChecked(childChecked[groupPosition][childPosition]);
        // A recycled row gets a fresh listener on each bind, replacing the one that captured its
        // old positions, so a click always writes the slot of the item now shown.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked() is the new state;
                // the callback lets the screen refresh its totals.
                childChecked[groupPosition][childPosition] = check.isChecked();
                callback.onSelectionChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
