/*
 * Backs a list or drop-down of attendance zone names that can be narrowed by typing. The
 * constructor keeps a separate master copy of all names. NameFilter builds a case-insensitive
 * substring match over that copy and then refills the adapter with the matches. getItemId turns a
 * visible row back into that name's index in the master copy, so callers get an unfiltered index
 * even while the list is filtered.
 */
package pl.renrevan.occupancymonitor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.soap.ArrayOfAttendanceZoneData;

public class AttendanceZoneAdapter extends ArrayAdapter<String>
{
    private int                                 layoutResource;
    /**
     * Starts as the list handed to the superclass; after each filter pass it holds exactly the
     * rows on screen, so getItemId can index it by visible position.
     */
    private List<String>                        attendanceZoneNamesData         = null;
    /**
     * Array list which stores original strings.
     * This list is used to get the id of selected
     * item from filtered list.
     * */
    private ArrayList<String>                   originalList;
    private NameFilter                          filter;
    ArrayOfAttendanceZoneData                   arrayOfAttendanceZone;

    public AttendanceZoneAdapter(Context context, int layoutResource, ArrayList<String> attendanceZoneDataList )
    {
        super(context, layoutResource, attendanceZoneDataList);
        this.layoutResource = layoutResource;
        this.attendanceZoneNamesData = attendanceZoneDataList;
        // A separate copy is needed because publishResults calls clear() on the adapter's own
        // list; without it the full set of names would be lost after the first filter.
        originalList = new ArrayList<String>();
        originalList.addAll(attendanceZoneDataList);
    }

    public AttendanceZoneAdapter(final Context context, final int layoutResource, final String[] attendanceZoneNamesData, ArrayOfAttendanceZoneData list )
    {
        this(context, layoutResource, new ArrayList<String>(Arrays.asList(attendanceZoneNamesData)));
        this.arrayOfAttendanceZone = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String attendanceZone = getItem(position);
        ViewHolder viewHolder;

        // A new row is inflated once, and its TextView is cached in the tag so recycled rows skip
        // findViewById.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.attendance_item, null);
            viewHolder.name = convertView.findViewById(R.id.attendance_zone_item_name);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(attendanceZone);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
        {
            filter = new NameFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position)
    {
        int itemID;

        if(originalList == null)
        {
            itemID =  position;
        }
        else
        {
            // Example: master list Hall, Lab, Office filtered by "off" shows only Office at
            // position 0, and indexOf returns 2. A duplicate name always maps to its first index,
            // and a name missing from the master list gives -1.
            itemID = originalList.indexOf(attendanceZoneNamesData.get(position));
        }
        return itemID;
    }

    private class NameFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // The query is lowercased once here, and each name is lowercased before the
            // comparison, so matching ignores case.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0)
            {
                ArrayList<String> filteredItems = new ArrayList<String>();
                for (int i = 0, l = AttendanceZoneAdapter.this.originalList.size(); i < l; i++)
                {
                    String name = AttendanceZoneAdapter.this.originalList.get(i);
                    if (name.toLowerCase().contains(constraint)){
                        filteredItems.add(name);
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else
            {
                // An empty query hands back the master list itself, which restores every name.
                synchronized (this) {
                    result.values = AttendanceZoneAdapter.this.originalList;
                    result.count =AttendanceZoneAdapter.this.originalList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the UI thread with the list built in performFiltering, which is never the
            // adapter's own backing list, so the clear() below cannot empty the source being
            // copied.
            attendanceZoneNamesData = (ArrayList<String>) results.values;

            if (attendanceZoneNamesData.size() != 0)
            {
                AttendanceZoneAdapter.this.notifyDataSetChanged();
            }
            // The adapter's contents are replaced one by one so getItem and getView show only the
            // matching names.
            clear();
            for (int i = 0, l = attendanceZoneNamesData.size(); i < l; i++) {
                add(attendanceZoneNamesData.get(i));
            }
            AttendanceZoneAdapter.this.notifyDataSetInvalidated();
        }
    }

    /**
     * Holds the row's TextView so it is looked up only once per inflated row.
     */
    private static class ViewHolder
    {
        TextView name;
    }
}
