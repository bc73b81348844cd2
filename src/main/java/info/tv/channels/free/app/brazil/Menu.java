/*
 * Builds and caches the menus the UI shows, each pairing a title and a logo link with a Parse
 * query that stays with it. The channel menus and the satellite menu are lazy singletons, created
 * under the class lock, so repeated calls share the same Menu and the same query objects. Channel
 * menu logos come from a string resource formatted with the menu's tag, which needs App's onCreate
 * to have run.
 */
package info.tv.channels.free.app.brazil;

import com.parse.ParseQuery;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of channels to show: its title, its logo and the query that finds its items. The query is
 * kept for the menu's life, so a new load can cancel the one still running.
 */
public class Menu {

    private static List<Menu> menus;
    private static Menu instance;

    private String title;
    private String logoUrl;
    private ParseQuery<ParseObject> query;

    private Menu(String title, String logoUrl, ParseQuery<ParseObject> query) {
        this.title = title;
        this.logoUrl = logoUrl;
        this.query = query;
    }

    /**
     * The sliding menu's channel menus, built once. Each finds the Channels whose "menu" is its
     * tag, in title order.
     */
    public static synchronized List<Menu> getMenus() {
        // The first call builds the list, and its order decides what getDefaultMenu returns: here
        // the "open" menu, at index 0.
        if (menus == null) {
            menus = new ArrayList<Menu>();
            menus.add(channelMenu("Open TV", "open"));
            menus.add(channelMenu("News", "news"));
        }
        return menus;
    }

    public static Menu getDefaultMenu() {
        return getMenus().get(0);
    }

    /**
     * The satellite list's menu: every ChannelSatellite with its Category, in title order.
     */
    public static synchronized Menu getInstance() {
        if (instance == null) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("ChannelSatellite");
            query.include("category");
            query.orderByAscending("title");
            // This menu has no logo link, so getLogoUrl answers null for it.
            instance = new Menu("Satellites", null, query);
        }
        return instance;
    }

    private static Menu channelMenu(String title, String tag) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Channel");
        query.whereEqualTo("menu", tag);
        query.orderByAscending("title");
        // menu_logo_url is a format string that takes the tag as its argument; for example, tag
        // "news" gives the News menu's logo link.
        return new Menu(title, App.getInstance().getString(R.string.menu_logo_url, tag), query);
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public ParseQuery<ParseObject> getQuery() {
        return query;
    }
}
