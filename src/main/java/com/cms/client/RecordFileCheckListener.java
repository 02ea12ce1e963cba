/*
 * Keeps the record list model in step with a tapped row checkbox. It marks the entry selected or
 * not and keeps the model's selectedCount, which the delete button checks, matching the number of
 * selected entries.
 */
package com.cms.client;

import android.view.View;
import android.widget.CheckBox;

final class RecordFileCheckListener
    implements View.OnClickListener
{

    RecordFileCheckListener(RecordFileListAdapter recordfilelistadapter)
    {
        super();
        adapter = recordfilelistadapter;
    }

    public final void onClick(View view)
    {
        CheckBox checkbox = (CheckBox)view;
        // The tag holds the row position that RecordFileListAdapter stored when it bound the row.
        int position = ((Integer)view.getTag()).intValue();
        RecordStore model = adapter.list.fileModel;
        boolean checked = checkbox.isChecked();
        // A position beyond the current entries is ignored, so a checkbox on a stale row changes
        // nothing.
        if(position < model.entries.size())
        {
            RecordEntry item = model.entries.get(position);
            // Keep the selected count in step with the item's selection state
            if(item.selected != checked)
            {
                // The count moves only when the state really flips. For example, checking an
                // unselected entry takes the count from 0 to 1, and a second report of the same
                // state leaves it at 1.
                item.selected = checked;
                if(checked)
                    model.selectedCount++;
                else
                    model.selectedCount--;
            }
        }
    }

    final RecordFileListAdapter adapter;
}
