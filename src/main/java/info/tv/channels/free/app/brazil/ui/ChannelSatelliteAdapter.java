/*
 * Adapts a list of ChannelSatellite records to rows that show only the title. It inflates the
 * channel row layout and reuses recycled rows through a view holder kept in each view's tag.
 * Unlike ChannelAdapter, it has no filter.
 */
package info.tv.channels.free.app.brazil.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.model.ChannelSatellite;

import java.util.List;

public class ChannelSatelliteAdapter extends ArrayAdapter<ChannelSatellite> {

    private LayoutInflater inflater;
    private List<ChannelSatellite> satellites;

    public ChannelSatelliteAdapter(Context context, List<ChannelSatellite> satellites) {
        super(context, R.layout.it_channel, satellites);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.satellites = satellites;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position indexes the constructor's list, which the superclass also counts, so the two
        // stay in step as long as callers edit only that list.
        ChannelSatellite satellite = satellites.get(position);

        ChannelSatelliteViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.it_channel, parent, false);

            viewHolder = new ChannelSatelliteViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelSatelliteViewHolder) convertView.getTag();
        }

        viewHolder.bind(satellite);

        return convertView;
    }

    /**
     * Holds the title view found once per inflated row, so bind only sets text.
     */
    static class ChannelSatelliteViewHolder {
        TextView titleView;

        public ChannelSatelliteViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.channel_title);
        }

        public void bind(ChannelSatellite satellite) {
            titleView.setText(satellite.getTitle());
        }
    }
}
