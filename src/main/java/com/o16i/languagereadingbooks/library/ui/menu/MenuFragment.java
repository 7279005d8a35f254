/*
 * Shows a menu as a list built from LRBMenuItem.getMenuItems() and dispatches each tap by the
 * item's MenuItemType. The item list and the premium flag are captured at construction. onResume
 * checks PremiumState again and, on a change, refills the same list instance and notifies the
 * adapter, which onCreateView created over that list. Taps either start external activities (a
 * share chooser or a URL view) and report them to PremiumHelper, or hand off to PremiumHelper's
 * rate dialog, the premium screen, support contact or configured policy URLs.
 */
package com.o16i.languagereadingbooks.library.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.adapters.MenuAdapter;
import app.base.BaseApplication;
import config.Configuration;
import premium.PremiumState;
import premiumhelper.PremiumHelper;
import purchase.PremiumScreen;
import util.IntentUtils;
import util.SupportUtils;

import com.o16i.languagereadingbooks.App;
import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.LRBMenuItem;
import com.o16i.languagereadingbooks.library.models.MenuItemType;
import com.o16i.languagereadingbooks.library.models.SimultaneApp;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    public ListView menuListView;
    public MenuAdapter menuAdapter;
    /**
     * Premium state seen when the list was last built; onResume compares it with the current state
     * to decide whether to rebuild.
     */
    public boolean premiumState;
    /**
     * Final so the adapter and the click handler always share one list; rebuilds mutate it in
     * place instead of replacing it.
     */
    public final ArrayList<LRBMenuItem> menuItems;

    public MenuFragment() {
        premiumState = PremiumState.hasPremium();
        menuItems = LRBMenuItem.getMenuItems();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuild the menu when the premium state changed while away
        if (premiumState != PremiumState.hasPremium()) {
            premiumState = PremiumState.hasPremium();
            menuItems.clear();
            menuItems.addAll(LRBMenuItem.getMenuItems());
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu, container, false);

        menuListView = root.findViewById(R.id.menuListView);
        menuAdapter = new MenuAdapter(menuItems);

        menuListView.setAdapter(menuAdapter);

        menuListView.setOnItemClickListener((AdapterView.OnItemClickListener) (adapterView, view, position, l) -> {
            // The position indexes menuItems directly, which matches the rows because the adapter
            // wraps the same list; a type that matches no branch does nothing.
            LRBMenuItem menuItem = menuItems.get(position);
            MenuItemType menuItemType = menuItem.menuItemType;
            if (menuItemType == MenuItemType.SHARE) {
                Context context = requireContext();
                Intent intent = new Intent();
                // The shared text is a store link built from this app's package name plus a
                // referrer parameter, sent as plain text through a chooser with no title.
                String message = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Dshare_my_app";
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, null));

                // The launch is reported to PremiumHelper, the same as in the SIMULTANE branch.
                PremiumHelper.Companion.getInstance().onExternalActivityStarted();

            } else if (menuItemType == MenuItemType.REVIEW) {
                FragmentManager manager = getParentFragmentManager();
                // The -1 and the two null arguments are passed unchanged to the rate helper, with
                // the parent fragment manager hosting the dialog.
                PremiumHelper.Companion.getInstance().rateHelper.showRateDialog(manager,
                        -1, null, null);
            } else if (menuItemType == MenuItemType.REMOVE_ADS) {
                FragmentActivity activity = requireActivity();
                PremiumHelper.Companion.getInstance();
                // The literal tag and -1 are passed unchanged to PremiumScreen.show together with
                // the host activity.
                PremiumScreen.Companion.show(activity, "remove_ads_settings", -1);
            } else if (menuItemType == MenuItemType.SUPPORT) {
                // The configuration is built twice, once for the regular and once for the VIP
                // support address.
                SupportUtils.contactSupport(requireActivity(),
                        ((App) BaseApplication.instance).buildPhConfiguration().getSupportEmail(),
                        ((App) BaseApplication.instance).buildPhConfiguration().getVipSupportEmail());
            } else if (menuItemType == MenuItemType.PRIVACY_POLICY) {
                FragmentActivity activity = requireActivity();
                // The URL is read from PremiumHelper's configuration under PRIVACY_URL; the TERMS
                // branch follows the same path with TERMS_URL.
                IntentUtils.openUrl(activity,
                        PremiumHelper.Companion.getInstance().configuration.get(Configuration.PRIVACY_URL));
            } else if (menuItemType == MenuItemType.TERMS) {
                FragmentActivity activity = requireActivity();
                IntentUtils.openUrl(activity,
                        PremiumHelper.Companion.getInstance().configuration.get(Configuration.TERMS_URL));
            } else if (menuItemType == MenuItemType.SIMULTANE) {
                // The cast requires BaseApplication.adsState.simultaneApp to hold a SimultaneApp,
                // otherwise a ClassCastException is thrown; its AppUrl is opened with a generic
                // view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((SimultaneApp) BaseApplication.adsState.simultaneApp).AppUrl));
                startActivity(intent);
                PremiumHelper.Companion.getInstance().onExternalActivityStarted();
            }

        });

        return root;
    }
}
