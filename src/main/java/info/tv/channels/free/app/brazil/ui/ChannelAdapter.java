/*
 * Shows channels by title and filters them by a case-insensitive substring of the title. The
 * adapter keeps two lists: the caller's list, which is the live list it displays, and a snapshot
 * copy taken at construction. Filtering searches the snapshot, and publishResults rewrites the
 * live list in place, so a later, looser filter still finds every channel. Rows reuse recycled
 * views through a view holder stored in each view's tag.
 */
package info.tv.channels.free.app.brazil.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends ArrayAdapter<Channel> {

    private LayoutInflater inflater;
    private List<Channel> channels;
    private List<Channel> allChannels;

    public ChannelAdapter(Context context, List<Channel> channels) {
        super(context, R.layout.it_channel, channels);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same list object goes to the ArrayAdapter superclass, so getCount and getItem follow
        // the in-place edits made by publishResults.
        this.channels = channels;
        copyChannels();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Channel channel = channels.get(position);

        ChannelViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; a recycled view already carries
        // its holder in its tag, set just below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.it_channel, parent, false);

            viewHolder = new ChannelViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
        }

        viewHolder.bind(channel);

        return convertView;
    }

    /**
     * Copies the current live list into a new list. publishResults later clears the live list, so
     * without this separate copy the filter would lose channels. Calling it again after a filter
     * has run would snapshot only the filtered channels.
     */
    public void copyChannels() {
        allChannels = new ArrayList<Channel>();
        for (Channel tempChannel : channels) {
            allChannels.add(tempChannel);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing the live list does not touch allChannels, since that is a separate
                // list. With an empty constraint, values is allChannels itself, and addAll copies
                // its items back, restoring the full list.
                channels.clear();
                channels.addAll((ArrayList<Channel>) results.values);
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                ArrayList<Channel> results = new ArrayList<Channel>();
                // Example: the constraint "SPORT" matches the title "Sport TV", because both are
                // lowercased before contains. A null or empty constraint returns the snapshot
                // unfiltered.
                if (constraint != null && constraint.toString().length() > 0) {
                    for (Channel item : allChannels) {
                        if (item.getTitle().toLowerCase().contains(
                                constraint.toString().toLowerCase())) {
                            results.add(item);
                        }
                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                } else {
                    synchronized (allChannels) {
                        oReturn.values = allChannels;
                        oReturn.count = allChannels.size();
                    }
                }
                return oReturn;
            }
        };
    }

    /**
     * Caches the title view once per inflated row, so bind only sets text and skips findViewById.
     */
    static class ChannelViewHolder {
        TextView titleView;

        public ChannelViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.channel_title);
        }

        public void bind(Channel channel) {
            titleView.setText(channel.getTitle());
        }
    }
}
