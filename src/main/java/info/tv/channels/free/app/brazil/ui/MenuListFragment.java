/*
 * Left sliding-menu fragment that lists Menu.getMenus() through MenuAdapter. On a tap, it passes
 * the chosen Menu to the hosting MainActivity's setCurrentMenu, which replaces the main fragment
 * and toggles the sliding menu. The menus field is shared by the adapter and the click listener,
 * so a tapped position indexes the same list the rows were drawn from.
 */
package info.tv.channels.free.app.brazil.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import info.tv.channels.free.app.brazil.Menu;
import info.tv.channels.free.app.brazil.R;

import java.util.List;

public class MenuListFragment extends SherlockFragment {
    private ListView listView;
    private List<Menu> menus;
    private MenuAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView< ? > adapterView, View view, int position, long id) {
            // Relies on menus being the same list that was given to the adapter in onCreateView,
            // and on the host being MainActivity.
            Menu menu = menus.get(position);
            ((MainActivity) getActivity()).setCurrentMenu(menu);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_menu_list, container, false);
        listView = (ListView) v.findViewById(R.id.menu_listview);
        // The list is fetched again each time the view is created.
        menus = Menu.getMenus();
        adapter = new MenuAdapter(getActivity(), menus);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on resume from the current contents of menus.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
