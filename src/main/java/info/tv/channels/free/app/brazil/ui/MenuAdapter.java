/*
 * Feeds the sliding-menu list: each row is inflated from it_menu and shows the Menu's title and
 * its logo, which LoadingImageView is given by URL. The adapter keeps its own reference to the
 * list passed in and reads rows by position from it.
 */
package info.tv.channels.free.app.brazil.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.tv.channels.free.app.brazil.Menu;
import info.tv.channels.free.app.brazil.R;

import java.util.List;

import vn.global.common.widget.LoadingImageView;

public class MenuAdapter extends ArrayAdapter<Menu> {

    private List<Menu> menus;
    private LayoutInflater inflater;

    public MenuAdapter(Context context, List<Menu> objects) {
        super(context, R.layout.it_menu, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.menus = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menu menu = menus.get(position);
        // A new row is inflated on every call and convertView is never reused, so each call hands
        // setUrl a fresh image view.
        View itemView = inflater.inflate(R.layout.it_menu, parent, false);

        LoadingImageView logo = (LoadingImageView) itemView.findViewById(R.id.menu_logo);
        TextView title = (TextView) itemView.findViewById(R.id.menu_title);

        logo.setUrl(menu.getLogoUrl());
        title.setText(menu.getTitle());

        return itemView;
    }

}
